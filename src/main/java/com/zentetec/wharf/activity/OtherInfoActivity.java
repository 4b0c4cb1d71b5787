/*
 * Collects optional contact details from five text fields and posts them to the backend. Pressing
 * submit with every field empty only shows a prompt. Otherwise submit passes each field through
 * DES.DesEncrypt and sends them under request code 1000. When the reply's status is 200, handleMsg
 * shows a confirmation, sends a broadcast marking the form as filled out, and closes the screen.
 * Any other status shows the server's error text and keeps the screen open so the user can try
 * again.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 其它信息
 */
public class OtherInfoActivity extends BaseActivity {
    private RelativeLayout backRl;
    private EditText mailboxEdit;
    private EditText qqEdit;
    private EditText weChatEdit;
    private EditText alipayEdit;
    private EditText taoBaoEdit;
    private Button submitBtn;
    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_qita_xinxi);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        // mContext is set here and not in onCreate; submit's network check and loading dialog both
        // depend on it.
        mContext = this;

        backRl = (RelativeLayout) findViewById(R.id.backRl);
        mailboxEdit = (EditText) findViewById(R.id.mailboxEdit);
        qqEdit = (EditText) findViewById(R.id.qqEdit);
        weChatEdit = (EditText) findViewById(R.id.weChatEdit);
        alipayEdit = (EditText) findViewById(R.id.alipayEdit);
        taoBaoEdit = (EditText) findViewById(R.id.taoBaoEdit);
        submitBtn = (Button) findViewById(R.id.submitBtn);
    }

    @Override
    public void initData() {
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
                // The prompt appears only when all five fields are empty; one filled field is
                // enough to submit, and the empty ones are still sent.
                if (TextUtils.isEmpty(mailboxEdit.getText()) && TextUtils.isEmpty(qqEdit.getText()) &&
                        TextUtils.isEmpty(weChatEdit.getText()) && TextUtils.isEmpty(alipayEdit.getText()) &&
                        TextUtils.isEmpty(taoBaoEdit.getText())) {
                    MToast.makeShortText("请输入信息");
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // Without a network it only shows the network_anomaly toast; no dialog opens and nothing
        // is sent.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams requestParams = new RequestParams();
            String url = "http://api.backend.example/individual/save-other-info";
            // All five values are sent, empty or not, each through DES.DesEncrypt; the keys differ
            // from the field names, e.g. alipayEdit goes under zhima and weChatEdit under wechart.
            requestParams.addQueryStringParameter("mail", DES.DesEncrypt(mailboxEdit.getText().toString()));
            requestParams.addQueryStringParameter("qq", DES.DesEncrypt(qqEdit.getText().toString()));
            requestParams.addQueryStringParameter("wechart", DES.DesEncrypt(weChatEdit.getText().toString()));
            requestParams.addQueryStringParameter("taobao", DES.DesEncrypt(taoBaoEdit.getText().toString()));
            requestParams.addQueryStringParameter("zhima", DES.DesEncrypt(alipayEdit.getText().toString()));
            // The values are added as query-string parameters while the request uses the POST
            // method; 1000 is the code handleMsg matches.
            getData(1000, url, requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        // Logs the raw reply before any status check, so failed submissions are logged too.
        MLogger.json(json);
        switch (msg.what) {
            case 1000:
                // Closes the dialog that submit opened, on both success and error replies.
                LoadingDialog.closeLoading();
                if (JsonUtils.getStatus(json) == 200) {
                    MToast.makeShortText("提交成功");
                    // The broadcast goes to the dataentering action and carries an "action" extra
                    // of fill_out_complete_action, so a receiver for that action can tell that
                    // this form was completed.
                    Intent intent = new Intent("packageName.dataentering_activity_action");
                    intent.putExtra("action", "packageName.fill_out_complete_action");
                    sendBroadcast(intent);
                    finish();
                } else {
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen without submitting and is consumed; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
