/*
 * Runs a two-step password reset against the backend user endpoints, with step tracking which
 * stage is showing. In step 1 the user enters a phone number and asks for an SMS code (request
 * 1000), which on success starts a 60-second countdown on the get-code button. The next button
 * then verifies that code (request 1002). A success stores the returned reset_token, stops the
 * countdown and swaps the form to the two password fields as step 2. In step 2 the next button
 * checks the passwords match and posts mobile, token and new password (request 1001); a success
 * opens LoginActivity and finishes. All replies arrive in handleMsg, keyed by these request codes.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zentetec.wharf.utils.VerifyFormat;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseActivity {

    private Button nextBtn;
    private RelativeLayout backRl,stepOneRl,stepTwoRl;
    private TextView stepOneTxt,stepTwoTxt;
    private String mUsernameStr;
    private ImageView usernameImg;
    private RelativeLayout usernameRl;
    private EditText phoneNumedit,verificationCodeEdit;
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private Button getCodeBtn;
    /**
     * Each string is read from its field at click time. resetToken comes from the verify-code
     * reply and is sent by resetPassword().
     */
    private String phoneStr,verificationCodeStr,passwordStr,passwordAgainStr,resetToken;
    private RelativeLayout verificationCodeRootRl,passwordRl,passwordAgainRl;
    /**
     * 1 until a verify-code reply with status 200 sets it to 2. It chooses which branch the next
     * button runs and which length threshold the text watcher applies.
     */
    private int step = 1;
    private Context mContext;
    /**
     * Non-null only while a countdown runs. onFinish and every cancel path set it back to null, so
     * the null check before creating a timer allows at most one countdown at a time.
     */
    private MCountDownTimer mCountDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .init();
        // The keyboard starts hidden, and pan mode shifts the window rather than resizing it when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mContext = FindPasswordActivity.this;
        initView();
        setListener();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        stepOneRl = (RelativeLayout) findViewById(R.id.stepOneRl);
        stepTwoRl = (RelativeLayout) findViewById(R.id.stepTwoRl);
        stepOneTxt = (TextView) findViewById(R.id.stepOneTxt);
        stepTwoTxt = (TextView) findViewById(R.id.stepTwoTxt);

        usernameImg = (ImageView) findViewById(R.id.usernameImg);
        phoneNumedit = (EditText) findViewById(R.id.phoneNumedit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        passwordAgainEdit = (EditText) findViewById(R.id.passwordAgainEdit);
        passwordRl = (RelativeLayout) findViewById(R.id.passwordRl);
        passwordAgainRl = (RelativeLayout) findViewById(R.id.passwordAgainRl);
        usernameRl = (RelativeLayout) findViewById(R.id.usernameRl);
        verificationCodeRootRl = (RelativeLayout) findViewById(R.id.verificationCodeRootRl);

        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setClickable(false);
        getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
        verificationCodeEdit = (EditText) findViewById(R.id.verificationCodeEdit);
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
    protected void onDestroy() {
        // Cancelling here stops later onTick calls from updating getCodeBtn after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void setListener() {
        // The watcher is attached only to passwordEdit, so only that field's length affects
        // nextBtn's clickability.
        passwordEdit.addTextChangedListener(new EditChangedListener());
        nextBtn.setOnClickListener(this);
        backRl.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRl:
                finish();
                break;
            case R.id.getCodeBtn:
                // The phone number is trimmed before checking. Empty input shows "请输入手机号码", a
                // number that fails VerifyFormat.isMobileNO shows a format toast, and only a valid
                // number reaches getVerificationCode().
                phoneStr = phoneNumedit.getText().toString().trim();

                if ((phoneStr!=null) && (phoneStr.equals(""))){
                    MToast.makeShortText("请输入手机号码");
                    return;
                }
                if ((phoneStr==null) && (phoneStr.equals(""))){
                    return;
                }
                if (!VerifyFormat.isMobileNO(phoneStr)){
                    MToast.makeShortText("手机号码格式不正确");
                    return;
                }
                getVerificationCode();
                break;
            case R.id.nextBtn:
                // Step 1 checks, in order, that the phone is non-empty, that it passes
                // VerifyFormat.isMobileNO, and that the trimmed code is non-empty. Only then does
                // checkcaptcha() send the code for verification.
                if (step == 1) {
                    phoneStr = phoneNumedit.getText().toString().trim();
                    if ((phoneStr==null) || (phoneStr.equals(""))){
                        MToast.makeShortText("请输入手机号码");
                        return;
                    }
                    if ((phoneStr!=null) || (phoneStr.equals(""))){
                        if (!VerifyFormat.isMobileNO(phoneStr)){
                            MToast.makeShortText("手机号码格式不正确");
                            return;
                        }
                        verificationCodeStr = verificationCodeEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(verificationCodeStr)){
                            MToast.makeShortText("请输入验证码");
                            return;
                        }
                        checkcaptcha();
                    }
                }
                if (step == 2){
                    passwordStr = passwordEdit.getText().toString().trim();
                    passwordAgainStr = passwordAgainEdit.getText().toString().trim();
                    // Step 2 checks in order: first password empty, repeat empty, then mismatch
                    // after trimming. For example, "abc123" and "abc124" stop at the mismatch
                    // toast; only equal non-empty values call resetPassword().
                    if (TextUtils.isEmpty(passwordStr)){
                        MToast.makeShortText("请输入密码");
                    }else if (TextUtils.isEmpty(passwordAgainStr)){
                        MToast.makeShortText("请再次输入密码");
                    }else if (!passwordStr.trim().equals(passwordAgainStr.trim())){
                        MToast.makeShortText("两次密码不一致");
                    }else{
                        resetPassword();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MLogger.v("获取验证码--json--\n"+json);
                // A status 200 reply locks getCodeBtn, grays its text and sets it to 15 pixels
                // (unit 0 is TypedValue.COMPLEX_UNIT_PX). It then starts a 60-second countdown if
                // none is running.
                if (JsonUtils.getStatus(json) == 200) {
                    MToast.makeShortText(R.string.sail_go);
                    //开始计时
                    getCodeBtn.setClickable(false);
                    getCodeBtn.setTextSize(0, 15);
                    getCodeBtn.setTextColor(getResources().getColor(R.color.textColorHint));
                    if (mCountDownTimer == null) {
                        mCountDownTimer = new MCountDownTimer(60);
                        mCountDownTimer.start();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                break;
            case 1001:
                LoadingDialog.closeLoading();
                MLogger.v("找回密码--json--"+json);
                // After a successful reset the login screen is opened, and this screen finishes so
                // it is not left behind on the back stack.
                if (JsonUtils.getStatus(json) == 200) {
                    MToast.makeLongText("密码重置成功");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1002:
                LoadingDialog.closeLoading();
                MLogger.v("验证验证码:" + json);
                if (JsonUtils.getStatus(json) == 200) {
                    // reset_token is read from the reply's "data" object. If parsing throws, the
                    // trace is printed and resetToken keeps its previous value, which is null if
                    // never set, while the flow still moves on to step 2.
                    try {
                        org.json.JSONObject jsonObject_reset = JsonUtils.getJSONObject(json, "data");
                        resetToken = jsonObject_reset.getString("reset_token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand
                    // to restore the get-code button and clear the field.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                        mCountDownTimer = null;
                    }
                    // Moves to step 2: the phone and code rows are hidden, the two password rows
                    // shown, the button relabelled "确定", and the step-two indicator recolored.
                    step = 2;
                    usernameRl.setVisibility(View.GONE);
                    verificationCodeRootRl.setVisibility(View.GONE);
                    passwordRl.setVisibility(View.VISIBLE);
                    passwordAgainRl.setVisibility(View.VISIBLE);
                    nextBtn.setText("确定");
                    nextBtn.setClickable(false);
                    stepTwoTxt.setTextColor(getResources().getColor(R.color.main_body_text));
                }else {
                    // When verification fails, the countdown is stopped and getCodeBtn re-enabled
                    // as "重新获取", so the user can request a fresh code at once.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                        mCountDownTimer = null;
                    }
                    getCodeBtn.setClickable(true);
                    getCodeBtn.setText("重新获取");
                    getCodeBtn.setTextColor(getResources().getColor(R.color.main_color));
                    mCountDownTimer = null;
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码倒计时
     */
    public class MCountDownTimer extends CountDownTimer {

        /**
         * @param second 倒计时时间（秒）
         */
        public MCountDownTimer(long second) {
            // Converts seconds into the total milliseconds with a 1000 ms tick; for example, 60
            // gives 60000 ms ticking once per second.
            super(second * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59400 ms shows as "59秒".
            getCodeBtn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            getCodeBtn.setClickable(true);
            getCodeBtn.setTextColor(getResources().getColor(R.color.main_color));
            getCodeBtn.setText("重新获取");
            // Clearing the outer field lets the next successful code request create a new timer.
            mCountDownTimer = null;
        }
    }


    private void getVerificationCode() {
        if (NetworkUtil.isNetwork(mContext)){
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // Both the phone number and the fixed scenario "reset" are passed through
            // DES.DesEncrypt. Request code 1000 routes the reply to the countdown branch of
            // handleMsg.
            params.addBodyParameter("mobile", DES.DesEncrypt(phoneStr));
            params.addBodyParameter("scenario", DES.DesEncrypt("reset"));
            getData(1000, "https://api.backend.example/user/code", params, HttpRequest.HttpMethod.POST);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
    private void resetPassword(){
        if (NetworkUtil.isNetwork(mContext)){
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", DES.DesEncrypt(phoneStr));
            // Sends the token stored from the verify-code reply together with the phone number
            // from step 1 and the new password.
            params.addBodyParameter("reset_token", DES.DesEncrypt(resetToken));
            params.addBodyParameter("password", DES.DesEncrypt(passwordStr));
            getData(1001, "https://api.backend.example/user/reset-password", params, HttpRequest.HttpMethod.POST);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    private void checkcaptcha(){
        if (NetworkUtil.isNetwork(mContext)){
            LoadingDialog.showLoading(mContext);
            // The phone number is re-read from the field here, so the verified number is the one
            // currently typed.
            phoneStr = phoneNumedit.getText().toString().trim();
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", DES.DesEncrypt(phoneStr));
            params.addBodyParameter("scenario", DES.DesEncrypt("reset"));
            params.addBodyParameter("code", DES.DesEncrypt(verificationCodeStr));
            // Request code 1002 routes the reply to the branch that stores reset_token and
            // switches to step 2.
            getData(1002, "https://api.backend.example/user/verify-code", params, HttpRequest.HttpMethod.POST);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }


    }

    /**
     * Sets nextBtn clickable by the length of passwordEdit's text, using a threshold that depends
     * on step. In step 1 more than 3 characters are needed, and in step 2 more than 5; for
     * example, "abcde" (5) leaves it unclickable while "abcdef" (6) enables it.
     */
    public class EditChangedListener implements TextWatcher {

        private CharSequence temp;// 监听前的文本


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i("ContentValues", "输入文本之前的状态");
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            Log.i("ContentValues", "输入文字中的状态，count是一次性输入字符数");

            if(step == 1){
                if (s.length() > 3){
                    nextBtn.setClickable(true);
                }else {
                    nextBtn.setClickable(false);
                }
            }
            if(step == 2){
                if (s.length() > 5){
                    nextBtn.setClickable(true);
                }else {
                    nextBtn.setClickable(false);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("ContentValues", "输入文字后的状态");
        }
    }

}
