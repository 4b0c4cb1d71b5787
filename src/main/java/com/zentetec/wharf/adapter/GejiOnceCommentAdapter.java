/*
 * Binds each GejiOnceCommentItemBean row: the commenter's name and text every time, an optional
 * block for the reply target, and a Glide-loaded avatar cropped to a circle. The BaseQuickAdapter
 * base class drives convert once per bound row.
 */
package com.zentetec.wharf.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.GejiOnceCommentItemBean;

import java.util.List;

public class GejiOnceCommentAdapter extends BaseQuickAdapter<GejiOnceCommentItemBean, BaseViewHolder> {


    public GejiOnceCommentAdapter(int layoutResId, List<GejiOnceCommentItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, GejiOnceCommentItemBean item) {
        helper.setText(R.id.superUserCommentNameTxt, item.getUserName());//主评论名字
        helper.setText(R.id.superCommentTxt, item.getContent());//主评论内容

        // The reply block is shown only when beUserName is neither null nor empty. The else branch
        // hides it with GONE, which matters because rows are recycled: without it, a row that once
        // showed a reply would keep showing it for an item with no reply target.
        if (item.getBeUserName() != null && !item.getBeUserName().equals("")) {
            helper.getView(R.id.subclassRootLL).setVisibility(View.VISIBLE);
            helper.setText(R.id.subclassUserNameTxt, item.getBeUserName());//子评论名字
            helper.setText(R.id.subclassCommentTxt, item.getBeCommentContent());//子评论内容
        } else {
            helper.getView(R.id.subclassRootLL).setVisibility(View.GONE);
        }

        //显示头像
        Glide.with(mContext)
                .load(item.getUserImg())
                .asBitmap()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.pic_moren_me)
                .error(R.mipmap.pic_moren_me)
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.userHeadCommentImg)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Because of asBitmap, Glide hands over a Bitmap here, so it can be
                        // wrapped in a circular RoundedBitmapDrawable before it is set on the
                        // avatar view.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(),
                                        resource);
                        circularBitmapDrawable.setCircular(true);
                        helper.setImageDrawable(R.id.userHeadCommentImg, circularBitmapDrawable);
                    }
                });
    }

}
