/*
 * Shows each order-detail item as a row with its name, a Glide-loaded icon, title, description and
 * status message.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.OrderDetailedBean;

import java.util.List;

public class OrderdDetailAdapter extends BaseQuickAdapter<OrderDetailedBean.DataBean.ListBean,BaseViewHolder> {

    private Activity mContext;

    public OrderdDetailAdapter(Activity  activity, int layoutResId, List datas) {
        super(layoutResId, datas);
        mContext = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailedBean.DataBean.ListBean item) {
        helper.setText(R.id.nameTxt,item.getName());
        // Passing the Activity to Glide ties the icon request to that activity's lifecycle.
        // centerCrop fills the view and may cut off edges of the icon.
        Glide.with(mContext).load(item.getIcon()).crossFade().centerCrop().dontAnimate().into((ImageView) helper.getView(R.id.iconImg));
        helper.setText(R.id.titleTxt,item.getTitle());
        helper.setText(R.id.descTxt,item.getDesc());
        helper.setText(R.id.statusTxt,item.getStatus_message());

    }

}
