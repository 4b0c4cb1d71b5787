/*
 * Shows JSON search suggestions in a ListView, at most ten rows, each displaying the record's
 * "suggestion" text. The list is held by reference: addNewData prepends, addMoreData appends, and
 * setData replaces or clears it, each followed by notifyDataSetChanged. Rows are recycled through
 * a ViewHolder kept in the view tag, so the view lookups run once per inflated view.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetec.wharf.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索提示适配器
 */
public class SearchHintAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private List<JSONObject> dataList;
    public List<JSONObject> getDataList() {
        return dataList;
    }
    // 表结构类
    private ViewHolder mViewHolder=null;

    public SearchHintAdapter(Context context, List<JSONObject> data) {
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
    public void setData(List<JSONObject> list) {
        if (list != null) {
            dataList = list;
        } else {
            // A null list clears the existing one in place instead of storing null.
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 得到list总长度(最多10条)
     */
    @Override
    public int getCount() {
        // Entries beyond ten stay in the list but are never shown: 25 records give 10 rows, and 7
        // give 7.
        if(dataList.size()<=10){
            return dataList.size();
        }else {
            return 10;

        }
    }

    /**
     * 得到单个值
     */
    @Override
    public Object getItem(int position) {
        // Does not apply the ten-row cap, so positions past 9 still return stored records.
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
            return null;
        }
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters declared on the item's root are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.search_hint_listview_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mainBodyTxt = (TextView) convertView.findViewById(R.id.mainBodyTxt);
            mViewHolder.closeRL= (RelativeLayout)convertView.findViewById(R.id.closeRL);

            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            // For a recycled view, the holder created at inflation comes back from the tag and the
            // lookups are skipped.
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        try {
            // If "suggestion" is missing, the row's text is cleared.
            mViewHolder.mainBodyTxt.setText(dataList.get(position).getString("suggestion"));
        } catch (JSONException e) {
            e.printStackTrace();
            mViewHolder.mainBodyTxt.setText("");
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView mainBodyTxt;
        public RelativeLayout closeRL;

    }

}
