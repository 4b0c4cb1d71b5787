/*
 * Collects a cardholder name, a card number and a reserved phone number, then asks the server to
 * bind the card. At start it fetches user info (request 1000). If that parses into IndividualBean,
 * it fetches the binding conditions (1001) into bankCardListBean; a parse failure sends the user
 * to identity checking instead. On submit, need_sms decides between requesting an SMS code (1002),
 * which opens a code popup, and binding directly with an empty code (1003). The popup reports back
 * through a broadcast receiver that is registered in initData and unregistered in onDestroy. A
 * successful bind broadcasts and finishes.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.BankCardListBean;
import com.zentetec.wharf.bean.IndividualBean;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.popup.SubmitMessagesPop;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

public class AddBankCardActivity extends BaseActivity {

    /**
     * Set in initView. Used for network checks, dialogs, the popup and receiver registration, so
     * it must be set before initData runs.
     */
    private Activity mContext;
    private RelativeLayout backRl;
    private EditText usernameEdit, backCardNumEdit, phoneNumEdit;
    private Button submitBtn;

    /**
     * Created and registered in registerMReceiver, and unregistered in onDestroy.
     */
    private MReceiver mReceiver;
    private SubmitMessagesPop submitMessagesPop;
    /**
     * Stays null until case 1001 succeeds. Submitting checks it to decide whether an SMS code is
     * needed.
     */
    private BankCardListBean bankCardListBean;


    //个人
    private IndividualBean individualBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and pans the window, rather than
        // resizing it, when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_bankcard);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, .2f)
                .init();
        // initView must come first because setListener and initData use its views and mContext.
        initView();
        setListener();
        initData();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        usernameEdit = (EditText) findViewById(R.id.usernameEdit);
        backCardNumEdit = (EditText) findViewById(R.id.backCardNumEdit);
        phoneNumEdit = (EditText) findViewById(R.id.phoneNumEdit);
        submitBtn = (Button) findViewById(R.id.submitBtn);
    }

    @Override
    public void initData() {
        getUserInfo();
        registerMReceiver();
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
                // Checks the fields in order and shows a toast only for the first empty one.
                // TextUtils.isEmpty treats only zero-length text as empty.
                if (TextUtils.isEmpty(usernameEdit.getText())) {
                    MToast.makeShortText("请输入持卡人");
                } else if (TextUtils.isEmpty(backCardNumEdit.getText())) {
                    MToast.makeShortText("请输入银行卡号，仅支持储蓄卡");
                } else if (TextUtils.isEmpty(phoneNumEdit.getText())) {
                    MToast.makeShortText("请输入银行预留手机号");
                } else if (bankCardListBean == null) {
                    MToast.makeShortText(R.string.network_anomaly);
                    isNeedMsmBindCard();
                } else {
                    if (bankCardListBean.getData().isNeed_sms()) {
                        bindSms();
                    } else {
                        // No SMS code is needed, so binding proceeds with an empty code.
                        bindCard("");
                    }
                }
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String str = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                MLogger.v("获取用户信息：" + str);
                // Only status 200 counts as success for these endpoints.
                if (JsonUtils.getStatus(str) == 200) {
                    Gson gson = new Gson();
                    try {
                        // A Gson parse failure is treated as missing identity verification. It
                        // closes the dialog, opens IdentityCheckActivity and finishes; the return
                        // skips the conditions fetch.
                        individualBean = gson.fromJson(str, IndividualBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoadingDialog.closeLoading();
                        MToast.makeLongText("请先进行身份认证");
                        startActivity(new Intent(mContext, IdentityCheckActivity.class));
                        finish();
                        return;
                    }
                    // The dialog opened by getUserInfo stays up until case 1001 closes it.
                    isNeedMsmBindCard();
                } else {
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(str));
                }
                break;
            case 1001:
                LoadingDialog.closeLoading();
                MLogger.v("获取办卡条件是否需要短信验证码：" + str);
                if (JsonUtils.getStatus(str) == 200) {
                    bankCardListBean = new Gson().fromJson(str, BankCardListBean.class);
                } else {
                    MToast.makeLongText(JsonUtils.getError(str));
                }
                break;
            case 1002:
                LoadingDialog.closeLoading();
                MLogger.v("获取短信验证码：" + str);
                if (JsonUtils.getStatus(str) == 200) {
                    MToast.makeShortText("验证码已发送");
                    // A new popup is created each time a code is sent. It is anchored to backRl.
                    submitMessagesPop = new SubmitMessagesPop(mContext, "请输入发送给您的验证码");
                    submitMessagesPop.initPoputWindow(backRl);
                } else {
                    MToast.makeLongText(JsonUtils.getError(str));
                }
                break;
            case 1003:
                LoadingDialog.closeLoading();
                MLogger.v("绑卡：" + str);
                if (JsonUtils.getStatus(str) == 200) {
                    MToast.makeShortText("提交成功");
                    // Notifies receivers of this action that the card details are complete, then
                    // closes the screen.
                    Intent intent = new Intent("packageName.dataentering_activity_action");
                    intent.putExtra("action", "packageName.fill_out_complete_action");
                    sendBroadcast(intent);
                    finish();
                } else {
                    MToast.makeLongText(JsonUtils.getError(str));
                }
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            getData(1000, "http://api.service.example/individual/user-base-info", new RequestParams(), HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取办卡条件是否需要短信验证码
     */
    private void isNeedMsmBindCard() {
        if (NetworkUtil.isNetwork(mContext)) {
            // Shows no loading dialog of its own. Case 1001 closes any dialog still open.
            getData(1001, "http://api.service.example/bankcard/bankcard-list", new RequestParams(), HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取验证短信
     */
    private void bindSms() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // The card number and phone are sent DES-encrypted, exactly as typed.
            params.addBodyParameter("card_no", DES.DesEncrypt(backCardNumEdit.getText().toString()));
            params.addBodyParameter("mobile", DES.DesEncrypt(phoneNumEdit.getText().toString()));
            getData(1002, "http://api.service.example/bankcard/bind-sms", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 绑卡
     */
    private void bindCard(String code) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("card_no", DES.DesEncrypt(backCardNumEdit.getText().toString()));
            params.addBodyParameter("mobile", DES.DesEncrypt(phoneNumEdit.getText().toString()));
            // The code is encrypted even when it is the empty string used for binding without SMS.
            params.addBodyParameter("code", DES.DesEncrypt(code));
            getData(1003, "http://api.service.example/bankcard/bind-card", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 注册广播
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.add_bankcard_activity_action");
        // From Android 13, a receiver registered at runtime must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, intentFilter);
        }
    }

    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action extra: one value asks for a new SMS code, the other binds
            // with the code carried in msm_code.
            String value = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.add_bankcard_activity_action")) {
                if (value.equals("packageName.get_msm_code_action")) {
                    bindSms();
                }
                if (value.equals("packageName.confirm_action")) {
                    bindCard(intent.getStringExtra("msm_code"));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mReceiver);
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

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks only the key code, not the event's action. Any back key event closes the screen
        // and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
