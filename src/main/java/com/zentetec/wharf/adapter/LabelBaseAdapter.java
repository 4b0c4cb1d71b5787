/*
 * Shows label names in a grid, inflating one column_gridiew_item per JSON object and writing its
 * "name" field. addNewData prepends, addMoreData appends and setDatas replaces the list or clears
 * it on null, each followed by notifyDataSetChanged so the grid rebinds.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去看看标签适配器
 *
 */
public class LabelBaseAdapter extends BaseAdapter {


    /**
     * Public and returned as-is by getDataList, so callers share this list object with the
     * adapter.
     */
    public List<JSONObject> dataList;
    private LayoutInflater inflater;
    private Context mContext;
    private ViewHolder mViewHolder = null;

    public LabelBaseAdapter(Context mContext, List<JSONObject> mDatas) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.dataList = mDatas;

    }

    public List<JSONObject> getDataList() {
        return dataList;
    }

    /**
     * 去看看适配器下拉刷新数据
     *
     * @param newDatas 返回的集合数据
     */
    public void addNewData(List<JSONObject> newDatas) {
        if (newDatas != null) {
            // Inserting at index 0 shifts existing labels down by the number added.
            dataList.addAll(0, newDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * 去看看适配器上拉加载数据
     *
     * @param newDatas 返回的集合数据
     */
    public void addMoreData(List<JSONObject> newDatas) {
        if (newDatas != null) {
            dataList.addAll(dataList.size(), newDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据到适配器
     *
     * @param datas 返回的集合数据
     */
    public void setDatas(List<JSONObject> datas) {
        if (datas != null) {
            // Keeps the caller's list object; on null the currently held list is emptied.
            dataList = datas;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With an empty list no cell view is built.
        if (getCount() == 0) {
            return null;
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.column_gridiew_item, null);

            mViewHolder = new ViewHolder();
            mViewHolder.columnNameTxt = (TextView) convertView.findViewById(R.id.columnNameTxt);

            // The tag carries the holder so recycled views skip findViewById.
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // getString throws JSONException when "name" is missing; the catch prints it and a
            // recycled cell keeps its previous text.
            mViewHolder.columnNameTxt.setText(dataList.get(position).getString("name").toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {

        TextView columnNameTxt;//栏目名称
    }

}
