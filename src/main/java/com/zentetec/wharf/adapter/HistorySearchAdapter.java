/*
 * Lists saved search history entries in a ListView, with a close button on each row and at most
 * ten rows shown. getView inflates or recycles a row, caching its views in a ViewHolder tag. It
 * wires the close button to delete that entry through TableService, re-query the table, and
 * replace the adapter's list with the result. When the table becomes empty it also sends a
 * broadcast so the screen holding the list can react.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.SearchHistoryEntity;
import com.zentetec.wharf.service.TableService;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 搜索历史Adapter
 */
public class HistorySearchAdapter extends BaseAdapter {

    /**
     * Held by reference: setData swaps in the given list, while setData(null) clears the current
     * list object in place.
     */
    private List<SearchHistoryEntity> dataList;
    private LayoutInflater inflater;
    private Context mContext;


    /**
     * Holds only the holder of the row most recently passed through getView.
     */
    private ViewHolder mViewHolder = null;

    public List<SearchHistoryEntity> getDataList() {
        return dataList;
    }

    public HistorySearchAdapter(Context context, List<SearchHistoryEntity> dataList) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.dataList = dataList;
    }

    public void addNewData(List<SearchHistoryEntity> list) {
        if (list != null) {
            // Index 0 puts the new entries before the existing ones. A null list is ignored and no
            // refresh happens.
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<SearchHistoryEntity> list) {
        if (list != null) {
            // Inserting at size() appends after the existing entries; null is ignored here too.
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }
    }

    public void setData(List<SearchHistoryEntity> list) {
        if (list != null) {
            dataList = list;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Caps the row count at ten: with 15 entries getCount returns 10, so entries at index 10 and
     * later stay in dataList but are never shown.
     */
    @Override
    public int getCount() {
        //最多显示10条
        return dataList.size() <= 10 ? dataList.size() : 10;
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (getCount() == 0) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_history_listview_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mainBodyTxt = (TextView) convertView.findViewById(R.id.mainBodyTxt);
            mViewHolder.closeRL = (RelativeLayout) convertView.findViewById(R.id.closeRL);
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        //设置数据
        mViewHolder.mainBodyTxt.setText(dataList.get(position).getMainbody());//搜索历史
        //删除搜索历史---显示关闭按钮
        mViewHolder.closeRL.setOnClickListener(new View.OnClickListener() {
            // position is captured when the row is bound. Each bind sets a fresh listener, so a
            // recycled row's button acts on the item it currently shows.
            @Override
            public void onClick(View view) {
                //1.删除这条数据搜索记录,
                TableService.deleteById(dataList.get(position).getId());

                //2.还要刷新
                List<SearchHistoryEntity> historyList = TableService.querySearchHistoryList();

                //如果当前数据全部删除，那么还要通知当前搜索历史界面删除
                if (historyList.size() == 0) {
                    mContext.sendBroadcast(new Intent("packageName.search_history_be_empty"));
                }
                // Replacing the list with the fresh query keeps the rows in step with the table
                // rather than removing one entry locally; setData also triggers the redraw.
                setData(historyList);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView mainBodyTxt;
        public RelativeLayout closeRL;

    }
}
