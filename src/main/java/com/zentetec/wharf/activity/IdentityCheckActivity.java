/*
 * Lets the user enter a real name and an ID-card number and save them on the server. When started
 * with the identity_check extra set to true, it first loads the saved values into both fields.
 * Each request goes through getData with a code, 1000 for the load and 1001 for the save, and
 * handleMsg uses msg.what to tell the replies apart. The loading dialog is opened before a request
 * and closed at the top of handleMsg. After a successful save it broadcasts a completion action
 * and finishes.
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

import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;

import org.json.JSONObject;

/**
 * 身份认证: 真实姓名和身份证号
 */
public class IdentityCheckActivity extends BaseActivity {
    private Activity mContext;
    private RelativeLayout backRl;
    private EditText realNameEdit, idCardEdit;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_check);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        realNameEdit = findViewById(R.id.realNameEdit);
        idCardEdit = findViewById(R.id.idCardEdit);
        submitBtn = findViewById(R.id.submitBtn);
    }

    @Override
    public void initData() {
        // 已认证时读出已保存的身份信息
        if (getIntent().getBooleanExtra("identity_check", false) && NetworkUtil.isNetwork(mContext)) {
            // Without network this pre-fill is skipped with no toast, unlike submit, which tells
            // the user.
            LoadingDialog.showLoading(mContext);
            getData(1000, ConstantValue.GET_USER_BASE_INFO, new RequestParams(), HttpRequest.HttpMethod.GET);
        }
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.submitBtn:
                // Only empty fields are rejected here; submit trims the text, so input made only
                // of spaces passes and is sent as an empty value.
                if (TextUtils.isEmpty(realNameEdit.getText())) {
                    MToast.makeShortText("请输入真实姓名");
                } else if (TextUtils.isEmpty(idCardEdit.getText())) {
                    MToast.makeShortText("请输入身份证号");
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // Both values are trimmed and passed through DES.DesEncrypt before being added as POST
            // body parameters.
            params.addBodyParameter("real_name", DES.DesEncrypt(realNameEdit.getText().toString().trim()));
            params.addBodyParameter("id_card", DES.DesEncrypt(idCardEdit.getText().toString().trim()));
            getData(1001, ConstantValue.SAVE_USER_BASE_INFO, params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        LoadingDialog.closeLoading();
        MLogger.v("身份认证: " + json);
        // A reply whose status is not 200 shows the server's error text and stops, whatever its
        // code; msg.what is checked only after a success.
        if (JsonUtils.getStatus(json) != 200) {
            MToast.makeLongText(JsonUtils.getError(json));
        } else if (msg.what == 1000) {
            // optString turns missing fields into empty text, so the edits are simply cleared
            // rather than failing.
            JSONObject data = JsonUtils.getJSONObject(json, "data");
            realNameEdit.setText(data.optString("real_name"));
            idCardEdit.setText(data.optString("id_card"));
        } else if (msg.what == 1001) {
            MToast.makeShortText("提交成功");
            // The action and its extra match what PhoneAuthenticationActivity sends after its own
            // save, so one listener for this action sees either form completed.
            Intent intent = new Intent("packageName.dataentering_activity_action");
            intent.putExtra("action", "packageName.fill_out_complete_action");
            sendBroadcast(intent);
            finish();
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
