/*
 * Fills comment rows from CommentDetailsEntity items through BaseQuickAdapter. Each row shows a
 * relative time, a round-cropped avatar, the like count, the content, and a liked or not-liked
 * icon. Taps on the like, report, avatar and content areas are all reported to the adapter's
 * child-click listener.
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
import com.google.gson.Gson;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.CommentDetailsEntity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.utils.DateFormatterTool;

import java.util.List;

public class CommentDetailAdapter extends BaseQuickAdapter<CommentDetailsEntity, BaseViewHolder> {
    /**
     * Parsed once for each adapter instance from the stored user-info JSON string.
     */
    private LoginInfoBean person = new Gson().fromJson(UserState.getUserInfo(),LoginInfoBean.class);

    public CommentDetailAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDetailsEntity item) {
        // createTime must be a string of digits. Anything else, null included, makes parseLong
        // throw NumberFormatException out of convert.
        helper.setText(R.id.userDuildTimeTxt, DateFormatterTool.friendlyTimeFormat(Long.parseLong(item.getCreateTime())));
        // The avatar is fetched and cropped round for every row.
        String userName = item.getUserName();
        String userImg = item.getUserImg();
        // asBitmap hands a Bitmap to setResource, which sets a circular drawable through the
        // holder. The default picture is shown while loading and when the load fails.
        Glide.with(mContext).load(userImg).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.userHeadCommentImg)) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                helper.setImageDrawable(R.id.userHeadCommentImg, circularBitmapDrawable);
            }
        });
        helper.setText(R.id.likeNumTxt, item.getLikeCount());
        helper.setText(R.id.contentTxt, item.getContent());
        // getIsLike must not be null. Only "1" shows the liked icon, and any other value shows the
        // plain icon.
        if (item.getIsLike().equals("1")) {
            helper.setImageResource(R.id.likeImg, R.mipmap.icon_zan_sel);
        } else {
            helper.setImageResource(R.id.likeImg, R.mipmap.icon_zan);
        }
        // All four child ids send their taps to the adapter's child-click listener with the row
        // position.
        helper.addOnClickListener(R.id.likeRl);
        helper.addOnClickListener(R.id.reportRL);
        helper.addOnClickListener(R.id.userHeadCommentImg);
        helper.addOnClickListener(R.id.contentRL);
    }
}
