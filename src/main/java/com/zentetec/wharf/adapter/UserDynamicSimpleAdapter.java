/*
 * Renders a user's activity feed in which each entry has one of six types, each with its own
 * layout. The constructor registers a layout for each type with addItemType, and the base adapter
 * inflates the layout that matches the entry's type. convert then switches on the holder's view
 * type to fill that layout's views. Each branch formats createTime with friendlyTimeFormat
 * followed by a fixed action label, sets the title with either counts or a description, and loads
 * the thumbnail with the same Glide settings.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.UserDynamicStateItem;
import com.zentetec.wharf.utils.DateFormatterTool;

import java.util.List;

/**

 * Describe 用户动态 多类型列表适配器

 *
 */
public class UserDynamicSimpleAdapter extends BaseMultiItemQuickAdapter<UserDynamicStateItem,BaseViewHolder> {

    /**
     * 类型常量
     */
    private static final int TYPE_COMMENT_VIDEO = 1;    // 评论了视频
    private static final int TYPE_COMMENT_NEWS = 2;    // 评论了新闻
    private static final int TYPE_VOTE = 3;    // 投了鸽蛋
    private static final int TYPE_COLUMN = 4;    // 关注了频道
    private static final int TYPE_ISSUE_NEWS = 5;    // 发表了新闻
    private static final int TYPE_ISSUE_VIDEO = 6;    // 发表了视频
    /**
     * Set from the constructor argument before any binding, and used for every Glide request in
     * convert.
     */
    private Context mContext;
    public UserDynamicSimpleAdapter(Context context , List<UserDynamicStateItem> data) {
        super(data);
        mContext = context;
        // Maps each type constant to its layout; the view ids a case sets in convert must exist in
        // the layout registered for that case's type.
        addItemType(TYPE_COMMENT_VIDEO, R.layout.userdynamic_list_comment_video_item);
        addItemType(TYPE_COMMENT_NEWS, R.layout.userdynamic_list_comment_news_item);
        addItemType(TYPE_VOTE, R.layout.userdynamic_list_vote_item);
        addItemType(TYPE_COLUMN, R.layout.userdynamic_list_column_item);
        addItemType(TYPE_ISSUE_NEWS, R.layout.userdynamic_list_issue_news_item);
        addItemType(TYPE_ISSUE_VIDEO, R.layout.userdynamic_list_issue_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDynamicStateItem item) {
        // The holder's view type is the type whose layout was inflated for it, so each case
        // touches only ids from that layout; a type outside 1 to 6 matches no case and binds
        // nothing.
        switch (helper.getItemViewType()) {
            case TYPE_COMMENT_VIDEO:
                // createTime must be a decimal integer string, since Long.parseLong otherwise
                // throws NumberFormatException out of convert. The parsed value goes to
                // friendlyTimeFormat, and three spaces and the action label follow it.
                helper.setText(R.id.commentVideoTimeTxt, DateFormatterTool.friendlyTimeFormat(Long.parseLong(item.getCreateTime()))+"   评论这个视频");
                helper.setText(R.id.commentVideoTitleText,item.getTitle());
                helper.setText(R.id.commentVideoLookOverNumTxt,item.getViewCount());
                helper.setText(R.id.commentVideoCommentNumText,item.getNumber());
                // Each case loads its thumbnail with the same placeholder, error image and no
                // animation; only the target view id changes.
                Glide.with(mContext)
                        .load(item.getThumb())
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView

                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.commentVideoImg));
                break;
            case TYPE_COMMENT_NEWS:
                helper.setText(R.id.commentNewsDuildTimeTxt, DateFormatterTool.friendlyTimeFormat(Long.parseLong(item.getCreateTime()))+"   评论这篇文章");
                helper.setText(R.id.commentNewsTitleText,item.getTitle());
                helper.setText(R.id.commentNewslookOverNumTxt,item.getViewCount());
                helper.setText(R.id.commentNewsCommentNumText,item.getNumber());
                Glide.with(mContext)
                        .load(item.getThumb())
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView

                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.commentNewsNewImg));

                break;
            case TYPE_VOTE:
                helper.setText(R.id.voteTimeTxt, DateFormatterTool
                        .friendlyTimeFormat(Long.parseLong(item.getCreateTime()))+"   投了鸽蛋");
                // The vote card shows des in its title text and title in its body text.
                helper.setText(R.id.voteNewTitleTxt,item.getDes());
                helper.setText(R.id.voteMainbodyTxt,item.getTitle());
                Glide.with(mContext)
                        .load(item.getThumb())
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView

                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.voteNewImg));
                break;
            case TYPE_COLUMN:
                helper.setText(R.id.columnAttentionTimeTxt, DateFormatterTool
                        .friendlyTimeFormat(Long.parseLong(item.getCreateTime()))+"   关注了频道");
                // The channel card uses title as the channel name and des as its description.
                helper.setText(R.id.columnNameTxt,item.getTitle());
                helper.setText(R.id.columnDescribeTxt,item.getDes());
                Glide.with(mContext)
                        .load(item.getThumb())
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView

                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.columnImg));

                break;
            case TYPE_ISSUE_NEWS:
                helper.setText(R.id.issueNewTiemTxt, DateFormatterTool
                        .friendlyTimeFormat(Long.parseLong(item.getCreateTime()))+"   发布这篇文章");
                helper.setText(R.id.issueNewTitleText,item.getTitle());
                helper.setText(R.id.issueNewLookOverNumTxt,item.getViewCount());
                // In the comment and issue cases, the comment count comes from getNumber.
                helper.setText(R.id.issueNewCommentNumText,item.getNumber());
                Glide.with(mContext)
                        .load(item.getThumb())
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView

                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.issueNewImg));
                break;
            case TYPE_ISSUE_VIDEO:
                helper.setText(R.id.issueVideoTimeTxt, DateFormatterTool
                        .friendlyTimeFormat(Long.parseLong(item.getCreateTime()))+"   发布这视频");
                helper.setText(R.id.issueVideoNewTitleText,item.getTitle());
                helper.setText(R.id.issueVideoLookOverNumTxt,item.getViewCount());
                helper.setText(R.id.issueVideoCommentNumText,item.getNumber());
                // Math.round rounds half up, so 95.5 becomes 96 and 95.4 becomes 95 before
                // formatting; the other video adapters truncate with longValue instead.
                Double doubleTime = Double.valueOf(item.getDuration());
                Long longTime = Math.round(doubleTime);
                helper.setText(R.id.issueVideoDurationTxt,DateFormatterTool.formatDateTime(longTime));
                Glide.with(mContext)
                        .load(item.getThumb())
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView

                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.issueVideoImg));
                break;
        }
    }
}
