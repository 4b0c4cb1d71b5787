/*
 * Binds a list of JSON reply records to RecyclerView rows whose single inflated layout holds two
 * alternative blocks: one for a reply to another comment and one for a plain comment. The block is
 * chosen per record by whether "beCommentContent" is empty and is switched by visibility. Binding
 * fills the texts, loads the commenter avatar through Glide as a circular bitmap, and attaches
 * click listeners that start user-center, news-detail or statistics screens with IDs read from the
 * record at click time. Clicks on the whole row reach the adapter's own onClick, which reads the
 * position stored in the row tag by onBindViewHolder and passes it to the registered
 * OnItemClickListener. The backing list is held by reference and is changed in place or replaced
 * by the data methods, each of which calls notifyDataSetChanged.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.NewsDetailsActivity;
import com.zentetec.wharf.activity.OtherUserCenterActivity;
import com.zentetec.wharf.activity.StatisticsActivity;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论我数据适配
 */
public class ReplyMeSimpleAdapter extends BaseRecyclerAdapter<ReplyMeSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Held by reference, not copied: addNewData and addMoreData change the caller's list in place,
     * while setData and setDatas swap in a new reference. Every listener created in
     * onBindViewHolder reads this field when clicked, so it sees the list as it is at that moment.
     */
    public List<JSONObject> dataList;

    public ReplyMeSimpleAdapter(Context context, List<JSONObject> data) {
        dataList = data;
        mContext=context;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set at the end of onBindViewHolder, so the position passed on
        // comes from the row's latest bind; with no listener registered the click is ignored.
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(v,(Integer) v.getTag());
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int postion);
    }

    /**
     * Replaces any earlier listener; passing null stops row clicks from being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * A missing key makes getString throw JSONException, which is caught at the end and stops the
     * rest of this row's binding; the row then keeps whatever a recycled holder showed before, but
     * its tag is still updated.
     */
    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder mViewHolder, final int position, boolean isItem) {
        try {
            // 是开贴还是评论
            if(dataList.get(position).getString("beCommentContent").toString().equals("")){
                mViewHolder.rootLayout.setVisibility(View.GONE);
                mViewHolder.rootLayout2.setVisibility(View.VISIBLE);

                // "createTime" must be a decimal string that Long.parseLong accepts; the parsed
                // long goes to DateFormatterTool to produce a relative time text.
                mViewHolder.userDuildTimeTxt2.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())));
                mViewHolder.userCommentNameTxt2.setText(dataList.get(position).getString("userName").toString());
                mViewHolder.contentTxt2.setText(dataList.get(position).getString("content").toString());
                mViewHolder.titleTxt2.setText(dataList.get(position).getString("articleTitle").toString());

                String url = dataList.get(position).getString("userImg");
                // The same default image serves as both placeholder and error image, so a missing
                // or failing avatar URL still shows it. The overridden setResource wraps the
                // loaded bitmap in a RoundedBitmapDrawable set to circular instead of setting the
                // bitmap directly.
                Glide.with(mContext).load(url).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget(mViewHolder.userHeadCommentImg2) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mViewHolder.userHeadCommentImg2.setImageDrawable(circularBitmapDrawable);
                    }
                });

                //评论人头像监听
                mViewHolder.userHeadCommentImg2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                            intent.putExtra("ID",dataList.get(position).getString("userId").toString());
                            mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // 原帖监听
                mViewHolder.titleTxt2.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {

                    }
                });

                // 条目监听
                mViewHolder.contentTxt2.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent=null;
                            // objectType "3" opens NewsDetailsActivity with objectId and
                            // sourceFlag "11"; any other type opens StatisticsActivity. getString
                            // turns a numeric JSON value into its text, so 3 and "3" both match.
                            if(dataList.get(position).getString("objectType").equals("3")){
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                                intent.putExtra("ID",dataList.get(position).getString("objectId").toString());
                                intent.putExtra("sourceFlag","11");  // 界面来源标示 为了下级跳转
                            }else {
                                // A non-"0" pid becomes superclassID; with pid "0" the record's
                                // own id is used instead. For example, pid "0", id "57" and
                                // objectId "9" give superclassID "57" and newID "9".
                                if(!dataList.get(position).getString("pid").toString().equals("0")){
                                    intent = new Intent(mContext, StatisticsActivity.class);
                                    intent.putExtra("superclassID",dataList.get(position).getString("pid").toString()); // 上级帖子确定区域
                                    intent.putExtra("newID",dataList.get(position).getString("objectId").toString());
                                }else {
                                    intent = new Intent(mContext, StatisticsActivity.class);
                                    intent.putExtra("superclassID",dataList.get(position).getString("id").toString()); // 上级帖子确定区域
                                    intent.putExtra("newID",dataList.get(position).getString("objectId").toString());
                                }

                            }
                            mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }else {
                // Reply block: shows the commenter, their text, the "@"-prefixed name and the text
                // of the comment replied to, and the post title.
                mViewHolder.rootLayout.setVisibility(View.VISIBLE);
                mViewHolder.rootLayout2.setVisibility(View.GONE);

                mViewHolder.userDuildTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())));
                mViewHolder.userCommentNameTxt.setText(dataList.get(position).getString("userName").toString());

                String url = dataList.get(position).getString("userImg");
                Glide.with(mContext).load(url).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget(mViewHolder.userHeadCommentImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mViewHolder.userHeadCommentImg.setImageDrawable(circularBitmapDrawable);
                    }
                });

                mViewHolder.contentTxt.setText(dataList.get(position).getString("content").toString());
                mViewHolder.replyUserNameTxt.setText("@" + dataList.get(position).getString("beUserName").toString());
                mViewHolder.titleTxt.setText(dataList.get(position).getString("articleTitle").toString());
                mViewHolder.replyUserContentTxt.setText(dataList.get(position).getString("beCommentContent").toString());

                // 判断原帖是否被删除
                if (dataList.get(position).getString("articleTitle").toString().equals("")) {
                    mViewHolder.titleTxt.setText("原帖已被删除");
                } else {
                    mViewHolder.titleTxt.setText(dataList.get(position).getString("articleTitle").toString());
                }

                //头像监听
                mViewHolder.userHeadCommentImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                            intent.putExtra("ID",dataList.get(position).getString("userId").toString());
                            mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // 原帖监听
                mViewHolder.titleTxt.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        try {
                            if(dataList.get(position).getString("articleTitle").toString().equals("")){
                                MToast.makeShortText("原帖已被删除");
                            }else {
                                Intent intent=null;
                                // Types "1", "2" and "3" all open NewsDetailsActivity; any other
                                // type leaves intent null, and the click returns without starting
                                // anything.
                                if(dataList.get(position).getString("objectType").equals("1")){
                                    intent = new Intent(mContext, NewsDetailsActivity.class);
                                }
                                if(dataList.get(position).getString("objectType").equals("2")){
                                    intent = new Intent(mContext, NewsDetailsActivity.class);
                                }
                                if(dataList.get(position).getString("objectType").equals("3")){
                                    intent = new Intent(mContext, NewsDetailsActivity.class);
                                }
                                if(intent==null){
                                    return;
                                }
                                intent.putExtra("ID",dataList.get(position).getString("objectId").toString());
                                intent.putExtra("sourceFlag","11");  // 界面来源标示 为了下级跳转
                                mContext.startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // 条目监听
                mViewHolder.contentTxt.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent=null;
                            // In this block every path opens NewsDetailsActivity with objectId as
                            // ID and sourceFlag "11", so pid does not change the target here. The
                            // plain-comment block, by contrast, routes non-"3" types to
                            // StatisticsActivity.
                            if(dataList.get(position).getString("objectType").equals("3")){
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                                intent.putExtra("ID",dataList.get(position).getString("objectId").toString());
                                intent.putExtra("sourceFlag","11");  // 界面来源标示 为了下级跳转
                            }else {
                                if(!dataList.get(position).getString("pid").toString().equals("0")){
                                    intent = new Intent(mContext, NewsDetailsActivity.class);
                                    intent.putExtra("ID",dataList.get(position).getString("objectId").toString());
                                }else {
                                    intent = new Intent(mContext, NewsDetailsActivity.class);
                                    intent.putExtra("ID",dataList.get(position).getString("objectId").toString());
                                }
                                intent.putExtra("sourceFlag","11");  // 界面来源标示 为了下级跳转
                            }
                            mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the tag that onClick reads is set even when binding failed part-way.
        mViewHolder.itemView.setTag(position);
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // A holder built with isItem false skips every findViewById, so all its view fields stay
        // null; binding such a holder would reach those null fields.
        return new SimpleAdapterViewHolder(view,false);
    }

    public void setData(List<JSONObject> list) {
        // Unlike setDatas, this has no null check: a null list is stored as is, so
        // getAdapterItemCount would then throw NullPointerException.
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated against the parent with attachToRoot false, so the layout's root parameters
        // apply while RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_me_listview_item, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v,true);
        // Whole-row clicks go to this adapter's onClick, which forwards them using the row tag.
        v.setOnClickListener(this);
        return vh;
    }

    /**
     * 新数据添加至List头部(pull to refresh)
     */
    public void addNewData(List<JSONObject> list) {
        if (list != null) {
            // Inserts the new records before the current first one and keeps their order, e.g. [c,
            // d] plus [a, b] gives [a, b, c, d]; a null list changes nothing.
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * 更多数据添加至List尾部
     */
    public void addMoreData(List<JSONObject> list) {
        if (list != null) {
            // Appends after the last record; a null list likewise changes nothing.
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据(刷新所有的数据)
     */
    public void setDatas(List<JSONObject> list) {
        if (list != null) {
            dataList = list;
        } else {
            // A null list clears the current one in place rather than storing null, which also
            // empties any caller list shared with this adapter.
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    public void insert(JSONObject object, int position) {
        // Passes the backing list to the inherited helper of the same name; remove and clear below
        // do the same.
        insert(dataList, object, position);
    }

    public void remove(int position) {
        remove(dataList, position);
    }

    public void clear() {
        clear(dataList);
    }

    public JSONObject getItem(int position) {
        // Only the upper bound is checked: with five records, getItem(5) returns null, while a
        // negative position reaches List.get and throws IndexOutOfBoundsException.
        if (position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row has the same view type; the two blocks are switched by visibility inside one
        // layout rather than by type.
        return 0;
    }

    /**
     * Holds both blocks of the row layout; the fields ending in 2 and rootLayout2 are used only by
     * the plain-comment branch of onBindViewHolder.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView userHeadCommentImg,userHeadCommentImg2;
        TextView userCommentNameTxt,userDuildTimeTxt,contentTxt,replyUserNameTxt,replyUserContentTxt,titleTxt,
        userCommentNameTxt2,userDuildTimeTxt2,contentTxt2,titleTxt2;
        LinearLayout rootLayout,rootLayout2;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                userHeadCommentImg = (ImageView) view.findViewById(R.id.userHeadCommentImg);
                userCommentNameTxt = (TextView) view.findViewById(R.id.userCommentNameTxt);
                userDuildTimeTxt = (TextView) view.findViewById(R.id.userDuildTimeTxt);
                contentTxt = (TextView) view.findViewById(R.id.contentTxt);
                replyUserNameTxt = (TextView) view.findViewById(R.id.replyUserNameTxt);
                replyUserContentTxt = (TextView) view.findViewById(R.id.replyUserContentTxt);
                titleTxt = (TextView) view.findViewById(R.id.titleTxt);

                userHeadCommentImg2 = (ImageView) view.findViewById(R.id.userHeadCommentImg2);
                userCommentNameTxt2 = (TextView) view.findViewById(R.id.userCommentNameTxt2);
                userDuildTimeTxt2 = (TextView) view.findViewById(R.id.userDuildTimeTxt2);
                contentTxt2 = (TextView) view.findViewById(R.id.contentTxt2);
                titleTxt2 = (TextView) view.findViewById(R.id.titleTxt2);

                rootLayout= (LinearLayout) view.findViewById(R.id.rootLayout);
                rootLayout2= (LinearLayout) view.findViewById(R.id.rootLayout2);
                // Scales the inflated row's dimensions with the autolayout library once, when the
                // holder is created, not on every bind.
                AutoUtils.autoSize(view);
            }
        }
    }
}
