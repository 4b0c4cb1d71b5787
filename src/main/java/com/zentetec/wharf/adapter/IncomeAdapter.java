/*
 * Binds income options from WorkTypeInfoBean to a BaseQuickAdapter list, writing each bean's value
 * into the valueTxt view of the layout id passed to the constructor.
 */
package com.zentetec.wharf.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.WorkTypeInfoBean;

import java.util.List;

/**
 * 个人资料
 **/
public class IncomeAdapter extends BaseQuickAdapter<WorkTypeInfoBean.DataBean.IncomeBean, BaseViewHolder> {
    public IncomeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkTypeInfoBean.DataBean.IncomeBean item) {
        helper.setText(R.id.valueTxt, item.getValue());
    }
}
