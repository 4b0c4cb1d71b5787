/*
 * Binds a list of JSON activity records to rows of a RecyclerView through the refresh-view
 * library's BaseRecyclerAdapter. Every row inflates one layout that holds five sections: article
 * comment, vote, channel follow, video comment and published item. Binding shows only the section
 * picked by the record's "type" and "objectType" strings, fills its texts and loads its thumb
 * through Glide. onBindViewHolder stores the bound position in the row's tag, and onClick reads it
 * back for the registered OnItemClickListener. The list is shared state: the constructor and
 * setters keep the caller's list reference, the add methods change that same list before
 * refreshing, and at most 30 rows are counted.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.utils.MDebug;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own View.OnClickListener, so one instance serves every row built in
 * onCreateViewHolder.
 */
public class MyDynamicSimpleAdapter extends BaseRecyclerAdapter<MyDynamicSimpleAdapter.SimpleAdapterViewHolder>
        implements View.OnClickListener {

    /**
     * Null until setOnItemClickListener is called; while it is null, onClick does nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Held by reference, not copied: the list given to the constructor, setData or setDatas is the
     * one read during binding and changed by addNewData, addMoreData and setDatas(null). The add
     * methods need it to be mutable, or List.add/addAll throw UnsupportedOperationException.
     */
    public List<JSONObject> dataList;
    /**
     * Used for Glide requests, for holder debug logging and for the resources of the circular
     * channel image.
     */
    private Context mContext;

    /**
     * 接口+定义接口方法。注册接口，等待被实现
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position stored in the row's tag at its last bind, and view is
         * the clicked row root.
         */
        void onItemClick(View view, int position);
    }

    /**
     * 触发此方法来通知点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // 第一步、判断是否有注册接口
        if (mOnItemClickListener != null) {
            // 第二步、触发方法
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }

    /**
     * Stores data as is; a null list makes getAdapterItemCount throw NullPointerException.
     */
    public MyDynamicSimpleAdapter(Context mContext, List<JSONObject> data) {
        dataList = data;
        this.mContext = mContext;
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener (OnItemClickListener listener) {
        // Replaces any earlier listener; passing null stops click delivery.
        this.mOnItemClickListener = listener;
    }

    /**
     * Binds in two passes: the first try block only switches section visibility, and two further
     * try blocks switch it again and fill the chosen section. getString throws JSONException for a
     * missing key, and each handler only prints it, so the rest of that block is skipped and the
     * row keeps what the recycled holder showed before. Example: type "2", objectType "1" with no
     * "number" key sets the time, title, des and viewCount texts, then stops before loading thumb.
     * The row tag is set after all three blocks, so it is stored even when parsing fails.
     */
    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder mViewHolder, final int position,
                                 boolean isItem) {

        // 显示哪一种条目
        try {
            // For types "1" to "4" exactly one of the five root sections becomes visible. A type
            // outside them, or type "2" with an objectType other than "1" or "2", changes no
            // visibility, so the holder keeps its previous state.
            if(dataList.get(position).getString("type").toString().equals("1")){
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.voteRootRl.setVisibility(View.VISIBLE);
                mViewHolder.columnRootRl.setVisibility(View.GONE);
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.issueRootRl.setVisibility(View.GONE);
            }
            if(dataList.get(position).getString("type").toString().equals("2")){
                if(dataList.get(position).getString("objectType").toString().equals("1")){
                    mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                    mViewHolder.voteRootRl.setVisibility(View.GONE);
                    mViewHolder.columnRootRl.setVisibility(View.GONE);
                    mViewHolder.videoRootRl.setVisibility(View.GONE);
                    mViewHolder.issueRootRl.setVisibility(View.GONE);
                }
                // Both operands test the same value, so only objectType "2" selects the video
                // section.
                if(dataList.get(position).getString("objectType").toString().equals("2")||
                        dataList.get(position).getString("objectType").toString().equals("2")){
                    mViewHolder.newsRootRl.setVisibility(View.GONE);
                    mViewHolder.voteRootRl.setVisibility(View.GONE);
                    mViewHolder.columnRootRl.setVisibility(View.GONE);
                    mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                    mViewHolder.issueRootRl.setVisibility(View.GONE);
                }
            }
            if(dataList.get(position).getString("type").toString().equals("3")){
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.voteRootRl.setVisibility(View.GONE);
                mViewHolder.columnRootRl.setVisibility(View.VISIBLE);
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.issueRootRl.setVisibility(View.GONE);
            }
            if(dataList.get(position).getString("type").toString().equals("4")){
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.voteRootRl.setVisibility(View.GONE);
                mViewHolder.columnRootRl.setVisibility(View.GONE);
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.issueRootRl.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A missing "type" ends this pass at the first check, and the later blocks then fail
            // on the same key.
            e.printStackTrace();
        }

        // 展示数据
        try {
        // Vote record: the time label is built from createTime parsed with Long.parseLong, title
        // goes to userNameTxt2 and des to newTitleText2. A non-numeric createTime throws
        // NumberFormatException, which none of the JSONException handlers catch.
        if(dataList.get(position).getString("type").toString().equals("1")){

            mViewHolder.newsRootRl.setVisibility(View.GONE);
            mViewHolder.voteRootRl.setVisibility(View.VISIBLE);
            mViewHolder.columnRootRl.setVisibility(View.GONE);
            mViewHolder.videoRootRl.setVisibility(View.GONE);
            mViewHolder.issueRootRl.setVisibility(View.GONE);
            // 投票
            mViewHolder.voteTimeTxt.setText(
                    DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+ "   投了鸽蛋"
                    );

            mViewHolder.userNameTxt2.setText(dataList.get(position).getString("title").toString());
            mViewHolder.newTitleText2.setText(dataList.get(position).getString("des").toString());

            // Glide shows the placeholder while loading and the same image on error. dontAnimate
            // disables the load animation, so a recycled row switches images at once.
            String imgUrl = dataList.get(position).getString("thumb");

            // 文章的图片
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                    .error(R.mipmap.pic_zhanwei_faxianbagua)
                    .centerCrop()
                    .dontAnimate()
                    .into(mViewHolder.newImg2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try{
        // Comment records: objectType "1" fills the article section and "2" the video section.
        // Both map title, des, viewCount and number to that section's texts as raw strings.
        if(dataList.get(position).getString("type").toString().equals("2")){
            if(dataList.get(position).getString("objectType").toString().equals("1")){
                mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                mViewHolder.voteRootRl.setVisibility(View.GONE);
                mViewHolder.columnRootRl.setVisibility(View.GONE);
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.issueRootRl.setVisibility(View.GONE);
            // 评论某的文章
                mViewHolder.commentTimeTxt.setText(
                        DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"  评论这篇文章");
            mViewHolder.newTitleText.setText(dataList.get(position).getString("title").toString());
            mViewHolder.newAuthorTxt.setText(dataList.get(position).getString("des").toString());
            mViewHolder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
            mViewHolder.newCommentNumText.setText(dataList.get(position).getString("number").toString());

                String imgUrl = dataList.get(position).getString("thumb");

            // 文章的图片
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                    .error(R.mipmap.pic_zhanwei_faxianbagua)
                    .centerCrop()
                    .dontAnimate()
                    .into(mViewHolder.newImg);
            }
            if(dataList.get(position).getString("objectType").toString().equals("2")||
                    dataList.get(position).getString("objectType").toString().equals("2")){
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.voteRootRl.setVisibility(View.GONE);
                mViewHolder.columnRootRl.setVisibility(View.GONE);
                mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                mViewHolder.issueRootRl.setVisibility(View.GONE);
                // 评论视频
                mViewHolder.videoTimeTxt.setText(
                        DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"    评论这个视频");
                mViewHolder.videoNewTitleText.setText(dataList.get(position).getString("title").toString());
                mViewHolder.videoNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
                mViewHolder.videoLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                mViewHolder.videoCommentNumText.setText(dataList.get(position).getString("number").toString());

                String imgUrl = dataList.get(position).getString("thumb");

                // 视频的图片
                Glide.with(mContext)
                        .load(imgUrl)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into(mViewHolder.videoImg);
            }
        }
            // Channel follow record: title fills columnNameTxt and des fills
            // columnAttentionNumTxt.
            if(dataList.get(position).getString("type").toString().equals("3")){
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.voteRootRl.setVisibility(View.GONE);
                mViewHolder.columnRootRl.setVisibility(View.VISIBLE);
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.issueRootRl.setVisibility(View.GONE);
                // 关注频道
                mViewHolder.attentionTimeTxt.setText(
                        DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"  关注了频道");

                mViewHolder.columnNameTxt.setText(dataList.get(position).getString("title").toString());
                mViewHolder.columnAttentionNumTxt.setText(dataList.get(position).getString("des").toString());

                // asBitmap makes the custom BitmapImageViewTarget receive a Bitmap, and its
                // overridden setResource wraps that Bitmap in a circular RoundedBitmapDrawable
                // instead of setting it directly. Placeholder and error use pic_moren_me rather
                // than the article placeholder.
                String imgUrl = dataList.get(position).getString("thumb");
                // 频道图片, 圆形显示
                Glide.with(mContext)
                        .load(imgUrl)
                        .asBitmap()
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.pic_moren_me)
                        .error(R.mipmap.pic_moren_me)
                        .into(new BitmapImageViewTarget(mViewHolder.columnImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                // setCircular(true) clips the drawable to a circle whose diameter
                                // is the bitmap's shorter side.
                                circularBitmapDrawable.setCircular(true);
                                mViewHolder.columnImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // Published record: title, des, viewCount and number map as in the article comment
            // case, but into the issue section views.
            if(dataList.get(position).getString("type").toString().equals("4")){
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.voteRootRl.setVisibility(View.GONE);
                mViewHolder.columnRootRl.setVisibility(View.GONE);
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.issueRootRl.setVisibility(View.VISIBLE);

                // 发布
                Gson gson = new Gson();

                LoginInfoBean info = gson.fromJson(UserState.getUserInfo(), LoginInfoBean.class);
                mViewHolder.issueTiemTxt.setText(
                        DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString()))+"  发布");
                mViewHolder.issueNewTitleText.setText(dataList.get(position).getString("title").toString());
                mViewHolder.issueNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
                mViewHolder.issueLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                mViewHolder.issueNewCommentNumText.setText(dataList.get(position).getString("number").toString());

                String imgUrl = dataList.get(position).getString("thumb");

                // 文章的图片
                Glide.with(mContext)
                        .load(imgUrl)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into(mViewHolder.issueNewImg);

                }
        } catch (JSONException e) {
            // Types 2 to 4 share this handler, but a record matches only one type, so a failure
            // affects only that record's section.
            e.printStackTrace();
        }
        // 把正整数 position 存储到复用view的Tag中
        mViewHolder.itemView.setTag(position);

    }

    /**
     * Caps the row count at 30: with 45 records it returns 30, with 12 it returns 12 and with none
     * 0. Records past index 29 stay in dataList but are never bound.
     */
    @Override
    public int getAdapterItemCount() {

        if(dataList.size()>30){
            return 30;
        }else{
            return dataList.size();
        }
    }

    /**
     * Builds a holder with isItem false, so none of its view fields are looked up and all of them
     * stay null.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * The same layout is inflated for every view type, and neither viewType nor isItem is read.
     * The adapter is set as the root view's click listener, and the holder is built with isItem
     * true so that all section views are found.
     */
    @Override
    public MyDynamicSimpleAdapter.SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
                                                                boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_dynamic_listview_item,
                parent, false);
        SimpleAdapterViewHolder Holder = new SimpleAdapterViewHolder(view, true);
        view.setOnClickListener(this);
        return Holder;
    }

    /**
     * Returns the position itself, so each row gets its own type value while onCreateViewHolder
     * inflates the same layout for all of them.
     */
    @Override
    public int getAdapterItemViewType(int position) {
             return position;
    }

    /**
     * An inner, non-static class, so the constructor can use the adapter's mContext for debug
     * logging.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are grouped by section: the article comment fields end with newsRootRl, followed
         * by vote (voteRootRl), channel (columnRootRl), video (videoRootRl) and published
         * (issueRootRl). These five root fields are what onBindViewHolder shows and hides.
         */
        TextView commentTimeTxt;

        TextView newTitleText;

        ImageView meImg;

        TextView newAuthorTxt;

        ImageView eyesImg;

        TextView lookOverNumTxt;

        ImageView lookImg;

        TextView newCommentNumText;

        RelativeLayout RelativeLayout;

        ImageView newImg;

        RelativeLayout newsRootRl;

        TextView voteTimeTxt;

        ImageView newImg2;

        TextView newTitleText2;

        TextView userNameTxt2;

        LinearLayout voteRootRl;

        TextView attentionTimeTxt;

        TextView columnAttentionNumTxt;

        TextView columnNameTxt;

        ImageView columnImg;

        LinearLayout columnRootRl;

        TextView videoTimeTxt;

        TextView videoNewTitleText;

        ImageView videoMeImg;

        TextView videoNewAuthorTxt;

        ImageView videoEyesImg;

        TextView videoLookOverNumTxt;

        ImageView videoLookImg;

        TextView videoCommentNumText;

        RelativeLayout RelativeLayout1;

        ImageView videoImg;

        ImageView imageView4;

        FrameLayout videoImgFrameLayout;

        RelativeLayout videoRootRl;

        TextView issueTiemTxt;

        TextView issueUserNameTxt;

        ImageView issueUserHeadImg;

        TextView issueNewTitleText;

        ImageView issueMeImg;

        TextView issueNewAuthorTxt;

        ImageView issueEyesImg;

        TextView issueLookOverNumTxt;

        ImageView issueLookImg;

        TextView issueNewCommentNumText;

        RelativeLayout RelativeLayout3;

        ImageView issueNewImg;

        RelativeLayout issueRootRl;

        /**
         * isItem true looks up every view by id in the inflated layout, and false leaves all
         * fields null. Each cast must match the view class in my_dynamic_listview_item, or the
         * assignment throws ClassCastException.
         */
        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                // Logs through MDebug each time a holder is created with isItem true.
                MDebug.debug(mContext, "mViewHolder重绘制");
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
                newsRootRl = (RelativeLayout) view.findViewById(R.id.newsRootRl);
                voteTimeTxt = (TextView) view.findViewById(R.id.voteTimeTxt);
                newImg2 = (ImageView) view.findViewById(R.id.newImg2);
                newTitleText2 = (TextView) view.findViewById(R.id.newTitleText2);
                userNameTxt2 = (TextView) view.findViewById(R.id.userNameTxt2);
                voteRootRl = (LinearLayout) view.findViewById(R.id.voteRootRl);
                attentionTimeTxt = (TextView) view.findViewById(R.id.attentionTimeTxt);
                columnAttentionNumTxt = (TextView) view.findViewById(R.id.columnAttentionNumTxt);
                columnNameTxt = (TextView) view.findViewById(R.id.columnNameTxt);
                columnImg = (ImageView) view.findViewById(R.id.columnImg);
                columnRootRl = (LinearLayout) view.findViewById(R.id.columnRootRl);
                videoTimeTxt = (TextView) view.findViewById(R.id.videoTimeTxt);
                videoNewTitleText = (TextView) view.findViewById(R.id.videoNewTitleText);
                videoMeImg = (ImageView) view.findViewById(R.id.videoMeImg);
                videoNewAuthorTxt = (TextView) view.findViewById(R.id.videoNewAuthorTxt);
                videoEyesImg = (ImageView) view.findViewById(R.id.videoEyesImg);
                videoLookOverNumTxt = (TextView) view.findViewById(R.id.videoLookOverNumTxt);
                videoLookImg = (ImageView) view.findViewById(R.id.videoLookImg);
                videoCommentNumText = (TextView) view.findViewById(R.id.videoCommentNumText);
                RelativeLayout1 = (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
                videoImg = (ImageView) view.findViewById(R.id.videoImg);
                imageView4 = (ImageView) view.findViewById(R.id.imageView4);
                videoImgFrameLayout = (FrameLayout) view.findViewById(R.id.videoImgFrameLayout);
                videoRootRl = (RelativeLayout) view.findViewById(R.id.videoRootRl);
                issueTiemTxt = (TextView) view.findViewById(R.id.issueTiemTxt);
                issueUserNameTxt = (TextView) view.findViewById(R.id.issueUserNameTxt);
                issueUserHeadImg = (ImageView) view.findViewById(R.id.issueUserHeadImg);
                issueNewTitleText = (TextView) view.findViewById(R.id.issueNewTitleText);
                issueMeImg = (ImageView) view.findViewById(R.id.issueMeImg);
                issueNewAuthorTxt = (TextView) view.findViewById(R.id.issueNewAuthorTxt);
                issueEyesImg = (ImageView) view.findViewById(R.id.issueEyesImg);
                issueLookOverNumTxt = (TextView) view.findViewById(R.id.issueLookOverNumTxt);
                issueLookImg = (ImageView) view.findViewById(R.id.issueLookImg);
                issueNewCommentNumText = (TextView) view.findViewById(R.id.issueNewCommentNumText);
                RelativeLayout3 = (RelativeLayout) view.findViewById(R.id.RelativeLayout3);
                issueNewImg = (ImageView) view.findViewById(R.id.issueNewImg);
                issueRootRl = (RelativeLayout) view.findViewById(R.id.issueRootRl);
                AutoUtils.autoSize(view); // 屏幕适配
            }

        }
    }

    /**
     * Swaps in the caller's list without copying and refreshes all rows; a null list makes the
     * next count call throw.
     */
    public void setData (List<JSONObject> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

        /**
         * Inserts the records at the front in their given order: a list [c, d] plus datas [a, b]
         * becomes [a, b, c, d]. Null is ignored, but an empty list still triggers a full refresh.
         * Because of the 30-row cap, prepending can push older records out of view.
         */
        public void addNewData(List<JSONObject> datas) {
            if (datas != null) {
                dataList.addAll(0, datas);
                notifyDataSetChanged();
            }
        }

    /**
     * Appends each record at the end in order. Null or empty input returns without a refresh, and
     * appended records appear only while the total stays at 30 or fewer.
     */
    public void addMoreData(List<JSONObject> datas) {
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                dataList.add(dataList.size(), datas.get(i));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setData, null clears the current list in place. Since that list is held by reference,
     * this also empties the list object the caller passed in earlier.
     */
    public void setDatas(List<JSONObject> datas) {
        if (datas != null) {

            this.dataList = datas;
        } else {
            this.dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 指定位置添加一条数据，只局部刷新添加位置item
     * @param item
     * @param position
     */

    public void insert(JSONObject item, int position) {
        // Passes the current dataList to the base-class helper of the same name, so it acts on
        // whichever list was installed last.
        insert(dataList, item, position);
    }

    /**
     * 删除一条数据，只局部刷新被删除位置item
     * @param position
     */
    public void remove(int position) {
        // Like insert, it acts on the list currently held in dataList.
        remove(dataList, position);
    }

    /**
     * 清除所有数据，刷新列表
     */
    public void clear() {
        // Hands the current dataList to the base-class clear helper rather than replacing the
        // reference.
        clear(dataList);
    }

    /*
     * 获取当前数据
     */
    public JSONObject getItem(int position){
        // Returns null for a position at or beyond the list size. Records past the 30-row cap can
        // still be fetched here, and a negative position throws IndexOutOfBoundsException.
        return position < dataList.size() ? dataList.get(position) : null;
    }

}
