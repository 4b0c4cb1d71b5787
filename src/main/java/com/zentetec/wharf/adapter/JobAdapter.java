/*
 * Binds job options from WorkTypeInfoBean to a BaseQuickAdapter list, writing each bean's value
 * into the valueTxt view of the layout id given to the constructor.
 */
package com.zentetec.wharf.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.WorkTypeInfoBean;

import java.util.List;

/**
 * 职位
 **/
public class JobAdapter extends BaseQuickAdapter<WorkTypeInfoBean.DataBean.JobBean, BaseViewHolder> {
    public JobAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkTypeInfoBean.DataBean.JobBean item) {
        helper.setText(R.id.valueTxt, item.getValue());
    }
}
