/*
 * Binds each UserDynamicNewsItem to a news row: title, author, view count and comment count as
 * text, plus a thumbnail loaded with Glide.
 */
package com.zentetec.wharf.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.UserDynamicNewsItem;

import java.util.List;

/**

 * Describe 用户动态 新闻列表适配器

 *
 */
public class UserDynamicNewsAdapter extends BaseQuickAdapter<UserDynamicNewsItem, BaseViewHolder> {


    public UserDynamicNewsAdapter(int layoutResId , List<UserDynamicNewsItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDynamicNewsItem item) {
        helper.setText(R.id.newTitleText,item.getTitle());
        helper.setText(R.id.newAuthorTxt,item.getAuthor());

        helper.setText(R.id.lookOverNumTxt,item.getViewCount());
        helper.setText(R.id.newCommentNumText,item.getTicketCount());
        // One image serves as both placeholder and error fallback, so a row whose thumb is still
        // loading, missing or failed shows that same picture.
        Glide.with(mContext)
                .load(item.getThumb())
                .crossFade()
                .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView
                .dontAnimate()
                .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                .error(R.mipmap.pic_zhanwei_faxianbagua)
                .into((ImageView) (helper.getView(R.id.newImg)));

    }
}
