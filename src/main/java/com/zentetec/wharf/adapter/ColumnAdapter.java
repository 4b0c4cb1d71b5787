/*
 * ListView adapter for column-name rows built from JSON objects. The text color depends on each
 * object's "isChecked" flag. It uses the same view-holder reuse and list update methods as the
 * channel adapter, with no image.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetec.wharf.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 栏目  的ListView的适配器
 */

public class ColumnAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The holder of the latest getView call, overwritten each time a row is bound.
     */
    private ViewHolder mViewHolder = null;
    private List<JSONObject> dataList;
    private Context mContext = null;

    public List<JSONObject> getDataList() {
        return dataList;
    }

    public ColumnAdapter(Context context, List<JSONObject> list) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        dataList = list;
    }

    /**
     * The list is added in front. Null is ignored, and an empty list still refreshes.
     */
    public void addNewData(List<JSONObject> list) {
        if (list != null) {
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is added at the end, and null is ignored.
     */
    public void addMoreData(List<JSONObject> list) {
        if (list != null) {
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }
    }

    /**
     * The old list is cleared before the swap, so the caller's previous list is emptied. Passing
     * the current list back in keeps its contents.
     */
    public void setDatas(List<JSONObject> list) {
        if (list != null) {
            if (list != dataList) {
                dataList.clear();
            }
            dataList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // No view is returned while the list is empty.
        if (getCount() == 0) return null;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.column_listview_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.columnNameTxt = (TextView) convertView.findViewById(R.id.columnNameTxt);
            mViewHolder.rootRL = (RelativeLayout) convertView.findViewById(R.id.rootRL);
            convertView.setTag(mViewHolder);
            // AutoUtils scaling runs once, when the row is first inflated.
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // A missing or non-boolean "isChecked" throws. The catch then skips the name too, so a
            // recycled row keeps its old text and color.
            if (dataList.get(position).getBoolean("isChecked")) {
                mViewHolder.columnNameTxt.setTextColor(R.color.main_color);
                mViewHolder.columnNameTxt.setTextColor(mContext.getResources().getColor(
                        R.color.main_color));
                // Each setTextColor call overwrites the one before it, so #FD8348 is the color
                // that shows for a checked row.
                mViewHolder.columnNameTxt.setTextColor(Color
                        .parseColor("#FD8348"));
            } else {
                mViewHolder.columnNameTxt.setTextColor(R.color.username);
                mViewHolder.columnNameTxt.setTextColor(mContext.getResources().getColor(
                        R.color.username));
                // For an unchecked row the final color is #666666.
                mViewHolder.columnNameTxt.setTextColor(Color
                        .parseColor("#666666"));
            }

            // getString throws when "name" is missing, and the exception is only printed.
            mViewHolder.columnNameTxt.setText(dataList.get(position).getString("name").toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView columnNameTxt;
        private RelativeLayout rootRL;
    }

}
