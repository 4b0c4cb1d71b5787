/*
 * Binds each HotCommentBean row in a BaseQuickAdapter: time, like count, content, name, circular
 * avatar and the like icon. Clicks on the like area and the avatar are only registered as child
 * clicks, so whoever sets the adapter's item-child click listener decides what they do. createTime
 * is parsed without a try, so a non-numeric value throws out of convert.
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
import com.zentetec.wharf.bean.HotCommentBean;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.utils.DateFormatterTool;

import java.util.List;

public class HotCommentInVideoAndNewsAdapter extends BaseQuickAdapter<HotCommentBean, BaseViewHolder> {

    private LoginInfoBean person;

    public HotCommentInVideoAndNewsAdapter(int layoutResId, List<HotCommentBean> data) {
        super(layoutResId, data);
        // The user info is parsed only once, at construction, from UserState's JSON string.
        Gson gson = new Gson();
        person = gson.fromJson(UserState.getUserInfo(), LoginInfoBean.class);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HotCommentBean item) {
        //显示数据--时间，点赞，内容，名字，头像


        //评论时间
        helper.setText(R.id.userDuildTimeTxt, DateFormatterTool.friendlyTimeFormat(Long.parseLong(item.getCreateTime())));
        helper.setText(R.id.likeNumTxt, item.getLikeCount());
        helper.setText(R.id.contentTxt, item.getContent());

        helper.setText(R.id.userCommentNameTxt, item.getUserName());

        Glide.with(mContext)
                .load(item.getUserImg())
                .asBitmap()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.pic_moren_me)
                .error(R.mipmap.pic_moren_me)
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.userHeadCommentImg)) {
                    // asBitmap lets the loaded Bitmap be wrapped in a circular
                    // RoundedBitmapDrawable before it is set on the avatar view.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(),
                                        resource);
                        circularBitmapDrawable.setCircular(true);
                        helper.setImageDrawable(R.id.userHeadCommentImg, circularBitmapDrawable);
                    }
                });


        //判断自己是否点赞过  0--否 1--是
        if (item.getIsLike().equals("1")) {
            helper.setImageResource(R.id.likeImg, R.mipmap.icon_zan_sel);
        } else {
            helper.setImageResource(R.id.likeImg, R.mipmap.icon_zan);
        }

        // addOnClickListener forwards taps on these child views, with the row position, to the
        // adapter's item-child click listener; the adapter itself sends no request.
        helper.addOnClickListener(R.id.likeRl);//点赞
        helper.addOnClickListener(R.id.userHeadCommentImg);//头像
    }

}
