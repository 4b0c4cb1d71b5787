/*
 * Collects a mobile number and its carrier service password and submits them. The number is
 * pre-filled from UserState, checked with VerifyFormat.isMobileNO, then sent with the password,
 * each passed through DES.DesEncrypt, as a POST with code 1000. On success it broadcasts the same
 * completion action as IdentityCheckActivity and finishes. The forgot-password link opens
 * ForgetServicePasswordActivity.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.VerifyFormat;

/**
 * 手机认证(信用认证): 手机号和运营商服务密码
 */
public class PhoneAuthenticationActivity extends BaseActivity {
    private Activity mContext;
    private RelativeLayout backRl;
    private EditText phoneEdit, servicePasswordEdit;
    private TextView forgetPasswordTxt;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_authentication);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        phoneEdit = findViewById(R.id.phoneEdit);
        servicePasswordEdit = findViewById(R.id.servicePasswordEdit);
        forgetPasswordTxt = findViewById(R.id.forgetPasswordTxt);
        submitBtn = findViewById(R.id.submitBtn);
    }

    @Override
    public void initData() {
        // The field stays editable, so the number submitted may differ from the one stored in
        // UserState.
        phoneEdit.setText(UserState.getUserPhone());
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        forgetPasswordTxt.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.forgetPasswordTxt:
                startActivity(new Intent(mContext, ForgetServicePasswordActivity.class));
                break;
            case R.id.submitBtn:
                // The trimmed number is read once and passed to submit, so the check and the
                // request use the same value.
                String phone = phoneEdit.getText().toString().trim();
                if (!VerifyFormat.isMobileNO(phone)) {
                    MToast.makeShortText("手机号码格式不正确");
                } else if (TextUtils.isEmpty(servicePasswordEdit.getText())) {
                    MToast.makeShortText("请输入服务密码");
                } else {
                    submit(phone);
                }
                break;
        }
    }

    private void submit(String phone) {
        if (NetworkUtil.isNetwork(mContext)) {
            // The dialog opens only when a request is actually sent, and handleMsg closes it when
            // reply 1000 arrives.
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", DES.DesEncrypt(phone));
            // Unlike the phone number, the password is sent exactly as typed, without trim, so any
            // spaces are kept.
            params.addBodyParameter("password", DES.DesEncrypt(servicePasswordEdit.getText().toString()));
            getData(1000, ConstantValue.SAVE_MOBILE_AUTH, params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        if (msg.what == 1000) {
            LoadingDialog.closeLoading();
            MLogger.v("手机认证: " + json);
            if (JsonUtils.getStatus(json) == 200) {
                MToast.makeShortText("提交成功");
                // Action and extra match the broadcast IdentityCheckActivity sends after its save.
                Intent intent = new Intent("packageName.dataentering_activity_action");
                intent.putExtra("action", "packageName.fill_out_complete_action");
                sendBroadcast(intent);
                finish();
            } else {
                // On failure the screen stays open with its input, so the user can correct it and
                // submit again.
                MToast.makeLongText(JsonUtils.getError(json));
            }
        }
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
