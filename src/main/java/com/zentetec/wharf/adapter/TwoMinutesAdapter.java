/*
 * Binds each TwoMinutesBean to a row of the layout passed to the constructor: a pinned badge, play
 * count, duration, title, author and comment count, plus a thumbnail loaded with Glide.
 */
package com.zentetec.wharf.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.TwoMinutesBean;
import com.zentetec.wharf.utils.DateFormatterTool;

import java.util.List;

/**
 *@ Describe 两分钟页面适配器
 */

public class TwoMinutesAdapter extends BaseQuickAdapter<TwoMinutesBean,BaseViewHolder> {


    public TwoMinutesAdapter(int layoutResId,  List<TwoMinutesBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TwoMinutesBean item) {

        // Both branches set visibility because rows are recycled; any value other than 1 hides the
        // badge.
        if (item.getIsTop() == 1 ){
            helper.getView(R.id.toTopRl).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.toTopRl).setVisibility(View.GONE);
        }


        helper.setText(R.id.amountOfPlayTxt,item.getViewCount());
        Double doubleTime = Double.valueOf(item.getDuration());
        // longValue truncates, so a duration of 95.9 is formatted as 95; Double.valueOf throws
        // NumberFormatException for text that is not a number.
        Long longTime = doubleTime.longValue();
        helper.setText(R.id.videoTimeTxt,DateFormatterTool.formatDateTime(longTime));
        helper.setText(R.id.newTitleText,item.getTitle());
        helper.setText(R.id.authorTxt,item.getAuthor());
        helper.setText(R.id.newCommentNumText,item.getTicketCount());
        Glide.with(mContext)
                .load(item.getThumb())
                .crossFade()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                .error(R.mipmap.pic_zhanwei_faxianbagua)
                .into((ImageView) (helper.getView(R.id.videoImg)));
    }
}
