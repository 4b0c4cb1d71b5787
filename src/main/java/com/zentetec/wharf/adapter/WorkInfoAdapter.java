/*
 * Binds TwoMinutesBean items into the rows of a BaseQuickAdapter list, using the layout passed to
 * the constructor as layoutResId. convert fills one row per item from the bean's getters, formats
 * the duration, loads the thumbnail and draws the author image as a circle.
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

public class WorkInfoAdapter extends BaseQuickAdapter<TwoMinutesBean, BaseViewHolder> {


    public WorkInfoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TwoMinutesBean item) {
        helper.setText(R.id.amountOfPlayTxt,item.getViewCount());
        try {
            // parseDouble throws on a null or non-numeric duration. The catch then sets the time
            // text to empty and prints the stack trace.
            Double db = Double.parseDouble(item.getDuration());
            // longValue truncates instead of rounding, so "125.9" gives 125.
            helper.setText(R.id.videoTimeTxt, DateFormatterTool.formatDateTime(new Double(db).longValue()));
        }catch (Exception ex){
            helper.setText(R.id.videoTimeTxt, "");
            ex.printStackTrace();
        }
        helper.setText(R.id.newTitleText,item.getTitle());
        helper.setText(R.id.authorTxt,item.getAuthor());
        helper.setText(R.id.newCommentNumText,item.getTicketCount());
        Glide.with(mContext).load(item.getThumb()).crossFade().centerCrop().dontAnimate().placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).into((ImageView) helper.getView(R.id.videoImg));
        // mContext is inherited from BaseQuickAdapter. The avatar loads as a Bitmap into a target
        // whose setResource wraps it with setCircular(true), so it is drawn as a circle.
        Glide.with(mContext).load(item.getAuthorImg()).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.userHeadImg)) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                helper.setImageDrawable(R.id.userHeadImg,circularBitmapDrawable);
            }
        });
    }
}
