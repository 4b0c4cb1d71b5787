/*
 * Sets a new password for the current user. The user types the password twice, and onClick checks
 * that both entries are non-empty and equal before calling resetPassword. resetPassword takes the
 * phone number and the user-info JSON that UserState already holds (RegisterActivity stores both
 * after registering), then posts the phone number, the user token and the new password, each
 * passed through DES.DesEncrypt, under request code 1000. handleMsg treats status 200 as success:
 * it clears the login flag and opens LoginActivity. Any other status shows the server's error
 * text.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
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
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 *  重置密码
 *
 */

public class ResetPasswordActivity extends BaseActivity{
    /**
     * Set in initView and used for the network check, the loading dialog and the LoginActivity
     * intent.
     */
    private Activity mContext ;
    private RelativeLayout backRl ;
    private EditText passwordEdit ,passwordAgainEdit ;
    private Button submitBtn ;
    private String passwordStr ,passwordAgainStr ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏虚拟键盘
        setContentView(R.layout.activity_reset_password);

        //状态栏深色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // initView runs before setListener, because setListener calls methods on the views it
        // finds.
        initView();
        initData();
        setListener();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mContext = this ;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        passwordAgainEdit = (EditText) findViewById(R.id.passwordAgainEdit);
        submitBtn = (Button) findViewById(R.id.submitBtn);
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRl:
                finish();
                break;
            case R.id.submitBtn:
                passwordStr = passwordEdit.getText().toString().trim();
                passwordAgainStr = passwordAgainEdit.getText().toString().trim();
                // The checks run in order, and only the first failure shows a toast. For example,
                // "abc" and "abd" pass both emptiness checks and then show "两次密码不一致".
                if (TextUtils.isEmpty(passwordStr)) {
                    MToast.makeShortText("请输入密码");
                }else if (TextUtils.isEmpty(passwordAgainStr)) {
                    MToast.makeShortText("请再次输入密码");
                }else if (!(passwordStr.trim().equals(passwordAgainStr.trim()))) {
                    MToast.makeShortText("两次密码不一致");
                }else {
                    /* 重置密码 */
                    resetPassword();
                }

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
            case 1000:       //重置密码
                // Closes the dialog that resetPassword opened, whatever the status of the reply.
                LoadingDialog.closeLoading();
                MLogger.v(json);
                if (JsonUtils.getStatus(json) == 200) {
                    /* 跳转到登录界面 */
                    UserState.setLoginStatus(false);
                    startActivity(new Intent(mContext , LoginActivity.class));
                    finish();
                }else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        if(NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // Reads the user-info JSON saved in UserState as a LoginInfoBean. Its user token is
            // sent as reset_token.
            LoginInfoBean loginInfoBean = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);
            params.addBodyParameter("mobile", DES.DesEncrypt(UserState.getUserPhone()));
            params.addBodyParameter("reset_token", DES.DesEncrypt(loginInfoBean.getData().getUser_token()));
            params.addBodyParameter("password", DES.DesEncrypt(passwordStr));
            // Request code 1000 matches the only case in handleMsg.
            getData(1000, "http://api.wharf.example/user/reset-password", params, HttpRequest.HttpMethod.POST);
        }else {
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
        //友盟
        MobclickAgent.onPause(this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }
}
