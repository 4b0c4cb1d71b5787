/*
 * Shows the signed-in user's invitation code in six boxes, shows their invitation score, and lets
 * them share an invitation link. initData parses the stored user info, requests the score under
 * code 1000 and fills the boxes from the code; handleMsg then writes the reply into scoreTxt. Each
 * share icon in onClick passes a platform name to showShare. showShare builds a OnekeyShare with
 * the code embedded in the link and sends a broadcast when a share completes.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 邀请好友
 */
@SuppressWarnings("all")
public class InviteActivity extends BaseActivity {
    private static final String TAG = "邀请好友";
    private RelativeLayout backRl;
    private Activity mContext;
    private ImageView weChatMomentsImg,weChatImg,qqImg,microblogImg;
    private TextView scoreTxt,codeTxt1,codeTxt2,codeTxt3,codeTxt4,codeTxt5,codeTxt6;
    private LoginInfoBean person;
    private String invitationCode;
    /**
     * Kept in a field so onDestroy can release the immersion bar set up in onCreate.
     */
    private ImmersionBar mImmersionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹出 控件自动上移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_invite_friends);
        //  沉浸式 适配无虚拟按键手机
        mImmersionBar = ImmersionBar.with(this);
        // The top_view spacer and full-screen mode let the layout extend under the status bar.
        mImmersionBar
                .statusBarView(R.id.top_view)
                .navigationBarColor(R.color.black)
                .fullScreen(true)
                .addTag("PicAndColor")
                .init();

        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        scoreTxt = findViewById(R.id.scoreTxt);
        codeTxt1 = findViewById(R.id.codeTxt1);
        codeTxt2 = findViewById(R.id.codeTxt2);
        codeTxt3 = findViewById(R.id.codeTxt3);
        codeTxt4 = findViewById(R.id.codeTxt4);
        codeTxt5 = findViewById(R.id.codeTxt5);
        codeTxt6 = findViewById(R.id.codeTxt6);

        weChatMomentsImg = findViewById(R.id.weChatMomentsImg);
        weChatImg = findViewById(R.id.weChatImg);
        qqImg = findViewById(R.id.qqImg);
        microblogImg = findViewById(R.id.microblogImg);
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        weChatMomentsImg.setOnClickListener(this);
        weChatImg.setOnClickListener(this);
        qqImg.setOnClickListener(this);
        microblogImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Gson gson = new Gson();
        // Assumes user info is stored and holds a data object. The invitation code read from it
        // feeds both the boxes and the share link.
        person = gson.fromJson(UserState.getUserInfo(), LoginInfoBean.class);
        invitationCode = person.getData().getInvitationCode();
        // The score request starts before the boxes are filled; its reply arrives later in
        // handleMsg.
        getDatas();
        // The first six elements of the split go into the six boxes in order, so the split must
        // yield at least six elements.
        String[] split = invitationCode.split("");
        codeTxt1.setText(split[0]);
        codeTxt2.setText(split[1]);
        codeTxt3.setText(split[2]);
        codeTxt4.setText(split[3]);
        codeTxt5.setText(split[4]);
        codeTxt6.setText(split[5]);

    }

    private void getDatas() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            // The score is fetched with a plain GET and empty parameters, and code 1000 routes the
            // reply to handleMsg.
            getData(1000, "http://api.appserver.example//User/getInvitationScore", new RequestParams(), HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeLongText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        // The dialog is closed for any message code, before the code is checked.
        LoadingDialog.closeLoading();
        if (msg.what == 1000) {
            LoadingDialog.closeLoading();
            MDebug.debug(TAG, "积分:   " + json);
            int status = JsonUtils.getStatus(json);
            if (status == 1) {
                // On status 1 the data value is shown as the score; any other status shows the
                // server error as a toast.
                String score = JsonUtils.getString(json, "data").toString();
                scoreTxt.setText(score);
            } else {
                MToast.makeLongText(JsonUtils.getError(json));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl: // 返回
                finish();
                break;
            case R.id.weChatMomentsImg: // 朋友圈
                // Each icon passes the name of its ShareSDK platform, so the share sheet opens
                // already aimed at that platform.
                showShare(ShareSDK.getPlatform(WechatMoments.NAME).getName());
                break;
            case R.id.weChatImg: // 微信
                showShare(ShareSDK.getPlatform(Wechat.NAME).getName());
                break;
            case R.id.qqImg: // qq
                showShare(ShareSDK.getPlatform(QQ.NAME).getName());
                break;
            case R.id.microblogImg: // 微博
                showShare(ShareSDK.getPlatform(SinaWeibo.NAME).getName());
                break;

        }
    }

    /**
     * 分享邀请链接到指定平台
     */
    private void showShare(String platformName) {
        // The link carries the invitation code and an empty userName parameter. The same URL is
        // used as the title URL, the site URL and the share URL.
        String shareUrl = "http://html.share.example/invitation/index.html?invitationCode=" + invitationCode + "&userName=";
        OnekeyShare oks = new OnekeyShare();
        // With a null name no platform is set.
        if(platformName != null){
            // 指定分享平台
            oks.setPlatform(platformName);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("鸽叽，主播还能更好玩");
        // titleUrl是标题的链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText("邀请你加入鸽叽app，体验最好玩的主播内容");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://img1.cdn.example/system/app_icon.png?x-oss-process=image/resize,h_200");
        // site是分享此内容的网站名称
        oks.setSite(mContext.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);
        // 分享链接
        oks.setUrl(shareUrl);
        // 评论
        oks.setComment("邀请你加入鸽叽app，体验最好玩的主播内容");
        // 分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("OnekeyShare", "分享成功");
                //发送分享成功广播
                Intent intent = new Intent("packageName.callback_share_count_action");
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancels are only logged; nothing is broadcast and nothing is shown to
                // the user.
                Log.i("OnekeyShare", "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("OnekeyShare", "分享取消");
            }
        });
        oks.show(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
