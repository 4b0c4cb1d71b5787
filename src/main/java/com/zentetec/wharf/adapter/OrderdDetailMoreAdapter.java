/*
 * Shows the detail list's "more" items in a row layout with an icon, title, description and status
 * message, hiding the row's name area.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.OrderDetailedBean;

import java.util.List;

public class OrderdDetailMoreAdapter extends BaseQuickAdapter<OrderDetailedBean.DataBean.MoreBean,BaseViewHolder> {

    private Activity mContext;

    public OrderdDetailMoreAdapter(Activity  activity, int layoutResId, List datas) {
        super(layoutResId, datas);
        mContext = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailedBean.DataBean.MoreBean item) {
        // The name area is hidden on every bind, so rows in this list never show it, whatever the
        // layout's default visibility.
        helper.getView(R.id.nameRl).setVisibility(View.GONE);
        // Loaded with the Activity context, so the request follows that activity's lifecycle.
        Glide.with(mContext).load(item.getIcon()).crossFade().centerCrop().dontAnimate().into((ImageView) helper.getView(R.id.iconImg));
        helper.setText(R.id.titleTxt,item.getTitle());
        helper.setText(R.id.descTxt,item.getDesc());
        helper.setText(R.id.statusTxt,item.getStatus_message());

    }

}
