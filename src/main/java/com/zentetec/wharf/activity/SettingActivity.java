/*
 * Settings screen with four rows: back, about us, logout and password reset. The about-us row asks
 * for CALL_PHONE through Acp and, once granted, opens the dialer with a fixed number. Logout is
 * indirect. Tapping the logout row only shows LogoutHintPop, and the request is sent when
 * MReceiver, registered in initData, receives "packageName.logout_hint_action" whose "action"
 * extra is "packageName.LOGOUT_AFFIRM". It then calls logout, which sends a GET under request code
 * 1000. handleMsg, on status 200, clears the login flag, broadcasts a logout action and opens
 * LoginActivity. The receiver is unregistered in onDestroy.
 */
package com.zentetec.wharf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.LogoutHintPop;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 设置
 *  {@link com.zentetec.wharf.activity.SettingActivity}
 */

public class SettingActivity extends BaseActivity{
    /**
     * Holds this activity. It is set in initView and used for registration, permission requests
     * and intents.
     */
    private Activity mContext;
    private RelativeLayout aboutUsRl ,logoutRl ,backRl ;
    private RelativeLayout resetPasswordRL ;        //重置密码
    private MReceiver mReceiver ;        //退出登录广播接收器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏虚拟键盘
        setContentView(R.layout.activity_setting);

        //状态栏深色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();


        initView();
        // initData registers the broadcast receiver, so it runs once for each onCreate. It pairs
        // with the unregister call in onDestroy.
        initData();
        setListener();

    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        aboutUsRl = (RelativeLayout) findViewById(R.id.aboutUsRl);
        logoutRl = (RelativeLayout) findViewById(R.id.logoutRl);
        resetPasswordRL = (RelativeLayout) findViewById(R.id.resetPasswordRL);
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);
        logoutRl.setOnClickListener(this);
        resetPasswordRL.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRl:
                finish();
                break;
            case R.id.aboutUsRl:
                /* 动态申请拨打电话权限 */
                Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CALL_PHONE)
                                .setDeniedMessage("你拒绝了我们的权限申请，真是不能愉快的玩耍了！")
                                .setDeniedCloseBtn("算了")
                                .setDeniedSettingBtn("去设置")
                                .setRationalMessage("赶快把权限给我.")
                                .setRationalBtn("好")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call itself.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:000-55550100");
                                intent.setData(data);
                                startActivity(intent);
                            }
                            @Override
                            public void onDenied(List<String> permissions) {
                                MToast.makeLongText( "获取权限被拒绝");
                            }
                        });
                break;
            case R.id.logoutRl:
                // Shows the confirmation popup anchored to the logout row. The actual logout
                // request waits for the confirming broadcast handled by MReceiver.
                new LogoutHintPop(mContext).initPoputWindow(logoutRl);
                break;
            case R.id.resetPasswordRL:    //重置密码
                startActivity(new Intent(mContext , ResetPasswordActivity.class));
                break;
        }
    }

    /**
     * 消息提示
     * @param msg
     */
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:       //退出登录
                // Closes the dialog that logout opened, whatever the status of the reply.
                LoadingDialog.closeLoading();
                MLogger.v(json);
                if (JsonUtils.getStatus(json) == 200) {
                    /* 跳转到登录界面 */
                    UserState.setLoginStatus(false);
                    // Uses the same broadcast action as the login broadcast in RegisterActivity,
                    // with the "action" extra set to the logout value so that listeners can tell
                    // the two apart.
                    sendBroadcast(new Intent("packageName.userinfo_change_action").putExtra("action", "packageName.logout_successfully_action"));
                    startActivity(new Intent(mContext , LoginActivity.class));
                    finish();
                }else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    /**
     * 用户退出接口 (已授权用户)
     */
    private void logout() {
        if(NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // Sends a GET with no body parameters. Request code 1000 matches the logout case in
            // handleMsg.
            getData(1000, "http://api.wharf.example//user/logout", params, HttpRequest.HttpMethod.GET);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    @Override
    public void initData() {
        registerMReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    /**
     * 注册广播
     */
    private void registerMReceiver() {
        // Listens only for "packageName.logout_hint_action". The receiver is registered through
        // this activity and stays active until onDestroy.
        mReceiver = new MReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("packageName.logout_hint_action");
        mContext.registerReceiver(mReceiver, filter);
    }
    /**
     * 内部类 广播接收器 BroadcastReceiver
     */
    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mAction = intent.getStringExtra("action");
            // Both the intent action and its "action" extra must match before logout is called.
            if (intent.getAction().equals("packageName.logout_hint_action")
                    && mAction.equals("packageName.LOGOUT_AFFIRM")) {     //退出登录
                logout();       //调用退出登录接口
            }
        }
    }
}
