/*
 * Binds a sectioned list in which each head row is a comment and each following row is one of its
 * replies, all taken from MySection items. convertHead fills the comment's time, like count, text,
 * name, round avatar and like icon. It also registers the like, report and avatar views with the
 * base adapter's child click handling. convert fills a reply from the Video in item.t and decides
 * whether to show the reply count link.
 */
package com.zentetec.wharf.adapter;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.bean.MySection;
import com.zentetec.wharf.bean.Video;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.utils.DateFormatterTool;

import java.util.List;

public class CommentListSimpleAdapter extends BaseSectionQuickAdapter<MySection,BaseViewHolder> {
    private LoginInfoBean person;

    public CommentListSimpleAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        String userInfo = UserState.getUserInfo();
        person = new Gson().fromJson(userInfo, LoginInfoBean.class);
    }
    @Override
    protected void convertHead(BaseViewHolder helper, final MySection item) {
        // A createTime that is not a number throws NumberFormatException here, because nothing
        // catches it.
        helper.setText(R.id.userDuildTimeTxt, DateFormatterTool.friendlyTimeFormat(Long.parseLong(item.getCreateTime())));
        helper.setText(R.id.likeNumTxt, item.getLikeCount());
        //评论内容
        helper.setText(R.id.contentTxt, item.getContent());
        helper.setText(R.id.userCommentNameTxt, item.getUserName());
        //加载圆形图像
        Glide.with(mContext).load(item.getUserImg()).asBitmap()
                .centerCrop().dontAnimate()
                .placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.userHeadCommentImg)) {
            @Override
            protected void setResource(Bitmap resource) {
                // Replaces the loaded bitmap with a circular drawable so the avatar appears round.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                helper.setImageDrawable(R.id.userHeadCommentImg,circularBitmapDrawable);
            }
        });

        // Only "1" shows the selected like icon.
        if (item.getIsLike().equals("1")) {
            helper.setImageResource(R.id.likeImg,R.mipmap.icon_zan_sel);
        }else {
            helper.setImageResource(R.id.likeImg,R.mipmap.icon_zan);
        }
        // Taps on these views go to the listener set on the base adapter, not to a handler in this
        // class.
        helper.addOnClickListener(R.id.likeRl);//点赞
        helper.addOnClickListener(R.id.reportRL);//举报
        helper.addOnClickListener(R.id.userHeadCommentImg);//头像
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        Video video = item.t;
        // The "共N条回复 >" link appears when the reply's position is 2 or equals its itemCount. With
        // itemCount 5, positions 2 and 5 show it and the others hide it.
        if (video.getPosition()==video.getItemCount()||video.getPosition()==2){
            helper.getView(R.id.commentNumTxt).setVisibility(View.VISIBLE);
            //评论数量
            helper.setText(R.id.commentNumTxt, "共"+video.getCommentCount()+"条回复 >");
        }else {
            helper.getView(R.id.commentNumTxt).setVisibility(View.GONE);
        }
        helper.setText(R.id.userNameTxt, video.getUserName());
        //评论内容
        helper.setText(R.id.commentTxt, video.getContent());
    }
}
