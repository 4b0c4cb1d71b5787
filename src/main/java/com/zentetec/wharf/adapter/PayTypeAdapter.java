/*
 * Shows payment channels as rows with a Glide-loaded icon, a title and a checkbox that mirrors the
 * item's is_check flag. Checkbox taps are reported through the base adapter's child-click
 * mechanism.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.ConfirmPayBean;
import com.zentetec.wharf.utils.MDebug;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<ConfirmPayBean.DataBean.PayChannelBean,BaseViewHolder> {

    private Context mContext;

    public PayTypeAdapter(Activity  activity,int layoutResId, List datas) {
        super(layoutResId, datas);
        mContext = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmPayBean.DataBean.PayChannelBean item) {
        // Logs the holder's three position values for each bound row, under the tag
        // "RecommendAdapter".
        MDebug.debug("RecommendAdapter","getLayoutPosition: "+helper.getLayoutPosition()
                +"   getAdapterPosition: "+helper.getAdapterPosition()
                +"  getPosition: "+helper.getPosition());

        Glide.with(mContext).load(item.getIcon()).crossFade().centerCrop().dontAnimate().into((ImageView) helper.getView(R.id.payTypeImg));
        helper.setText(R.id.payTypeTxt,item.getTitle());

        // Both branches set the checkbox so a recycled row never keeps the previous item's state.
        if (item.isIs_check()){
            helper.setChecked(R.id.payCheckBox,true);
        }else {
            helper.setChecked(R.id.payCheckBox,false);
        }
        // Registering the checkbox id makes the base adapter forward taps on it to its child-click
        // listener, not the row click.
        helper.addOnClickListener(R.id.payCheckBox);

    }

}
