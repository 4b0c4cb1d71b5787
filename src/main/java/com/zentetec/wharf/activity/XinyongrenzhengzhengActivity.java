/*
 * Shows the credit-verification menu, where back closes the screen and the phone row opens
 * PhoneAuthenticationActivity. handleMsg handles code 1000, the code getVersion requests with, by
 * checking the reply status and reading its "data" object.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 *  ================================================
 *  <功能介绍>  信用认证
 *  ================================================
 */
public class XinyongrenzhengzhengActivity extends BaseActivity {

    private RelativeLayout backRl, phoneAuthenticationRL;

    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_xinyong_renzheng);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        // The phone-verification entry is the only row wired to an action besides back.
        phoneAuthenticationRL=(RelativeLayout) findViewById(R.id.phoneAuthenticationRL);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        phoneAuthenticationRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRl: //返回
                finish();
                break;

            case R.id.phoneAuthenticationRL: //手机认证
                // Starts the new screen on top of this one without finishing it, so back returns
                // here.
                mContext.startActivity(new Intent(mContext, PhoneAuthenticationActivity.class));

                break;

            default:
                break;
        }

    }

    @Override
    public void handleMsg(Message msg) {

        final String json = msg.getData().getString("json");

        // Only code 1000 is handled; replies with other codes are ignored.
        if (msg.what == 1000){
            LoadingDialog.closeLoading(); //关闭加载弹窗
            MLogger.v("获取app版本--" + json);
            int status = JsonUtils.getStatus(json);
            // For this call, success is status 1, not 200. The "data" object is read but not kept.
            if (status == 1) { //请求成功
                try {
                    JsonUtils.getJSONObject(json, "data");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { // 请求失败
                LoadingDialog.closeLoading(); //关闭加载弹窗
                MToast.makeLongText(JsonUtils.getError(json));
            }
        }
    }


    // 网络请求 - 获取app版本
    private void getVersion(){

        // Without a network it shows a toast and opens no loading dialog.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            getData(1000,
                    "http://api.wharf-service.example//SysConfig/getVersion",
                    new RequestParams(),
                    HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning true consumes back so default handling does not also run; other keys go to
            // the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
