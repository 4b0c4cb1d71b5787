/*
 * Binds short-video items into rows showing counts, a friendly publish time, a circular author
 * avatar, follow and collect states and an end-of-list label, and registers child views for
 * BaseQuickAdapter's child-click callbacks. The constructor registers a BroadcastReceiver on the
 * activity that sets or clears the static isEnd flag when list loading ends or resumes, and
 * convert reads that flag on every bind. The owner must call unregisterMReceiver before the
 * activity goes away. While the fragment's saved play position is 0, binding also starts
 * UpDataService once with the first bound item's id.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.Fragment.GeJiOnceFragment2;
import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.TwoMinutesBean;
import com.zentetec.wharf.service.UpDataService;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.utils.MDebug;

import java.util.List;

public class GejiOnceAdapter extends BaseQuickAdapter<TwoMinutesBean, BaseViewHolder> {

    /**
     * "0" marks that the service has not been started; nothing here resets it, so at most one
     * start happens per adapter.
     */
    private String videoId = "0";
    /**
     * Static, so it is shared by every instance; rows already bound keep their label until they
     * are bound again.
     */
    public static boolean isEnd = false;//判断是否加载到了最后一页
    private Activity mContext;

    public GejiOnceAdapter(Activity context, int layoutResId, List data) {
        super(layoutResId, data);
        this.mContext = context;
        registerMReceiver();
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoMinutesBean item) {

        helper.setText(R.id.videoPlayCountTxt, item.getViewCount());//播放量
        // createTime must be a whole-number string; anything else throws NumberFormatException out
        // of convert.
        helper.setText(R.id.videoCreateTimeTxt, DateFormatterTool.friendlyTimeFormat(Long.parseLong(item.getCreateTime())));//发布时间
        helper.setText(R.id.videoTitleTxt, item.getTitle());
        helper.setText(R.id.commentCountTxt, item.getCommentCount());
        helper.setText(R.id.authorUserNameTxt, item.getAuthor());
        helper.setText(R.id.collectNumTxt, item.getCollectCount()); //收藏
        helper.setText(R.id.ticketNumTxt, item.getTicketCount());//投票
        helper.setText(R.id.shareNumTxt, item.getShareCount());//分享

        Glide.with(mContext).load(item.getAuthorImg())
                .asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.authorUserHeadImg)) {
            @Override
            protected void setResource(Bitmap resource) {

                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                helper.setImageDrawable(R.id.authorUserHeadImg, circularBitmapDrawable);

            }

        });

        String videoUrl = item.getVideoUrl();
        String videoTitle = item.getTitle();
        String videoThumb = item.getThumb();
        ImageView frameImage = new ImageView(mContext);
        frameImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // While the fragment's saved position is 0, only the first row bound starts UpDataService
        // with its id. videoId then holds that id.
        if (GeJiOnceFragment2.shortvideoCurrentPosition != 0) { //播放到退出的内容

            // Only logs when the fragment has a saved position; no service is started in that
            // case.
            MDebug.debug("鸽叽一下适配器", "seekTo:  " + GeJiOnceFragment2.shortvideoCurrentPosition);
        } else if ("0".equals(this.videoId)) {  //新增开启服务的第一条

            Intent serviceIntent = new Intent(mContext, UpDataService.class);
            serviceIntent.putExtra("action", "packageName.add_gejionce_viewcount_action");
            this.videoId = item.getId();
            serviceIntent.putExtra("geji_once_video_id", item.getId());
            mContext.startService(serviceIntent);

        }

        // String.valueOf lets the check work on whatever type getIsFollow returns; only "1" counts
        // as followed, every other value shows the follow button.
        if (String.valueOf(item.getIsFollow()).equals("1")) {

            helper.getView(R.id.zuozheImg).setVisibility(View.GONE);
            helper.setText(R.id.attentionStateTxt, "已关注");
            helper.setBackgroundRes(R.id.attentionLL, R.drawable.bt_gray_bg_5);

        } else {

            helper.getView(R.id.zuozheImg).setVisibility(View.VISIBLE);
            helper.setText(R.id.attentionStateTxt, "关注");
            helper.setBackgroundRes(R.id.attentionLL, R.drawable.bt_red_bg);

        }

        // When isEnd is true, every row bound afterwards shows the end label, not only the last
        // one.
        if (isEnd) {

            helper.getView(R.id.endTxt).setVisibility(View.VISIBLE);

        } else {

            helper.getView(R.id.endTxt).setVisibility(View.GONE);

        }

        if (String.valueOf(item.getIsCollect()).equals("1")) {

            helper.setImageResource(R.id.collectImg, R.mipmap.icon_ship_shoucangxiao_h);

        } else {

            helper.setImageResource(R.id.collectImg, R.mipmap.icon_ship_shoucangxiao_n);

        }

        // Each id added here is sent to the adapter's item-child click listener when tapped.
        helper.addOnClickListener(R.id.commentRL);
        helper.addOnClickListener(R.id.collectLL);
        helper.addOnClickListener(R.id.voteLL);
        helper.addOnClickListener(R.id.shareLL);
        helper.addOnClickListener(R.id.attentionLL);
        helper.addOnClickListener(R.id.authorUserHeadImg);


    }

    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent action picks this receiver's broadcast; the "action" extra decides
            // whether loading has ended or more pages may come.
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.once_geji_video_play_action") ) {

                if (action.equals("packageName.once_geji_load_end")) {

                    isEnd = true;

                }
                if (action.equals("packageName.once_geji_load_more")) {
                    isEnd = false;

                }



            }


        }

    }

    private GejiOnceAdapter.MReceiver mReceiver;

    /**
     * Registered on the activity passed in, so it lives as long as that registration, not as long
     * as the rows.
     */
    private void registerMReceiver() {

        mReceiver = new GejiOnceAdapter.MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.once_geji_video_play_action");

        mContext.registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Must be called once; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public void unregisterMReceiver() {
        mContext.unregisterReceiver(mReceiver);
    }
}
