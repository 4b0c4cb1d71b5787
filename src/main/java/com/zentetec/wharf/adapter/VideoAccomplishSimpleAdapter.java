/*
 * Backs a RecyclerView list of video entries held as JSONObjects and shows at most the first four
 * of them. onCreateViewHolder inflates each row, looks up its views and sets the adapter as the
 * row's click listener. onBindViewHolder fills the row from its JSON item and stores the row's
 * position as the view tag, which onClick reads to report to the registered OnItemClickListener.
 * The data methods change the shared dataList and refresh the whole list.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.zentetec.wharf.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

public class VideoAccomplishSimpleAdapter extends BaseRecyclerAdapter<VideoAccomplishSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * The constructor and setData store the caller's list without copying it, so changes made here
     * also appear in the caller's list, and the other way round.
     */
    public List<JSONObject> dataList;
    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    public VideoAccomplishSimpleAdapter(Context context, List<JSONObject> dataList) {
        this.dataList = dataList;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer set at the end of onBindViewHolder, so a row must be bound
            // before its click can be reported, and the reported position is the position it had
            // when bound.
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
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean bdivider) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_complete_listview_item, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v, true);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean bdivider) {
        try {
            // getString throws JSONException when a key is missing, which jumps to the catch. The
            // stack trace is printed and the fields after the failing one are not set for this
            // item.
            holder.videoTitleText.setText(dataList.get(position).getString("title").toString());
            holder.amountOfPlayTxt.setText(dataList.get(position).getString("viewCount").toString());
            holder.videoCommentNumText.setText(dataList.get(position).getString("ticketCount").toString());
            String imgsrc = dataList.get(position).getString("thumb");
            Glide.with(mContext).load(imgsrc).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.videoImg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ((SimpleAdapterViewHolder) holder).itemView.setTag(position);
    }

    @Override
    public int getAdapterItemCount() {
        int count = 0;
        // Caps the row count at four: a list of 7 reports 4, a list of 3 reports 3, and an empty
        // list reports 0.
        if (dataList.size() <= 4) {
            count = dataList.size();
        } else {
            count = 4;
        }
        return count;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Built with false, so no view lookups run and every view field of this holder stays null.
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
            // Inserts at index 0, so the new elements appear above the existing ones in their
            // given order. dataList must support addAll. An empty list still triggers a refresh.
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
        // A null or empty list is ignored and no refresh happens.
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
        // A non-null list replaces the reference. Null instead empties the current list in place,
        // which also empties the caller's list it came from.
        if (elements != null) {
            dataList = elements;
        } else {
            dataList.clear();
        }
        this.notifyDataSetChanged();
    }

    public void insert(JSONObject data, int position) {
        insert(dataList, data, position);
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
        // A position at or past the end returns null. A negative position reaches List.get, which
        // throws IndexOutOfBoundsException.
        if (position < dataList.size())
            return dataList.get(position);

        return null;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView videoTitleText;

        public TextView amountOfPlayTxt;

        public TextView videoCommentNumText;

        public ImageView videoImg;

        public TextView videoTimeTxt;

        public SimpleAdapterViewHolder(View view, boolean bflag) {
            super(view);
            // Only a true flag looks up the child views and applies AutoUtils.autoSize to the
            // inflated row.
            if (bflag) {
                videoTitleText = view.findViewById(R.id.newTitleText);
                amountOfPlayTxt = view.findViewById(R.id.amountOfPlayTxt);
                videoCommentNumText = view.findViewById(R.id.newCommentNumText);
                videoImg = view.findViewById(R.id.videoImg);
                videoTimeTxt = view.findViewById(R.id.videoTimeTxt);
                AutoUtils.autoSize(view);
            }
        }
    }
}
