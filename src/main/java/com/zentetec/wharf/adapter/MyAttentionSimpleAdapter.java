/*
 * Binds a list of JSON activity records to a RecyclerView. Each row inflates one layout that holds
 * six cards and shows only the card that matches its record. onBindViewHolder reads the record's
 * "type" and, for types 2 and 4, its "objectType", picks the visible card, then fills that card's
 * text and loads its images through Glide. dataList is shared state: the constructor and setters
 * keep the caller's list by reference, and the add methods change it in place before calling
 * notifyDataSetChanged. Row clicks reach one listener through the adapter itself, which reads the
 * row position that binding stored in each item view's tag.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zentetec.wharf.R;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.view.AutoCardView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is also the single OnClickListener for every row view, and BaseRecyclerAdapter
 * supplies the RecyclerView hooks it overrides below.
 */
public class MyAttentionSimpleAdapter extends BaseRecyclerAdapter<MyAttentionSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {

    /**
     * Holds the caller's list object, not a copy, so addNewData and addMoreData change that list
     * directly and it must be mutable.
     */
    public List<JSONObject> dataList;
    /**
     * Used for Glide.with, for the resources that size the circular avatars, and for MDebug
     * logging in each new holder.
     */
    private Context mContext;

    //为RecyclerView的Item绑定点击事件的接口
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * The tag is written at the end of every bind, so it holds the position from the last time
     * this view was bound, and clicks are dropped while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast unboxes the Integer that onBindViewHolder stored with setTag.
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }
    /**
     * Receives the clicked row view and the position from its tag, which indexes dataList as it
     * stood when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Replaces any earlier listener; passing null stops click reports because onClick checks for
     * null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The list is stored by reference, so later changes made through this adapter also show in the
     * caller's list.
     */
    public MyAttentionSimpleAdapter(Context mContext, List<JSONObject> dataList) {
        this.dataList =dataList;
        this.mContext = mContext;
    }

    /**
     * Works in three separate try blocks: the first only chooses the visible card, the second
     * fills the vote card, and the third fills the comment, follow and publish cards. A
     * JSONException stops only the block where it happens. A type "2", objectType "1" row without
     * "viewCount" still shows its card with time, title and description set, but the view count,
     * comment count and thumbnail keep whatever the recycled holder showed. A non-numeric
     * createTime throws NumberFormatException from Long.parseLong, and no block here catches it.
     */
    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder mViewHolder, int position, boolean isItem) {
        try {
            // getString turns a numeric JSON value into text, so "type":1 and "type":"1" both
            // match. A missing key throws JSONException and skips the rest of this block. A type
            // outside 1 to 4 sets no visibility, so the holder keeps its earlier state.
            if(dataList.get(position).getString("type").toString().equals("1")){//类型(1投票 2评论 3关注 4发布)
                mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频
                mViewHolder.voteRootRl.setVisibility(View.VISIBLE);//投票
                mViewHolder.columnRootRl.setVisibility(View.GONE);//关注
                mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频
            }
            // For comment rows the card depends on objectType: "1" selects the article card, and
            // "2" or "3" selects the video card. Any other value leaves visibility unchanged, and
            // a missing objectType throws JSONException, which is caught below.
            if(dataList.get(position).getString("type").toString().equals("2")){//类型(1投票 2评论 3关注 4发布)
                if(dataList.get(position).getString("objectType").toString().equals("1")){//对象类型(1文章 2、3视频)
                    mViewHolder.commentNewsRootRl.setVisibility(View.VISIBLE);//评论的文章
                    mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频
                    mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                    mViewHolder.columnRootRl.setVisibility(View.GONE);//关注
                    mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                    mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频
                }
                if(dataList.get(position).getString("objectType").toString().equals("2")||dataList.get(position).getString("objectType").toString().equals("3")){//对象类型(1文章 2、3视频)
                    mViewHolder.commentVideoRootLL.setVisibility(View.VISIBLE);//评论的视频
                    mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                    mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                    mViewHolder.columnRootRl.setVisibility(View.GONE);//关注
                    mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                    mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频
                }
            }
            // Follow rows never read objectType, so a follow record without that key still gets
            // its card.
            if(dataList.get(position).getString("type").toString().equals("3")){//类型(1投票 2评论 3关注 4发布)
                mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频
                mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                mViewHolder.columnRootRl.setVisibility(View.VISIBLE);//关注
                mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频
            }
            // Publish rows split on objectType in the same way as comment rows but show the issue
            // cards instead.
            if(dataList.get(position).getString("type").toString().equals("4")){//类型(1投票 2评论 3关注 4发布)
                if(dataList.get(position).getString("objectType").toString().equals("1")){//对象类型(1文章 2、3视频)
                    mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                    mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频
                    mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                    mViewHolder.columnRootRl.setVisibility(View.GONE);//关注
                    mViewHolder.issueNewsRootRl.setVisibility(View.VISIBLE);//发布文章
                    mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频
                }
                if(dataList.get(position).getString("objectType").toString().equals("2")||dataList.get(position).getString("objectType").toString().equals("3")){//对象类型(1文章 2、3视频)
                    mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频
                    mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                    mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                    mViewHolder.columnRootRl.setVisibility(View.GONE);//关注
                    mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                    mViewHolder.issueVideoRootLL.setVisibility(View.VISIBLE);//发布视频
                }
            }
        } catch (JSONException e) {
            // The exception is only printed, and binding goes on with the next try block.
            e.printStackTrace();
        }
        // Sets the same visibility as the first block again. Because this block runs later, its
        // settings win if the two ever differ.
        try {
            if(dataList.get(position).getString("type").toString().equals("1")){//类型(1投票 2评论 3关注 4发布)
                mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频
                mViewHolder.voteRootRl.setVisibility(View.VISIBLE);//投票
                mViewHolder.columnRootRl.setVisibility(View.GONE);//关注
                mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频

                // createTime is parsed as a long and passed to
                // DateFormatterTool.friendlyTimeFormat, and the fixed suffix is appended after two
                // spaces. For example, "createTime":"1500000000000" becomes 1500000000000L before
                // formatting.
                mViewHolder.voteTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"  为这篇文章投了鸽蛋");//投票 时间

                // The mapping here: des fills voteNewTitleTxt, and on the next line title fills
                // voteMainbodyTxt.
                mViewHolder.voteNewTitleTxt.setText(dataList.get(position).getString("des").toString());//投票的文章 des  简介
                mViewHolder.voteMainbodyTxt.setText(dataList.get(position).getString("title").toString());//投票的文章 标题
                String imgStr =dataList.get(position).getString("thumb");
                // Glide shows the placeholder while loading and the same drawable if the load
                // fails. centerCrop fills the view, and dontAnimate turns off the fade when
                // recycled rows swap images.
                Glide.with(mContext).load(imgStr).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(  mViewHolder.voteNewImg);//投票的文章 图片


                mViewHolder.voteUserNameTxt.setText(dataList.get(position).getString("nickname").toString());//投票的文章 作者
                String authorImgStr =dataList.get(position).getString("img");//投票的文章 作者头像
                // asBitmap makes Glide hand a Bitmap to this target, so the overridden setResource
                // can wrap it in a circular drawable before it is shown.
                Glide.with(mContext).load(authorImgStr).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget( mViewHolder.voteUserHeadCommentImg){
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Building from mContext resources gives the drawable the screen's density
                        // for its bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        // setCircular rounds with a radius of half the shorter side, so a
                        // non-square avatar is still drawn as a circle.
                        circularBitmapDrawable.setCircular(true);
                        mViewHolder.voteUserHeadCommentImg.setImageDrawable(circularBitmapDrawable);//投票的文章 作者头像
                    }
                });

            }
        } catch (JSONException e) {
            // As above, only printed, so a vote row that failed part way keeps the text set before
            // the failing key.
            e.printStackTrace();
        }
        try {
            // Types 2, 3 and 4 share this one try block. A row matches only one type, so an
            // exception skips just the rest of that row's own branch.
            if(dataList.get(position).getString("type").toString().equals("2")){//类型(1投票 2评论 3关注 4发布)
                if(dataList.get(position).getString("objectType").toString().equals("1")){//对象类型(1文章 2、3视频)
                    mViewHolder.commentNewsRootRl.setVisibility(View.VISIBLE);//评论的文章
                    mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频
                    mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                    mViewHolder.columnRootRl.setVisibility(View.GONE);//频道关注
                    mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                    mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频

                    // Same time format as the vote card with a different suffix; the comment-video
                    // line below pads with four spaces instead of two.
                    mViewHolder.commentTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"  评论这篇文章");//评论的文章

                    mViewHolder.newTitleText.setText(dataList.get(position).getString("title").toString());//评论的文章 标题
                    mViewHolder.newAuthorTxt.setText(dataList.get(position).getString("des").toString());//评论的文章 简介
                    // viewCount and number are shown as raw text exactly as getString renders
                    // them, with no number formatting.
                    mViewHolder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());//评论的文章 收看量
                    mViewHolder.newCommentNumText.setText(dataList.get(position).getString("number").toString());//评论的文章 评论量
                    String imgStr =dataList.get(position).getString("thumb");//评论的文章 图片
                    Glide.with(mContext).load(imgStr).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(  mViewHolder.newImg);//评论的文章 图片

                }
                // objectType is tested again, separately from the branch above. "1" and "2"/"3"
                // exclude each other, so at most one of the two sections runs.
                if(dataList.get(position).getString("objectType").toString().equals("2")||dataList.get(position).getString("objectType").toString().equals("3")){//对象类型(1文章 2、3视频)
                    mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                    mViewHolder.commentVideoRootLL.setVisibility(View.VISIBLE);//评论的视频
                    mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                    mViewHolder.columnRootRl.setVisibility(View.GONE);//关注
                    mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                    mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频

                    // Fills the video card's time line, using the same parse of createTime as the
                    // article card.
                    mViewHolder.videoTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"    评论这个视频");//评论的视频

                    mViewHolder.videoNewTitleText.setText(dataList.get(position).getString("title").toString());//评论的视频   标题
                    mViewHolder.videoNewAuthorTxt.setText(dataList.get(position).getString("des").toString());//评论的视频   简介
                    mViewHolder.videoLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());//评论的视频   收看量
                    mViewHolder.videoCommentNumText.setText(dataList.get(position).getString("number").toString());//评论的视频   评论量
                    String imgStr =dataList.get(position).getString("thumb");
                    Glide.with(mContext).load(imgStr).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(  mViewHolder.videoImg);//评论的视频   封面


                }
            }
            // Follow rows fill the channel title, description and image plus the owner's name and
            // round avatar. No view or comment counts are read, so those keys may be absent.
            if(dataList.get(position).getString("type").toString().equals("3")){//类型(1投票 2评论 3关注 4发布)
                mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                mViewHolder.columnRootRl.setVisibility(View.VISIBLE);//关注
                mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频
                mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频


                // Same createTime parse and two-space suffix as the other cards.
                mViewHolder.attentionTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"  关注了频道");//关注的频道

                mViewHolder.columnNameTxt.setText(dataList.get(position).getString("title").toString());//关注的频道 标题
                mViewHolder.columnDescribeTxt.setText(dataList.get(position).getString("des").toString());//关注的频道 描述

                String imgStr =dataList.get(position).getString("thumb");
                Glide.with(mContext).load(imgStr).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(  mViewHolder.columnImg);//关注的频道 图片

                mViewHolder.columnUserNameTxt.setText(dataList.get(position).getString("nickname").toString());//关注的频道 频道号主 名称
                String authorImgStr =dataList.get(position).getString("img");//关注的频道 频道号主 头像
                // Round avatar handled the same way as on the vote card, written into the follow
                // card's own ImageView.
                Glide.with(mContext).load(authorImgStr).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget( mViewHolder.columnUserHeadCommentImg){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mViewHolder.columnUserHeadCommentImg.setImageDrawable(circularBitmapDrawable);//关注的频道 频道号主 头像
                    }
                });
            }
            if(dataList.get(position).getString("type").toString().equals("4")){//类型(1投票 2评论 3关注 4发布)
                if(dataList.get(position).getString("objectType").toString().equals("1")){//对象类型(1文章 2、3视频)
                    mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                    mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                    mViewHolder.columnRootRl.setVisibility(View.GONE);//关注
                    mViewHolder.issueNewsRootRl.setVisibility(View.VISIBLE);//发布文章
                    mViewHolder.issueVideoRootLL.setVisibility(View.GONE);//发布视频
                    mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频

                    // The avatar load starts before any text key is read, so a record missing
                    // nickname or createTime still gets its avatar, while the text from the
                    // failing key onward stays as the recycled holder left it.
                    String authorImgStr =dataList.get(position).getString("img");
                    Glide.with(mContext).load(authorImgStr).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget( mViewHolder.issueNewUserHeadImg){
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mViewHolder.issueNewUserHeadImg.setImageDrawable(circularBitmapDrawable);//发布的文章 头像
                        }
                    });//发布文章
                    // nickname is set without toString; getString already returns a String, so the
                    // result matches the other branches.
                    mViewHolder.issueNewUserNameTxt.setText(dataList.get(position).getString("nickname"));//发布的文章 作者
                    mViewHolder.issueNewTiemTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"  发布");//发布的文章 时间


                    mViewHolder.issueNewTitleText.setText(dataList.get(position).getString("title").toString());//发布的文章 标题
                    mViewHolder.issueNewAuthorTxt.setText(dataList.get(position).getString("des").toString());//发布的文章 简介
                    mViewHolder.issueNewLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());//发布的文章 收看量
                    mViewHolder.issueNewCommentNumText.setText(dataList.get(position).getString("number").toString());//发布的文章 评论量
                    String imgStr =dataList.get(position).getString("thumb");//发布的文章 图片
                    Glide.with(mContext).load(imgStr).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(  mViewHolder.issueNewImg);//发布的文章 图片
                }
                // Video publish rows read the same keys as article publish rows and write them
                // into the issueVideo views.
                if(dataList.get(position).getString("objectType").toString().equals("2")||dataList.get(position).getString("objectType").toString().equals("3")){//对象类型(1文章 2、3视频)
                    mViewHolder.commentNewsRootRl.setVisibility(View.GONE);//评论的文章
                    mViewHolder.voteRootRl.setVisibility(View.GONE);//投票
                    mViewHolder.columnRootRl.setVisibility(View.GONE);//关注
                    mViewHolder.issueNewsRootRl.setVisibility(View.GONE);//发布文章
                    mViewHolder.issueVideoRootLL.setVisibility(View.VISIBLE);//发布视频
                    mViewHolder.commentVideoRootLL.setVisibility(View.GONE);//评论的视频

                    String authorImgStr =dataList.get(position).getString("img");
                    // Same circular avatar target as the article publish branch, aimed at the
                    // video card's avatar view.
                    Glide.with(mContext).load(authorImgStr).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget( mViewHolder.issueVideoUserHeadCommentImg){
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mViewHolder.issueVideoUserHeadCommentImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });//发布视频 头像
                    mViewHolder.issueVideoUserNameTxt.setText(dataList.get(position).getString("nickname"));//发布视频 作者
                    mViewHolder.issueVideoTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"  发布");//发布视频 时间

                    mViewHolder.issueVideoNewTitleText.setText(dataList.get(position).getString("title").toString());//发布视频 标题
                    mViewHolder.issueVideoNewAuthorTxt.setText(dataList.get(position).getString("des").toString());//发布视频 简介
                    mViewHolder.issueVideoLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());//发布视频 收看量
                    mViewHolder.issueVideoCommentNumText.setText(dataList.get(position).getString("number").toString());//发布视频 评论量


                    String imgStr =dataList.get(position).getString("thumb");//发布视频 图片
                    Glide.with(mContext).load(imgStr).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(  mViewHolder.issueVideoImg);//发布视频 图片

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set outside the try blocks, so a row whose JSON failed still records its position for
        // onClick. Only an uncaught exception such as NumberFormatException skips this line.
        mViewHolder.itemView.setTag(position);//用来作为标记
    }

    @Override
    public int getAdapterItemCount() {
        // Row count is the number of records in dataList at the moment of the call.
        return dataList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The position itself is used as the view type, so no two rows share a type value.
        // onCreateViewHolder ignores viewType and inflates the same layout for all of them.
        return position;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Passes isItem false, so the constructor looks up no child views and every view field of
        // this holder stays null.
        return new SimpleAdapterViewHolder(view, false);
    }
    /**
     * Replaces the list reference, even with null, and rebinds all rows. setDatas instead clears
     * the current list when given null.
     */
    public void setData(List<JSONObject> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating against the parent resolves layout params from the RecyclerView, and
        // attachToRoot is false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_attention_listview_item2,parent,false);
        SimpleAdapterViewHolder viewHolder = new SimpleAdapterViewHolder(view,true);
        // One listener serves all rows, and onClick tells them apart only by the position tag.
        view.setOnClickListener(this);//给View对象注册一个点击事件
        return viewHolder;
    }

    /**
     * Caches lookups for all six cards of the shared layout so that binding never calls
     * findViewById, with each group of fields belonging to one card.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The six card roots. For each record that matches a branch, onBindViewHolder makes
         * exactly one of them visible and hides the other five.
         */
        AutoCardView commentNewsRootRl, commentVideoRootLL, voteRootRl, columnRootRl, issueNewsRootRl, issueVideoRootLL;
        ImageView newUserHeadCommentImg, newImg, meImg, eyesImg, lookImg;
        TextView newUserNameTxt, newDuildTimeTxt, commentTimeTxt, newTitleText, newAuthorTxt, lookOverNumTxt, newCommentNumText;
        RelativeLayout RelativeLayout;

        ImageView videoImg, videoEyesImg, videoLookImg, videoMeImg;
        FrameLayout videoImgFrameLayout;
        RelativeLayout RelativeLayout1;
        TextView videoTimeTxt, videoNewTitleText, videoNewAuthorTxt, videoLookOverNumTxt, videoCommentNumText;

        ImageView voteUserHeadCommentImg, voteNewImg;
        TextView voteUserNameTxt, voteTimeTxt, voteNewTitleTxt, voteMainbodyTxt;

        ImageView columnUserHeadCommentImg, columnImg;
        TextView attentionTimeTxt, columnUserNameTxt, columnNameTxt, columnDescribeTxt;

        ImageView issueNewUserHeadImg, issueNewImg;
        TextView issueNewTiemTxt, issueNewUserNameTxt, issueNewTitleText, issueNewAuthorTxt, issueNewLookOverNumTxt, issueNewCommentNumText;

        ImageView issueVideoUserHeadCommentImg, issueVideoImg;
        TextView issueVideoTimeTxt, issueVideoUserNameTxt, issueVideoNewTitleText, issueVideoNewAuthorTxt, issueVideoLookOverNumTxt, issueVideoCommentNumText;

        //参数isItem，mViewHolder重绘制为true
        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            // Only item holders look up children; with isItem false the view is wrapped as it is.
            if (isItem) {
                // Logs once per new item holder, not on rebinds, so the log count shows how many
                // holders were created.
                MDebug.debug(mContext, "mViewHolder重绘制");
                commentNewsRootRl = (AutoCardView) view.findViewById(R.id.commentNewsRootRl);//评论文章
                commentVideoRootLL= (AutoCardView) view.findViewById(R.id.commentVideoRootLL);//评论视频
                issueNewsRootRl= (AutoCardView) view.findViewById(R.id.issueNewsRootRl);//发布文章
                issueVideoRootLL= (AutoCardView) view.findViewById(R.id.issueVideoRootLL);//发布视频
                voteRootRl= (AutoCardView) view.findViewById(R.id.voteRootRl);//为文章投票
                columnRootRl= (AutoCardView) view.findViewById(R.id.columnRootRl);//关注频道

                //发布视频
                issueVideoTimeTxt= (TextView) view.findViewById(R.id.issueVideoTimeTxt);//发布视频 发布时间
                issueVideoUserNameTxt= (TextView) view.findViewById(R.id.issueVideoUserNameTxt);//发布视频 用户名
                issueVideoUserHeadCommentImg= (ImageView) view.findViewById(R.id.issueVideoUserHeadCommentImg);// 发布视频 用户头像
                issueVideoNewTitleText= (TextView) view.findViewById(R.id.issueVideoNewTitleText);// 发布视频 标题
                issueVideoNewAuthorTxt= (TextView) view.findViewById(R.id.issueVideoNewAuthorTxt);//发布视频 简介
                issueVideoLookOverNumTxt= (TextView) view.findViewById(R.id.issueVideoLookOverNumTxt);//发布视频 浏览数
                issueVideoCommentNumText= (TextView) view.findViewById(R.id.issueVideoCommentNumText);//发布视频 评论数
                issueVideoImg= (ImageView) view.findViewById(R.id.issueVideoImg);//发布视频 图片
                //评论的文章
                newUserHeadCommentImg = (ImageView) view.findViewById(R.id.newUserHeadCommentImg);
                newUserNameTxt = (TextView) view.findViewById(R.id.newUserNameTxt);
                newDuildTimeTxt = (TextView) view.findViewById(R.id.newDuildTimeTxt);
                commentTimeTxt = (TextView) view.findViewById(R.id.commentTimeTxt);
                newTitleText = (TextView) view.findViewById(R.id.newTitleText);
                meImg = (ImageView) view.findViewById(R.id.meImg);
                newAuthorTxt = (TextView) view.findViewById(R.id.newAuthorTxt);
                eyesImg = (ImageView) view.findViewById(R.id.eyesImg);
                lookOverNumTxt = (TextView) view.findViewById(R.id.lookOverNumTxt);
                lookImg = (ImageView) view.findViewById(R.id.lookImg);
                newCommentNumText = (TextView) view.findViewById(R.id.newCommentNumText);
                RelativeLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout);
                newImg = (ImageView) view.findViewById(R.id.newImg);

                //为文章投票
                voteUserHeadCommentImg= (ImageView) view.findViewById(R.id.voteUserHeadCommentImg);//为文章投票   作者头像
                voteUserNameTxt= (TextView) view.findViewById(R.id.voteUserNameTxt);//为文章投票   作者名称
                voteTimeTxt= (TextView) view.findViewById(R.id.voteTimeTxt);//为文章投票   时间
                voteNewImg= (ImageView) view.findViewById(R.id.voteNewImg);//为文章投票   文章图片
                voteNewTitleTxt= (TextView) view.findViewById(R.id.voteNewTitleTxt);//为文章投票   文章标题
                voteMainbodyTxt= (TextView) view.findViewById(R.id.voteMainbodyTxt);//为文章投票   文章主提要

                //关注频道
                attentionTimeTxt= (TextView) view.findViewById(R.id.attentionTimeTxt);//关注频道  时间
                columnDescribeTxt= (TextView) view.findViewById(R.id.columnDescribeTxt);//关注频道  描述
                columnNameTxt= (TextView) view.findViewById(R.id.columnNameTxt);//关注频道  频道名称
                columnImg= (ImageView) view.findViewById(R.id.columnImg);//关注频道  频道图片
                columnUserHeadCommentImg= (ImageView) view.findViewById(R.id.columnUserHeadCommentImg);// 关注频道 频道号主 头像
                columnUserNameTxt= (TextView) view.findViewById(R.id.columnUserNameTxt);// 关注频道 频道号主 名称

                //发布的文章
                issueNewTiemTxt= (TextView) view.findViewById(R.id.issueNewTiemTxt);//发布的文章 时间
                issueNewUserNameTxt= (TextView) view.findViewById(R.id.issueNewUserNameTxt);//发布的文章 作者
                issueNewUserHeadImg= (ImageView) view.findViewById(R.id.issueNewUserHeadImg);//发布的文章 头像
                issueNewTitleText= (TextView) view.findViewById(R.id.issueNewTitleText);//发布的文章 标题
                issueNewAuthorTxt= (TextView) view.findViewById(R.id.issueNewAuthorTxt);//发布的文章 简介
                issueNewLookOverNumTxt= (TextView) view.findViewById(R.id.issueNewLookOverNumTxt);//发布的文章 收看量
                issueNewCommentNumText= (TextView) view.findViewById(R.id.issueNewCommentNumText);//发布的文章 评论数
                issueNewImg= (ImageView) view.findViewById(R.id.issueNewImg);//发布的文章 图片


                videoTimeTxt= (TextView) view.findViewById(R.id.videoTimeTxt);
                videoNewTitleText= (TextView) view.findViewById(R.id.videoNewTitleText);
                videoMeImg= (ImageView) view.findViewById(R.id.videoMeImg);
                videoNewAuthorTxt= (TextView) view.findViewById(R.id.videoNewAuthorTxt);
                videoEyesImg= (ImageView) view.findViewById(R.id.videoEyesImg);
                videoLookOverNumTxt= (TextView) view.findViewById(R.id.videoLookOverNumTxt);
                videoLookImg= (ImageView) view.findViewById(R.id.videoLookImg);
                videoCommentNumText= (TextView) view.findViewById(R.id.videoCommentNumText);
                RelativeLayout1= (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
                videoImg= (ImageView) view.findViewById(R.id.videoImg);
                videoImgFrameLayout= (FrameLayout) view.findViewById(R.id.videoImgFrameLayout);
                // Runs once per holder after every lookup, so the scaling applies to the freshly
                // inflated tree and is not repeated when the holder is rebound.
                AutoUtils.autoSize(view);//用来做屏幕适配

            }
        }
    }



    //往列表头部添加数据
    public void addNewData(List<JSONObject> product) {
        // Prepends in the given order: list [A, B] plus product [X, Y] gives [X, Y, A, B]. An
        // empty product still triggers a full refresh, and null does nothing. A fixed-size list
        // such as one from Arrays.asList throws UnsupportedOperationException on addAll.
        if (product != null) {
            dataList.addAll(0, product);
            this.notifyDataSetChanged();
        }
    }

    //往列表尾部添加数据
    public void addMoreData(List<JSONObject> product) {
        // Unlike addNewData, an empty product is ignored with no refresh. addAll at index size()
        // appends, so [A, B] plus [X] gives [A, B, X].
        if (product != null && product.size() > 0) {
            dataList.addAll(dataList.size(), product);
            this.notifyDataSetChanged();
        }
    }

    /**
     * A non-null list is stored by reference. Null empties the current list in place, which also
     * empties the caller's list when it is the same object.
     */
    public void setDatas(List<JSONObject> products) {
        if (products != null) {
            dataList = products;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * insert, remove and clear pass the current dataList to the base class's list overloads, so
     * they act on the same shared list the add methods change.
     */
    public void insert(JSONObject object, int position) {
        insert(dataList, object, position);
    }

    public void remove(int position) {
        remove(dataList, position);
    }

    public void clear() {
        clear(dataList);
    }

    /**
     * Returns null for a position at or past the end instead of throwing, but a negative position
     * still reaches List.get and throws IndexOutOfBoundsException.
     */
    public JSONObject getItem(int position) {
        if(position < dataList.size())
            return dataList.get(position);
        return null;
    }
}
