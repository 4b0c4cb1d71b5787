/*
 * Shows recommended items as rows with a Glide-loaded icon, title, description, original price,
 * real price and a checkbox mirroring the item's is_check flag. Checkbox taps are reported through
 * the base adapter's child-click mechanism.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.RecommendDatasBean;
import com.zentetec.wharf.utils.MDebug;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendDatasBean.DataBean.RecommendBean,BaseViewHolder> {

    private Context mContext;

    public RecommendAdapter(Activity  activity,int layoutResId, List datas) {
        super(layoutResId, datas);
        mContext = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendDatasBean.DataBean.RecommendBean item) {
        // Logs the three position values the holder reports for each bound row.
        MDebug.debug("RecommendAdapter","getLayoutPosition: "+helper.getLayoutPosition()
                +"   getAdapterPosition: "+helper.getAdapterPosition()
                +"  getPosition: "+helper.getPosition());

        Glide.with(mContext).load(item.getIcon()).crossFade().centerCrop().dontAnimate().into((ImageView) helper.getView(R.id.iconImg));
        helper.setText(R.id.titleTxt,item.getTitle());
        helper.setText(R.id.descTxt,item.getDesc());
        // Original and real prices are set as text exactly as the item returns them, with no
        // formatting here.
        helper.setText(R.id.originalPriceTxt,item.getPrice());
        helper.setText(R.id.cashTxt,item.getReal_price());

        // The checkbox is set in both branches so a recycled row never keeps the previous item's
        // check state.
        if (item.isIs_check()){
            helper.setChecked(R.id.recommendCheckBox,true);
        }else {
            helper.setChecked(R.id.recommendCheckBox,false);
        }
        // Registering the id makes the base adapter pass checkbox taps to its child-click
        // listener, separate from row clicks.
        helper.addOnClickListener(R.id.recommendCheckBox);

    }

}
