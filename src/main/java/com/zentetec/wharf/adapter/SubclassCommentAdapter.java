/*
 * Lists comment records in a ListView, one row per JSON object showing its "userName" and
 * "content", with no cap on the row count. The backing list is held by reference: addNewData
 * prepends, addMoreData appends, and setDatas replaces or clears it, each followed by
 * notifyDataSetChanged. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentetec.wharf.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 帖子评论适配器（仅评论lisView）
 */
public class SubclassCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private List<JSONObject> dataList;
    public List<JSONObject> getDataList() {
        return dataList;
    }
    // 表结构类
    private ViewHolder mViewHolder=null;

    public SubclassCommentAdapter(Context context, List<JSONObject> data) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        dataList = data;
    }

    /**
     * 新数据添加至List头部(pull to refresh)
     */
    public void addNewData(List<JSONObject> list) {
        if (list != null) {
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * 更多数据添加至List尾部
     */
    public void addMoreData(List<JSONObject> list) {
        if (list != null) {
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
            // A null list clears the existing one in place, which also empties any caller list
            // shared with this adapter.
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 得到list总长度
     */
    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * 得到单个值
     */
    @Override
    public Object getItem(int position) {
        // A position outside the list reaches List.get and throws IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is just the position, so ids shift when addNewData prepends records.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 数据是否为空
        if (getCount() == 0) {
            // Returns null instead of a view when the list is empty.
            return null;
        }

        if (convertView == null) {
            // Inflated with a null parent, so layout parameters declared on the item's root are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.subclass_comment_detail_listview_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.userNameTxt = (TextView) convertView.findViewById(R.id.userNameTxt);
            mViewHolder.commentTxt = (TextView) convertView.findViewById(R.id.commentTxt);
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            // For a recycled view, the holder created at inflation comes back from the tag and the
            // lookups are skipped.
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        // Catches any Exception. A missing user name or content field is shown as empty text.
        try {
            mViewHolder.userNameTxt.setText(dataList.get(position).optString("userName").toString());
            mViewHolder.commentTxt.setText(dataList.get(position).optString("content").toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView userNameTxt;
        public TextView commentTxt;
    }

}
