/*
 * Binds one TwoMinutesBean per row of a BaseQuickAdapter list. The base adapter calls convert for
 * each bound row, which fills the view count, a formatted duration, title, author and ticket count
 * as text. It then starts two Glide loads: one for the cover image, and one for the author's
 * avatar cropped to a circle. The adapter keeps no state of its own beyond the data list and the
 * mContext held by the base class.
 */
package com.zentetec.wharf.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.TwoMinutesBean;
import com.zentetec.wharf.utils.DateFormatterTool;

import java.util.List;

public class GejiOnceCardViewAdapter extends BaseQuickAdapter<TwoMinutesBean, BaseViewHolder> {


    public GejiOnceCardViewAdapter(int layoutResId, List<TwoMinutesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TwoMinutesBean item) {


        helper.setText(R.id.amountOfPlayTxt, item.getViewCount());//播放量

        try {
            // The duration string is parsed as a Double so decimal values are accepted, then
            // truncated: "95.8" becomes 95 before DateFormatterTool formats it. A null or
            // non-numeric duration throws, and the catch below clears the text so a recycled row
            // does not keep the previous item's duration.
            Double playTime = Double.parseDouble(item.getDuration());

            helper.setText(R.id.videoTimeTxt, DateFormatterTool.formatDateTime(new Double(playTime).longValue()));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.videoTimeTxt, "");
        }

        helper.setText(R.id.newTitleText, item.getTitle());//标题
        helper.setText(R.id.authorTxt, item.getAuthor());//作者
        helper.setText(R.id.newCommentNumText, item.getTicketCount());//票数

        //显示视频封面
        Glide.with(mContext)
                .load(item.getThumb())
                .crossFade()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                .error(R.mipmap.pic_zhanwei_faxianbagua)
                .into((ImageView) helper.getView(R.id.videoImg));

        //显示作者头像
        Glide.with(mContext)
                .load(item.getAuthorImg())
                .asBitmap()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.pic_moren_me)
                .error(R.mipmap.pic_moren_me)
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.userHeadImg)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // asBitmap above makes Glide hand the Bitmap to this method instead of
                        // setting it directly, so it can be wrapped in a drawable that setCircular
                        // crops to a circle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(),
                                        resource);
                        circularBitmapDrawable.setCircular(true);
                        helper.setImageDrawable(R.id.userHeadImg, circularBitmapDrawable);
                    }
                });


    }

}
