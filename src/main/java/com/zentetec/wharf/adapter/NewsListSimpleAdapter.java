/*
 * Binds a list of JSON objects to rows of a pull-to-refresh recycler list. Each row's layout holds
 * both a news card and a video card, and the item's "categoryId" decides which one is shown.
 * onCreateViewHolder inflates the layout, looks up every view in the holder and registers the
 * adapter itself as the row's click listener. onBindViewHolder fills the chosen card and stores
 * the position in the row's tag, which onClick reads back to call the registered
 * OnItemClickListener. The dataList field is shared by binding, counting and the data methods,
 * which either replace the reference, add to it in place or hand it to base-class helpers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zentetec.wharf.R;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.view.AutoCardView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListSimpleAdapter extends
        BaseRecyclerAdapter<NewsListSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * The constructor and setData store the caller's list reference, not a copy, so addNewData,
     * addMoreData and setDatas(null) change the caller's list too.
     */
    public List<JSONObject> dataList;

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * While this is null, row clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据,与setTag结合使用
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public NewsListSimpleAdapter(Context context, List<JSONObject> datas) {
        this.dataList = datas;
        this.mContext = context;
    }

    //setting method for interface
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //inner class for ViewHolder
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView mNewTitleText;
        public TextView newAuthorTxt;
        public TextView lookOverNumTxt;
        public TextView newCommentNumText;
        public ImageView mNewImg;

        public TextView videoTitleText;
        public TextView videoAuthorTxt;
        public TextView videoLookOverNumTxt;
        public TextView videoCommentNumText;
        public ImageView videoImg;

        public TextView videoTimeTxt;

        public AutoCardView newsRootAutoCardView;
        public AutoCardView videoRootAutoCardView;

        private ImageView newsUserHeadImg;

        private ImageView videoUserHeadImg;

        private LinearLayout isFollowNewsLl;

        private LinearLayout isFollowVideoLl;


        /**
         * When noLoading is false no views are looked up and every field stays null. Only holders
         * built with true, as onCreateViewHolder does, can go through onBindViewHolder.
         */
        public SimpleAdapterViewHolder(View view, boolean noLoading) {
            super(view);
            if (noLoading) {
                mNewTitleText = (TextView) itemView.findViewById(R.id.newTitleText);
                newAuthorTxt = (TextView) itemView.findViewById(R.id.newAuthorTxt);
                lookOverNumTxt = (TextView) itemView.findViewById(R.id.lookOverNumTxt);
                newCommentNumText = (TextView) itemView.findViewById(R.id.newCommentNumText);
                mNewImg = (ImageView) itemView.findViewById(R.id.newImg);
                isFollowNewsLl = (LinearLayout) itemView.findViewById(R.id.isFollowNewsLl);
                isFollowVideoLl = (LinearLayout) itemView.findViewById(R.id.isFollowVideoLl);

                videoTitleText = (TextView) itemView.findViewById(R.id.videoTitleText);
                videoAuthorTxt = (TextView) itemView.findViewById(R.id.videoAuthorTxt);
                videoLookOverNumTxt = (TextView) itemView.findViewById(R.id.videoLookOverNumTxt);
                videoCommentNumText = (TextView) itemView.findViewById(R.id.videoCommentNumText);
                videoImg = (ImageView) itemView.findViewById(R.id.videoImg);
                videoTimeTxt = (TextView) itemView.findViewById(R.id.videoTimeTxt);
                newsRootAutoCardView = (AutoCardView) itemView.findViewById(R.id.newsRootAutoCardView);
                videoRootAutoCardView = (AutoCardView) itemView.findViewById(R.id.videoRootAutoCardView);
                newsUserHeadImg = (ImageView) itemView.findViewById(R.id.newsUserHeadImg);
                videoUserHeadImg = (ImageView) itemView.findViewById(R.id.videoUserHeadImg);
                // Applied once per holder, after all lookups, to the whole item view.
                AutoUtils.autoSize(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder,
                                    final int position, boolean isItem) {
        // "1" shows the news card, and "2" or "3" shows the video card. Any other value leaves
        // both cards as the recycled view had them. A missing "categoryId" makes getString throw
        // JSONException, which is only printed here.
        try {
            if (dataList.get(position).getString("categoryId").toString().equals("1")) {
                holder.videoRootAutoCardView.setVisibility(View.GONE);
                holder.newsRootAutoCardView.setVisibility(View.VISIBLE);
            } else if (dataList.get(position).getString("categoryId").toString().equals("2") || dataList.get(position).getString("categoryId").toString().equals("3")) {
                holder.videoRootAutoCardView.setVisibility(View.VISIBLE);
                holder.newsRootAutoCardView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Catches any Exception, so a missing key or a bad duration stops filling the card at that
        // point but the tag below is still set. Views filled before the failure show the new item,
        // and later ones keep the recycled row's values.
        try {
            if (dataList.get(position).getString("categoryId").toString().equals("1")) {
                // Only the string "1" shows the follow marker. Both branches set visibility
                // because a recycled view may still carry the previous item's state.
                if(dataList.get(position).getString("isFollow").toString().equals("1")){
                    holder.isFollowNewsLl.setVisibility(View.VISIBLE);
                }else{
                    holder.isFollowNewsLl.setVisibility(View.GONE);
                }

                holder.videoRootAutoCardView.setVisibility(View.GONE);
                holder.newsRootAutoCardView.setVisibility(View.VISIBLE);

                holder.mNewTitleText.setText(dataList.get(position).getString("title").toString());
                holder.newAuthorTxt.setText(dataList.get(position).getString("author").toString());
                holder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                holder.newCommentNumText.setText(dataList.get(position).getString("ticketCount").toString());
                String thumbPath = dataList.get(position).getString("thumb");

                // The placeholder is shown while loading and also when the load fails. centerCrop
                // fills the view and may cut off edges.
                Glide.with(mContext).load(thumbPath).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.mNewImg);

                String authorImg = dataList.get(position).getString("authorImg");
                // The avatar is requested as a Bitmap so the target's setResource can wrap it in a
                // drawable.
                Glide.with(mContext)
                        .load(authorImg)
                        .asBitmap()
                        .centerCrop().dontAnimate()
                        .placeholder(R.mipmap.pic_moren_me)
                        .error(R.mipmap.pic_moren_me)
                        .into(new BitmapImageViewTarget(holder.newsUserHeadImg) {
                            // Only the loaded bitmap passes through here, so it is made circular
                            // while the placeholder and error images are shown unchanged.
                            // setCircular(true) clips to a circle based on the shorter side.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.newsUserHeadImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });

            } else if (dataList.get(position).getString("categoryId").toString().equals("2") || dataList.get(position).getString("categoryId").toString().equals("3")) {
                // Same rule as the news card: "1" shows the marker, and anything else hides it.
                if(dataList.get(position).getString("isFollow").toString().equals("1")){
                    holder.isFollowVideoLl.setVisibility(View.VISIBLE);
                }else{
                    holder.isFollowVideoLl.setVisibility(View.GONE);
                }

                holder.videoRootAutoCardView.setVisibility(View.VISIBLE);
                holder.newsRootAutoCardView.setVisibility(View.GONE);

                holder.videoTitleText.setText(dataList.get(position).getString("title").toString());
                holder.videoAuthorTxt.setText(dataList.get(position).getString("author").toString());
                holder.videoLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                holder.videoCommentNumText.setText(dataList.get(position).getString("ticketCount").toString());
                String thumbPath = dataList.get(position).getString("thumb");

                Glide.with(mContext)
                        .load(thumbPath)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop().dontAnimate()
                        .into(holder.videoImg);

                String authorImg = dataList.get(position).getString("authorImg");
                Glide.with(mContext)
                        .load(authorImg)
                        .asBitmap()
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.pic_moren_me)
                        .error(R.mipmap.pic_moren_me)
                        .into(new BitmapImageViewTarget(holder.videoUserHeadImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.videoUserHeadImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });


                // The duration string is parsed as a double and rounded to the nearest whole
                // number. For example, "125.6" gives 126 and "125.4" gives 125. A non-numeric
                // value throws NumberFormatException, which the catch below prints.
                Double duration = Double.parseDouble(dataList.get(position).getString("duration").toString());
                Long length = Math.round(duration);
                holder.videoTimeTxt.setText(DateFormatterTool.formatDateTime(length));

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getAdapterItemCount() {
        // Reads the current list's size, so a null list here throws.
        return dataList.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType, boolean isItem) {
        // Inflating with the parent but not attaching gives the view the parent's layout params.
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_listview_item_cardview, parent, false);
        SimpleAdapterViewHolder simpleAdapterViewHolder = new SimpleAdapterViewHolder(v,
                true);
        //将创建的View注册点击事件
        v.setOnClickListener(this);
        // One listener instance serves every row and tells rows apart by their tag.
        return simpleAdapterViewHolder;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every item uses view type 0, so news and video rows share holders, and binding switches
        // the card by visibility.
        return 0;
    }

    /**
     * Replaces the list reference without a null check, so the list passed in must not be null.
     */
    public void setData(List<JSONObject> moreList) {
        this.dataList = moreList;
        notifyDataSetChanged();
    }

    /**
     * Prepends the items. For example, [a, b] plus [x, y] gives [x, y, a, b]. Every old item's
     * position shifts, so the whole set is refreshed. A null list is ignored, but an empty one
     * still triggers a refresh.
     */
    public void addNewData(List<JSONObject> newsList) {
        if (newsList != null) {
            dataList.addAll(0, newsList);
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<JSONObject> moreList) {

        // Only a non-empty list is appended. Inserting at dataList.size() places the new items
        // after all existing ones.
        if (moreList != null && moreList.size() > 0) {

            dataList.addAll(dataList.size(),moreList);

            notifyDataSetChanged();
        }
    }

    public void setDatas(List<JSONObject> mDatas) {
        // A null argument empties the current list in place instead of replacing it, so
        // getAdapterItemCount becomes 0.
        if (mDatas != null) {
            dataList = mDatas;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    public void insert(JSONObject object, int location) {
        // Passes the current list to the base-class helper of the same name.
        insert(dataList, object, location);
    }

    public void remove(int location) {
        remove(dataList, location);
    }

    public void clear() {
        clear(dataList);
    }

    public JSONObject getItem(int position) {
        // Returns null for positions at or past the end. A negative position makes List.get throw
        // IndexOutOfBoundsException.
        if (position < dataList.size())
            return dataList.get(position);
        else
            return null;
    }
}
