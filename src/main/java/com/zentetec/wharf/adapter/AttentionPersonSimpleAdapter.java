/*
 * Binds a list of JSON objects to recycler rows that show a nickname and a round-cropped avatar.
 * The adapter is the click listener for every row. onBindViewHolder stores the row position in the
 * item view's tag, and onClick reads the tag back and passes it to the registered
 * OnItemClickListener. The add methods change dataList in place, while setData and setDatas
 * replace it, and each of these calls notifyDataSetChanged.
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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 关注人
 */
public class AttentionPersonSimpleAdapter extends BaseRecyclerAdapter<AttentionPersonSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * The constructor and setData keep the caller's list by reference, so addNewData and
     * addMoreData also change that caller's list.
     */
    public List<JSONObject> dataList;
    private Context mContext = null;

    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        // If no listener is registered, row clicks are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());

        }
    }

    /**
     * The list must not be null, because getAdapterItemCount calls size on it.
     */
    public AttentionPersonSimpleAdapter(Context context, List<JSONObject> findVideoBeanList) {
        dataList = findVideoBeanList;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * A missing "nickname" or "img" key shows an empty name or the default image. Other errors
     * thrown inside the try are only printed, but the position tag below is still set.
     */
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        try {
            // optString returns an empty string for a missing key, so the row shows a blank name
            // instead of throwing.
            holder.aboutTheAuthorTxt.setText(dataList.get(position).optString("nickname").toString());
            final String imgUrl = dataList.get(position).optString("img");
            // asBitmap makes Glide hand a Bitmap to setResource, where it is cropped round. The
            // same default picture is used while loading and when the load fails.
            Glide.with(mContext).load(imgUrl).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget(holder.userHeadImg) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    // setCircular clips the drawable to a circle that fits its shorter side.
                    circularBitmapDrawable.setCircular(true);
                    holder.userHeadImg.setImageDrawable(circularBitmapDrawable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

    }


    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }


    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // This holder is built with isItem false, so its text and image fields stay null and it
        // must not reach onBindViewHolder.
        return new SimpleAdapterViewHolder(view, false);
    }


    public void setData(List<JSONObject> data) {
        this.dataList = data;
        this.notifyDataSetChanged();
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the single view type 0.
        return 0;
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing the parent with attach false gives the row its layout parameters without adding
        // it to the parent yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.author_listview_item, parent, false);
        SimpleAdapterViewHolder holder = new SimpleAdapterViewHolder(view, true);
        view.setOnClickListener(this);
        return holder;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView aboutTheAuthorTxt;
        public ImageView userHeadImg;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only item holders look up their child views and are scaled with AutoUtils.
            if (isItem) {
                aboutTheAuthorTxt = (TextView) itemView.findViewById(R.id.aboutTheAuthorTxt);
                userHeadImg = (ImageView) itemView.findViewById(R.id.userHeadImg);
                AutoUtils.autoSize(itemView);
            }

        }
    }

    //----------------------------------------------上拉下拉加载
    public void addNewData(List<JSONObject> list) {
        // The new items are put in front. A null list is ignored, but an empty one still triggers
        // a refresh.
        if (list != null) {
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<JSONObject> list) {
        // The new items go at the end. A null or empty list returns without notifying.
        if (list != null && list.size() > 0) {
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }
    }

    public void setDatas(List<JSONObject> list) {
        // A null argument clears the current list in place instead of replacing it.
        if (list != null) {
            dataList = list;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    public void insert(JSONObject object, int position) {
        // insert, remove and clear hand the current dataList to the base adapter's list helpers.
        insert(dataList, object, position);
    }

    public void remove(int position) {
        remove(dataList, position);
    }

    public void clear() {
        clear(dataList);
    }

    public JSONObject getItem(int position) {
        // An index past the end returns null, but a negative index still makes get throw
        // IndexOutOfBoundsException.
        if (position < dataList.size())
            return dataList.get(position);
        else
            return null;
    }
}
