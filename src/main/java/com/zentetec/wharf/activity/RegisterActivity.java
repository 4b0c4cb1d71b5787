/*
 * Registers a new account by phone number in two steps: the user first requests an SMS
 * verification code, then submits the phone number, the code and a password. onClick checks the
 * inputs and calls getCode or register. Each of these passes its fields through DES.DesEncrypt and
 * posts them with getData under a request code (1000 or 1002), and handleMsg switches on that same
 * code to act on the JSON reply. A successful code request locks the button and starts a 60-second
 * MCountDownTimer. A successful registration saves the login state in UserState, broadcasts a
 * login action and opens MainActivity. phoneStr and passwordStr are set in onClick and read again
 * when the reply arrives, so they hold the values from the last button press.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.bean.UserInfoEntity;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.VerifyFormat;
import com.umeng.analytics.MobclickAgent;

/**
 *  注册
 *
 */

public class RegisterActivity extends BaseActivity {
    private Context mContext ;
    private EditText phoneNumedit;
    private Button getCodeBtn, registerBtn;
    private TextView loginTxt ,agreementTxt;
    private RelativeLayout backRl ,showPassWordRl;
    private String nicknameSrtr ;
    /**
     * Non-null only while a countdown is running. onFinish and onDestroy set it back to null, and
     * handleMsg starts a new timer only when it is null, so repeated successful code replies never
     * run two timers at once.
     */
    private MCountDownTimer mCountDownTimer ;
    private EditText verificationCodeEdit, mPasswordEdit;
    private ImageView showPassWordImg;
    /**
     * True while the password is masked, meaning the next tap on showPassWordRl switches the field
     * to plain text. Each tap flips it, so it starts masked.
     */
    private boolean passwordVisible = true ;

    /**
     * Filled from the inputs on each button press, then read by the request builders and again by
     * handleMsg when the reply comes back.
     */
    private String phoneStr, verificationCodeStr, passwordStr, phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .init();
        // Pans the window instead of resizing it for the keyboard, and keeps the keyboard hidden
        // when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏虚拟键盘
        // Set before initView and setListener. It is used for the network check, the loading
        // dialog and the intents.
        mContext = this ;
        initView();
        // Must run after initView, because it calls methods on the views that initView looks up.
        setListener();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        phoneNumedit = (EditText) findViewById(R.id.phoneNumedit);
        verificationCodeEdit = (EditText) findViewById(R.id.verificationCodeEdit);
        mPasswordEdit = (EditText) findViewById(R.id.mPasswordEdit);
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
        loginTxt = (TextView) findViewById(R.id.loginTxt);
        registerBtn = (Button) findViewById(R.id.registerBtn);
        showPassWordRl = (RelativeLayout) findViewById(R.id.showPassWordRl) ;
        showPassWordImg = (ImageView) findViewById(R.id.showPassWordImg) ;
        agreementTxt = (TextView) findViewById(R.id.agreementTxt) ;
    }

    @Override
    public void setListener() {
        // All six views share this activity as their click listener, and onClick tells them apart
        // by view id.
        backRl.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        loginTxt.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        showPassWordRl.setOnClickListener(this);
        agreementTxt.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this );
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so that its callbacks stop updating the button after the activity
        // is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRl:
                finish();           //返回
                break;
            case R.id.getCodeBtn:
                // Trimmed, so input made only of spaces counts as empty and shows the "enter phone
                // number" toast.
                phoneStr = phoneNumedit.getText().toString().trim();
                if (phoneStr != null && !phoneStr.equals("")) {
                    // A number that fails VerifyFormat.isMobileNO returns before any request is
                    // sent.
                    if (!VerifyFormat.isMobileNO(phoneStr)) {
                        MToast.makeShortText("手机号码格式不正确");
                        return;
                    }
                    getCode();      //获取验证码
                }else
                    MToast.makeShortText("请输入手机号码");
                break;
            case R.id.loginTxt:           //登录
                finish();
                break;
            case R.id.agreementTxt:       //注册协议
                // Opens PDFActivity, passing the agreement file name and this activity's name as
                // extras.
                Intent register = new Intent(mContext , PDFActivity.class);
                register.putExtra("URL", "register.pdf");
                register.putExtra("origin", "RegisterActivity");
                startActivity(register);
                break;
            case R.id.registerBtn:
                /* 注册账号 */
                phoneStr = phoneNumedit.getText().toString().trim();
                passwordStr = mPasswordEdit.getText().toString().trim();
                verificationCodeStr =verificationCodeEdit.getText().toString().trim();
                // The checks run in order: phone empty, phone format, code empty, password empty.
                // Only the first one that fails shows a toast. For example, a valid phone with
                // both the code and the password empty shows just "请输入验证码".
                if (phoneStr != null && !phoneStr.equals("")) {
                    if (!VerifyFormat.isMobileNO(phoneStr)) {
                        MToast.makeShortText("手机号码格式不正确");
                        return;
                    }
                    if (verificationCodeStr != null && !verificationCodeStr.equals("")) {
                        if (passwordStr == null || passwordStr.equals("")) {
                            MToast.makeShortText("请输入密码");
                            return;
                        }
                        register();     //注册账号
                    }else
                        MToast.makeShortText("请输入验证码");
                }else
                    MToast.makeShortText("请输入手机号码");
                break;
            case R.id.showPassWordRl:
                if (passwordVisible) {
                    //选中状态 显示明文--设置为可见的密码
                    mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = false;
                    // Puts the cursor back at the end of the text after the transformation method
                    // has been swapped.
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                    showPassWordImg.setImageResource(R.mipmap.button_xianshi);
                } else {
                    //不选中状态 显示暗文--设置为隐藏密码
                    mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = true;
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                    showPassWordImg.setImageResource(R.mipmap.botton_yincang);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 消息提示
     * @param msg
     */
    @Override
    public void handleMsg(Message msg) {
        // Every reply arrives as a "json" string in the message bundle. The loading dialog opened
        // by the request method is closed first for every request code.
        String json = msg.getData().getString("json");
        LoadingDialog.closeLoading();
        MLogger.json(json);
        switch (msg.what) {
            case 1000:       //获取验证码
                MLogger.v("获取验证码--json--\n" + json);
                // Only status 200 counts as success. Any other status shows the server's error
                // text from JsonUtils.getError.
                if (JsonUtils.getStatus(json) == 200) {
                    MToast.makeShortText(R.string.sail_go);
                    getCodeBtn.setClickable(false);
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the label is set to 15 pixels.
                    getCodeBtn.setTextSize(0 ,15);
                    getCodeBtn.setTextColor(getResources().getColor(R.color.textColorHint));
                    if (mCountDownTimer == null) {
                        // The constructor takes seconds, so 60 becomes 60000 ms with one tick each
                        // second.
                        mCountDownTimer = new MCountDownTimer(60);          //倒计时60s
                        mCountDownTimer.start();
                    }

                }else {
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1002:       //注册账号
                MLogger.v("注册账号--json--\n" + json);
                if (JsonUtils.getStatus(json) == 200) {
                    MToast.makeLongText(R.string.register_succeed);
                    // Parsed only so its user token can be passed to the analytics sign-in below.
                    LoginInfoBean loginInfoBean = new Gson().fromJson(json, LoginInfoBean.class);
                    /* 登录成功 保留用户信息 */
                    UserState.setLoginStatus(true);
                    // Stores passwordStr and phoneStr as captured on the last register press.
                    // ResetPasswordActivity later reads the phone number and this JSON back from
                    // UserState.
                    UserState.setUserPassword(passwordStr);
                    UserState.setUserPhone(phoneStr);
                    UserState.setUserInfo(json);
                    // Receivers filter on the action string "packageName.userinfo_change_action"
                    // and tell login apart from logout by the "action" extra.
                    Intent intent = new Intent("packageName.userinfo_change_action");
                    intent.putExtra("action", "packageName.login_successfully_action");
                    sendBroadcast(intent);
                    /* 用户登录 */
                    MobclickAgent.onProfileSignIn(loginInfoBean.getData().getUser_token().toString());
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }else {
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1003:       //登录信息
                LoadingDialog.closeLoading();
                if (JsonUtils.getStatus(json) == 200) {
                    LoadingDialog.closeLoading();
                    MLogger.v("登录--json--" + json);
                    JsonUtils.getJSONObject(json, "data");
                    UserInfoEntity person = new Gson().fromJson(JsonUtils.getJSONObject(json, "data")
                            .toString(), UserInfoEntity.class);
                    MLogger.v("登录--person--" + person.toString());
                    /* 登录成功 保留用户信息 */
                    UserState.setLoginStatus(true);
                    UserState.setUserPassword(passwordStr);
                    MDebug.debug(mContext, "登陆时获取的用户信息: "+ JsonUtils.getJSONObject(json, "data").toString());
                    UserState.setUserInfo(JsonUtils.getJSONObject(json, "data").toString());
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }else {
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            default:
                break;
        }
    }

    /**
     *  登录
     */
    private void LoginUserInfor() {
        if(NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext );
            RequestParams params = new RequestParams();
            params.addBodyParameter("email", DES.DesEncrypt(phoneStr));
            params.addBodyParameter("password", DES.DesEncrypt(passwordStr));
            getData(1003, "http://api.wharf.example/user/login", params, HttpRequest.HttpMethod.POST);
        }else {
            LoadingDialog.showLoading(mContext);
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     *  获取验证码
     */
    private void getCode() {
        if(NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // Both the phone number and the fixed scenario value "register" are passed through
            // DES.DesEncrypt before sending.
            params.addBodyParameter("mobile", DES.DesEncrypt(phoneStr));
            params.addBodyParameter("scenario", DES.DesEncrypt("register"));
            // Request code 1000 matches the verification-code case in handleMsg.
            getData(1000, "http://api.wharf.example/user/code", params, HttpRequest.HttpMethod.POST);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     *  注册账号
     */
    private void register() {
        if(NetworkUtil.isNetwork(mContext)) {
            // The dialog stays open until handleMsg closes it when the reply arrives.
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", DES.DesEncrypt(phoneStr));
            params.addBodyParameter("password", DES.DesEncrypt(passwordStr));
            params.addBodyParameter("code", DES.DesEncrypt(verificationCodeStr));
            params.addBodyParameter("ref", DES.DesEncrypt("wwftest"));
            // Request code 1002 matches the registration case in handleMsg.
            getData(1002, "http://api.wharf.example/user/register", params, HttpRequest.HttpMethod.POST);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 倒计时 内部类
     */
    public class MCountDownTimer extends CountDownTimer {
        /**
         * s为单位
         * @param millisInFuture    倒计时秒数
         */
        public MCountDownTimer(long millisInFuture) {
            // Converts seconds to milliseconds and ticks every 1000 ms. For example, 60 gives a
            // 60000 ms countdown with about one tick per second.
            super(millisInFuture * 1000, 1000);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again with the retry label, then clears mCountDownTimer
            // so that the next successful code reply can start a fresh timer.
            getCodeBtn.setClickable(true);
            getCodeBtn.setText("重新获取");
            getCodeBtn.setTextColor(getResources().getColor(R.color.main_color));
            mCountDownTimer = null ;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(mCountDownTimer != null ) {
                // Integer division shows whole seconds left. For example, 59400 ms shows "59秒".
                getCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            }
        }
    }

}
