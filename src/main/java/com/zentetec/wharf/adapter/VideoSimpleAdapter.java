/*
 * Backs a RecyclerView list of video entries held as JSONObjects and shows every item.
 * onCreateViewHolder inflates each row, looks up its views and sets the adapter as the row's click
 * listener. onBindViewHolder fills in the title, author, counts, thumbnail and duration, loads a
 * circular author avatar, and tags the row with its position. onClick passes that position to the
 * OnItemClickListener. The list-changing methods modify the shared dataList and then refresh the
 * whole list.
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
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zentetec.wharf.R;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

public class VideoSimpleAdapter extends BaseRecyclerAdapter<VideoSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * The constructor and setData keep the caller's list by reference rather than copying it, so
     * the adapter and the caller see the same changes.
     */
    public List<JSONObject> dataList;
    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    public VideoSimpleAdapter(Context context, List<JSONObject> dataList) {
        this.dataList = dataList;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The Integer tag comes from onBindViewHolder, so the reported position is the one the
            // row had when it was last bound.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder mViewHolder, final int sourcePosition, boolean bdivider) {
        // Fields bind in this order. A missing key binds as empty text, and a missing or unparsable
        // duration leaves the time blank, so no field keeps the previous item's value. The tag
        // below is outside the try, so it is set either way.
        try {
            mViewHolder.videoTitleText.setText(dataList.get(sourcePosition).optString("title").toString());
            mViewHolder.videoAuthorTxt.setText(dataList.get(sourcePosition).optString("author").toString());
            mViewHolder.videoCommentNumText.setText(dataList.get(sourcePosition).optString("ticketCount").toString());
            String imgsrc = dataList.get(sourcePosition).optString("thumb");
            Glide.with(mContext).load(imgsrc).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.videoImg);
            mViewHolder.videoLookOverNumTxt.setText(dataList.get(sourcePosition).optString("viewCount").toString());
            Double dous = dataList.get(sourcePosition).optDouble("duration");
            // Math.round turns NaN into 0, so diff alone cannot tell a missing duration from a
            // zero one. That is why the text is chosen by testing dous and not diff. For example,
            // 125.6 rounds to 126 before it is passed to formatDateTime.
            Long diff = Math.round(dous);
            mViewHolder.videoTimeTxt.setText(dous.isNaN() ? "" : DateFormatterTool.formatDateTime(diff));
            String imgsrc1 = dataList.get(sourcePosition).optString("author_img");
             // asBitmap makes the request deliver a Bitmap, so the custom BitmapImageViewTarget
             // below receives the decoded image in setResource.
             Glide.with(mContext).load(imgsrc1).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget(mViewHolder.videoUserHeadImg) {
                @Override
                protected void setResource(Bitmap resource) {
                    // The loaded bitmap is wrapped in a RoundedBitmapDrawable with
                    // setCircular(true), so the avatar is drawn as a circle inside the holder's
                    // ImageView.
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    mViewHolder.videoUserHeadImg.setImageDrawable(circularBitmapDrawable);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ((SimpleAdapterViewHolder) mViewHolder).itemView.setTag(sourcePosition);
    }

    @Override
    public int getAdapterItemCount() {
        // Reports the full list size, with no cap, so every item gets a row.
        return dataList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Built with false, so no lookups run and every view field of this holder stays null.
        return new SimpleAdapterViewHolder(view, false);
    }


    public void setData(List<JSONObject> items) {
        dataList = items;
        this.notifyDataSetChanged();
    }

    /**
     * 在上面添加
     *
     * @param elements 集合元素
     */
    public void addNewData(List<JSONObject> elements) {
        if (elements != null) {
            // Inserts at index 0, so the new elements appear above the current ones in their given
            // order. An empty list still causes a refresh. dataList must allow addAll.
            dataList.addAll(0, elements);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 在下面添加
     *
     * @param elements 集合元素
     */
    public void addMoreData(final List<JSONObject> elements) {
        // A null or empty list is skipped with no refresh. Otherwise the elements go to the end of
        // the list.
        if (elements != null && elements.size() > 0) {
            dataList.addAll(dataList.size(), elements);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 替换
     *
     * @param elements 集合元素
     */
    public void setDatas(List<JSONObject> elements) {
        // Null empties the current list in place, which also clears the caller's list it was taken
        // from. Any other list replaces the reference.
        if (elements != null) {
            dataList = elements;
        } else {
            dataList.clear();
        }
        this.notifyDataSetChanged();
    }

    public void insert(JSONObject data, int positin) {
        insert(dataList, data, positin);
    }

    public void remove(int position) {
        remove(dataList, position);
    }

    public void clear() {
        clear(dataList);
    }

    /**
     * 加载子项数据类
     */
    public JSONObject getItem(int position) {
        // Returns null for a position at or past the end. A negative position goes on to List.get,
        // which throws IndexOutOfBoundsException.
        if (position < dataList.size())
            return dataList.get(position);

        return null;
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean bdivider) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_listview_item, parent, false);
        // True makes the holder look up its child views and autosize the row before it is
        // returned.
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v, true);
        v.setOnClickListener(this);
        return vh;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView videoTitleText;

        public TextView videoAuthorTxt;

        public TextView videoLookOverNumTxt;

        public TextView videoCommentNumText;

        public ImageView videoImg;

        public TextView videoTimeTxt;
        public ImageView videoUserHeadImg;

        public SimpleAdapterViewHolder(View view, boolean bflag) {
            super(view);
            // Only a true flag runs the lookups. Every lookup depends on the ids in
            // video_listview_item.
            if (bflag) {
                videoTitleText = view.findViewById(R.id.videoTitleText);

                videoAuthorTxt = view.findViewById(R.id.videoAuthorTxt);

                videoLookOverNumTxt = view.findViewById(R.id.videoLookOverNumTxt);

                videoCommentNumText = view.findViewById(R.id.videoCommentNumText);

                videoImg = view.findViewById(R.id.videoImg);
                videoTimeTxt = view.findViewById(R.id.videoTimeTxt);
                videoUserHeadImg = view.findViewById(R.id.videoUserHeadImg);
                AutoUtils.autoSize(view);
            }
        }
    }
}
