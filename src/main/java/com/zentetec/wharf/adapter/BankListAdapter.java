/*
 * Fills bank card rows from BankCardListBean items through BaseQuickAdapter. Each row gets the
 * card number text and a bank icon loaded by Glide. Taps on the row's check box are reported to
 * the adapter's child-click listener.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.BankCardListBean;

import java.util.List;

/**
 * 银行卡列表   的适配器
 */

public class BankListAdapter extends BaseQuickAdapter<BankCardListBean.DataBean.ListBean, BaseViewHolder> {
    private Activity mContext;
    public BankListAdapter(Activity context, int layoutResId, List data) {
        super(layoutResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardListBean.DataBean.ListBean item) {
        helper.setText(R.id.bankCardNumTxt,item.getCard_num());
        Glide.with(mContext).load(item.getBank_icon()).crossFade().centerCrop().dontAnimate().into((ImageView)  helper.getView(R.id.bankCardBgImg));
          helper.addOnClickListener(R.id.bankCheckBox);
        Log.i("BankListAdapter", String.valueOf(helper.getAdapterPosition()));

        // The check state is recomputed on every bind. Only the row at adapter position 0 is
        // checked, so the first card always shows as selected and every other row shows as
        // unchecked.
        if(helper.getAdapterPosition()==0){
            helper.setChecked(R.id.bankCheckBox,true);
        }else{
            helper.setChecked(R.id.bankCheckBox,false);
        }
    }

}
