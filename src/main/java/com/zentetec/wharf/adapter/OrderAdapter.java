/*
 * Shows each order as a list row by copying the item's title, description, date and status message
 * into four text views.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.DataBean.ListBean,BaseViewHolder> {

    private Activity mContext;

    public OrderAdapter(Activity  activity,int layoutResId, List datas) {
        super(layoutResId, datas);
        mContext = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBean.ListBean item) {

        helper.setText(R.id.titleTxt,item.getTitle());
        helper.setText(R.id.descTxt,item.getDesc());
        helper.setText(R.id.dateTxt,item.getDate());
        helper.setText(R.id.statusTxt,item.getStatus_message());

    }

}
