/*
 * Binds each ColumnBean to a row of a draggable list, showing the channel name as text and its
 * logo loaded with Glide.
 */
package com.zentetec.wharf.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.ColumnBean;

import java.util.List;

/**
 *@ Describe 未选频道适配器
 */

public class UnselectedChannelAdapter extends BaseItemDraggableAdapter<ColumnBean, BaseViewHolder> {

    public UnselectedChannelAdapter(int layoutResId, List<ColumnBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ColumnBean item) {

        helper.setText(R.id.columnNameTxt,item.getName());

        // Placeholder and error share one image, so a logo that is still loading and one that
        // failed look the same.
        Glide.with(mContext)
                .load(item.getLogoPath())
                .crossFade()
                .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView
                .dontAnimate()
                .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                .error(R.mipmap.pic_zhanwei_faxianbagua)
                .into((ImageView) helper.getView(R.id.columnImg));

        // Registers the add area as a child click target, so taps on it reach the adapter's
        // item-child click listener rather than the row's click listener.
        helper.addOnClickListener(R.id.addChannelRl);
    }
}
