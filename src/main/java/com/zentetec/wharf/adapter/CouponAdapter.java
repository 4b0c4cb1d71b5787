/*
 * Binds each coupon item into a row of the given layout, putting its face value in sumTxt and its
 * expiry in periodDateTxt each time BaseQuickAdapter calls convert.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean.DataBean.ListBean, BaseViewHolder> {


    private Activity mContext;

    /**
     * The raw list goes straight to the base adapter, which then owns the rows shown.
     */
    public CouponAdapter(Activity context, int layoutResId, List data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean.ListBean item) {
        helper.setText(R.id.sumTxt, item.getCoupon_face_value());
        helper.setText(R.id.periodDateTxt, item.getCoupon_expire());

    }
}
