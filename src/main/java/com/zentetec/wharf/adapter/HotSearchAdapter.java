/*
 * Shows hot search keywords in a grid, each cell holding a rank from "order" and a keyword from
 * "name". Items are JSON objects read with optString, so a missing key shows empty text and falls
 * through to the default colour. Ranks "1", "2" and "3" each get their own background colour and
 * every other rank gets a fourth.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 热门搜索
 *
 */
public class HotSearchAdapter extends BaseAdapter {

    private List<JSONObject> dataList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Holder of the cell most recently bound by getView.
     */
    private ViewHolder mViewHolder = null;


    public HotSearchAdapter(Context mContext, List<JSONObject> mDatas) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.dataList = mDatas;
    }

    /**
     * 去看看适配器下拉刷新数据
     *
     * @param newDatas 返回的集合数据
     */
    public void addNewData(List<JSONObject> newDatas) {
        if (newDatas != null) {
            // Prepends, so existing items move down by the number added.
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
            // Appends after the last item, the same as addAll without an index.
            dataList.addAll(dataList.size(), newDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据到适配器
     *
     * @param datas 返回的集合数据
     */
    public void setData(List<JSONObject> datas) {
        if (datas != null) {
            // Keeps the caller's list object; on null the current list is emptied instead.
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
            convertView = inflater.inflate(R.layout.hot_search_gridiew_item, null);

            mViewHolder = new ViewHolder();
            mViewHolder.keywordTxt = (TextView) convertView.findViewById(R.id.keywordTxt);
            mViewHolder.orderTxt = (TextView) convertView.findViewById(R.id.orderTxt);

            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        try {

            // optString returns "" for a missing key, so the cell shows blank text instead of
            // throwing.
            mViewHolder.orderTxt.setText(dataList.get(position).optString("order"));
            mViewHolder.keywordTxt.setText(dataList.get(position).optString("name"));

            if (dataList.get(position).optString("order").equals("1")) {
                // Three setBackgroundColor calls run in a row, and only the last one, parsed from
                // the hex string, stays on the view; the same holds in each branch below.
                mViewHolder.orderTxt.setBackgroundColor(mContext.getResources().getColor(R.color.color49));
                mViewHolder.orderTxt.setBackgroundColor(R.color.color49);
                mViewHolder.orderTxt.setBackgroundColor(Color.parseColor("#FF6868"));

            } else if (dataList.get(position).optString("order").equals("2")) {

                mViewHolder.orderTxt.setBackgroundColor(mContext.getResources().getColor(R.color.color50));
                mViewHolder.orderTxt.setBackgroundColor(R.color.color50);
                mViewHolder.orderTxt.setBackgroundColor(Color.parseColor("#FFAB57"));
            } else if (dataList.get(position).optString("order").equals("3")) {

                mViewHolder.orderTxt.setBackgroundColor(mContext.getResources().getColor(R.color.color51));
                mViewHolder.orderTxt.setBackgroundColor(R.color.color51);
                mViewHolder.orderTxt.setBackgroundColor(Color.parseColor("#FFCF57"));
            } else {
                mViewHolder.orderTxt.setBackgroundColor(mContext.getResources().getColor(R.color.color52));
                mViewHolder.orderTxt.setBackgroundColor(R.color.color52);
                mViewHolder.orderTxt.setBackgroundColor(Color.parseColor("#D8D8D8"));
            }


        } catch (Exception e) {
            // A failure is only printed; the cell is still returned.
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView keywordTxt;
        public TextView orderTxt;
    }

}
