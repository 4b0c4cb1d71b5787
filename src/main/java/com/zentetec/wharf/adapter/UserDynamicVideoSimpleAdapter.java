/*
 * Binds each UserDynamicVideoItem to a video row: title, comment count, play count and formatted
 * duration as text, plus a thumbnail loaded with Glide.
 */
package com.zentetec.wharf.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.UserDynamicVideoItem;
import com.zentetec.wharf.utils.DateFormatterTool;

import java.util.List;

/**

 * Describe 用户动态 视频列表适配器

 *
 */
public class UserDynamicVideoSimpleAdapter extends BaseQuickAdapter<UserDynamicVideoItem, BaseViewHolder> {


    public UserDynamicVideoSimpleAdapter(int layoutResId, List<UserDynamicVideoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDynamicVideoItem item) {
        helper.setText(R.id.newTitleText,item.getTitle());

        helper.setText(R.id.newCommentNumText,item.getTicketCount());
        helper.setText(R.id.amountOfPlayTxt,item.getViewCount());
        Double doubleTime = Double.valueOf(item.getDuration());
        // longValue drops the fraction, so 95.9 is formatted as 95. Double.valueOf throws
        // NumberFormatException for text that is not a number, which ends convert before the
        // thumbnail loads.
        Long longTime = doubleTime.longValue();
        helper.setText(R.id.videoTimeTxt,DateFormatterTool.formatDateTime(longTime));

        Glide.with(mContext)
                .load(item.getThumb())
                .crossFade()
                .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView
                .dontAnimate()
                .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                .error(R.mipmap.pic_zhanwei_faxianbagua)
                .into((ImageView) (helper.getView(R.id.videoImg)));

    }
}
