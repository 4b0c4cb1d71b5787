/*
 * Shows each position item as a row holding only its value text.
 */
package com.zentetec.wharf.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.WorkTypeInfoBean;

import java.util.List;

public class PositionAdapter extends BaseQuickAdapter<WorkTypeInfoBean.DataBean.PositionBean,BaseViewHolder> {


    public PositionAdapter(int layoutResId, List datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkTypeInfoBean.DataBean.PositionBean item) {
        helper.setText(R.id.valueTxt,item.getValue());
    }

}
