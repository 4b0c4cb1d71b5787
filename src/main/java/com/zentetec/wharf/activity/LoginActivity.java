/*
 * Handles sign-in by phone number and password, plus third-party sign-in through ShareSDK. Clicks
 * arrive in onClick. The login button validates the fields and calls LoginUserInfor. The WeChat
 * button authorizes through the SDK, stores the profile in fields and, via mHandler, calls
 * ShareLogin. Both requests go out through the inherited getData with code 1000, and handleMsg
 * case 1000 reads the JSON reply; on status 200 it saves the session in UserState, broadcasts the
 * change, opens MainActivity and finishes. The QQ and Weibo buttons go through shareLogin, whose
 * listener only logs what it gets.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.sharesdk.login.demo.login.LoginApi;
import cn.sharesdk.onekeyshare.sharesdk.login.demo.login.OnLoginListener;
import cn.sharesdk.onekeyshare.sharesdk.login.demo.login.UserInfo;
import cn.sharesdk.wechat.friends.Wechat;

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
import com.zentetec.wharf.utils.InputTools;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.VerifyFormat;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private static String TAG = "登录页面";

    private RelativeLayout backRl;
    /**
     * Set from the trimmed fields on each login tap and read again in handleMsg to store the
     * session, so they must keep the submitted values until the reply arrives.
     */
    private String mUsernameStr;
    private String mPasswordStr;
    private TextView mRegisterText;
    private Button mLoginBtn;
    private Context mContext;
    private EditText mUsernameEdit;
    private EditText mPasswordEdit;
    private ImageView weixinLoginImg;
    private ImageView qqLoginImg;
    private ImageView weiboLoginImg;
    private TextView mFindpasswordTxt;
    private TextView registerText;

    /**
     * Message codes mHandler dispatches on: 8193 is sent when WeChat authorization returns the
     * profile, 8194 on authorization error and 8195 on cancel.
     */
    private static final int MSG_INSERT_DB = 8193;
    private static final int MSG_DELETE_DB = 8194;
    private static final int MSG_SHOW_IMG = 8195;

    /**
     * Third-party profile written by the WeChat onComplete callback and read by ShareLogin; all
     * four are set before 8193 is sent, so the handler always sees a complete set.
     */
    private String otherId;
    private String nickname;
    private String img;
    private String sexStr;

    /**
     * True while the password is masked; it starts true, so the first tap on showPassWordRl
     * reveals the text and flips this to false.
     */
    private boolean passwordVisible = true;
    private RelativeLayout showPassWordRl;
    /**
     * Created with no Looper argument while the activity is being constructed, so handleMessage
     * runs on that thread; the WeChat listener posts here rather than showing toasts or starting
     * the request itself.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_INSERT_DB:
                    // Starts the server-side third-party login using the profile fields that
                    // onComplete stored just before sending this message.
                    ShareLogin("2");
                    break;
                case MSG_DELETE_DB:
                    MToast.makeShortText("登录授权失败");
                    break;
                case MSG_SHOW_IMG:
                    MToast.makeShortText("登录授权取消");
                    break;
            }
        }
    };
    private ImageView showPassWordImg;
    private long exitTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Black status bar. The keyboard stays hidden on entry and the window pans rather than
        // resizes when it opens.
        ImmersionBar.with(this).statusBarColor(R.color.black).init();
        mContext = this;
          ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // setListener must follow initView, since it attaches this activity to the views initView
        // looks up; initData does nothing here.
        initData();
        initView();
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 注册触发事件
            case R.id.registerText:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            // 登录按钮触发事件
            case R.id.loginBtn:
                // Input is trimmed, so surrounding spaces are neither validated nor sent, and
                // these trimmed values are what handleMsg later stores.
                mUsernameStr = mUsernameEdit.getText().toString().trim();
                mPasswordStr = mPasswordEdit.getText().toString().trim();
                // 判断用户输入用户名以及密码的格式是否正确
                if (mUsernameStr != null && !mUsernameStr.equals("")) {
                    if (mUsernameStr == null && mUsernameStr.equals("")) return;

                    //判断手机号码格式
                    if (!VerifyFormat.isMobileNO(mUsernameStr)) {
                        MToast.makeShortText("手机号码格式不正确");
                        return;
                    }

                    if (mPasswordStr == null || mPasswordStr.equals("")) {
                        MToast.makeShortText("请输入密码");
                        return;
                    }
                    //判断密码格式
                    if (mPasswordStr.length() < 6) {
                        MToast.makeShortText("密码应为6-16个任意字符");
                    } else {
                        LoginUserInfor();
                    }

                } else {
                    MToast.makeShortText("请输入手机号码");
                }
                break;
            case R.id.showPassWordRl:
                // Swapping the transformation method can move the cursor, so setSelection puts it
                // back after the last character on each switch, and the eye icon changes to match.
                if (passwordVisible) {
                    //设置EditText文本为可见的
                    mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = false;
                    //调整光标位置
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                    showPassWordImg.setImageResource(R.mipmap.button_xianshi);

                } else {
                    //设置EditText文本为隐藏的
                    mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = true;
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                    showPassWordImg.setImageResource(R.mipmap.botton_yincang);
                }
                break;
            case R.id.findPassWordBtn:
                startActivity(new Intent(mContext, FindPasswordActivity.class));
                break;

            case R.id.weixinLoginImg:
                MDebug.debug(mContext, "微信登录");
                //微信登录
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        MDebug.debug(mContext, "---微信登录授权成功--1");
                        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            MLogger.i(key + "： " + value);
                        }
                        // Only the user-info action carries the profile; a completion with any
                        // other action code starts no login.
                        if (i == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = platform.getDb();//获取数平台数据DB
                            //通过DB获取各种数据
                            platDB.getToken();
                            platDB.getUserGender();
                            platDB.getUserIcon();
                            platDB.getUserId();
                            platDB.getUserName();

                            // The profile is read from the raw response map by key; toString is
                            // called on each value, so all four keys must be present.
                            otherId = hashMap.get("unionid").toString();
                            nickname = hashMap.get("nickname").toString();
                            img = hashMap.get("headimgurl").toString();
                            sexStr = hashMap.get("sex").toString();

                            // Maps the platform's sex code to the one sent to the server: "1"
                            // becomes "0", and any other value, such as "2", becomes "1".
                            if (sexStr.equals("1")) {
                                sexStr = "0";//男
                            } else {
                                sexStr = "1";//女

                            }
                            MDebug.debug(mContext, "------微信登录授权成功--1---ShareLogin" );
                            mHandler.sendEmptyMessage(MSG_INSERT_DB);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        MDebug.debug(mContext, "---微信登录授权失败");
                        // Failure and cancel only lead to a toast through mHandler; no request is
                        // sent and the profile fields keep whatever they held.
                        mHandler.sendEmptyMessage(MSG_DELETE_DB);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        MDebug.debug(mContext, "---微信登录授权取消");
                        mHandler.sendEmptyMessage(MSG_SHOW_IMG);
                    }
                });
                wechat.showUser(null);//授权并获取用户信息

                break;
            case R.id.qqLoginImg:
                MDebug.debug(mContext, "QQ登录");
                // QQ and Weibo go through the LoginApi helper with the platform name; its listener
                // logs the result and sends nothing to the server.
                shareLogin("QQ");


                break;
            case R.id.weiboLoginImg:
                MDebug.debug(mContext, "微博登录");
                shareLogin("SinaWeibo");
                break;

            //返回
            case R.id.backRl:
                // Hides the soft keyboard before finishing so it does not stay open over the
                // previous screen.
                InputTools.HideKeyboard(mLoginBtn);
                finish();
                break;

        }
    }

    /**
     * Sends the stored third-party profile, each field DES-encrypted, with otherType chosen by the
     * caller, under request code 1000, the same code handleMsg matches for phone login. Without a
     * network it only shows a toast and no loading dialog is opened.
     */
    private void ShareLogin(String otherType) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("otherId", DES.DesEncrypt(otherId));//第三方id加密
            params.addBodyParameter("nickname", DES.DesEncrypt(nickname));
            params.addBodyParameter("otherType", DES.DesEncrypt(otherType));
            params.addBodyParameter("img", DES.DesEncrypt(img));
            params.addBodyParameter("sex", DES.DesEncrypt(sexStr));
            getData(1000, "http://api.wharf-app.example//Login/othenLogin", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    /**
     * Runs the LoginApi flow for the named platform. Both callbacks log and return true, and
     * nothing from res is copied into the profile fields.
     */
    private void shareLogin(String type) {
        LoginApi api = new LoginApi();
//设置登录的平台后执行登录的方法
        api.setPlatform(type);  //此处填的是平台的名字
        api.setOnLoginListener(new OnLoginListener() {//成功后返回的信息
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                MLogger.i(platform);
                MDebug.debug(mContext, "第三方登录成功 ---res---: " + platform);
                for (Map.Entry<String, Object> entry : res.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    MDebug.debug(mContext, "第三方登录成功 ---res---: " + key + "： " + value);
                }
                return true;
            }

            public boolean onRegister(UserInfo info) {
                MLogger.i("shareLogin--onRegister:" + info.toString());
                return true;
            }
        });
        api.login(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call to record time spent on this page.
        MobclickAgent.onPause(this); //统计时长
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mRegisterText = (TextView) findViewById(R.id.registerText);
        mUsernameEdit = (EditText) findViewById(R.id.login_username_edit);
        mPasswordEdit = (EditText) findViewById(R.id.mPasswordEdit);
        mFindpasswordTxt = (TextView) findViewById(R.id.findPassWordBtn);
        mLoginBtn = (Button) findViewById(R.id.loginBtn);
        weixinLoginImg = (ImageView) findViewById(R.id.weixinLoginImg);
        qqLoginImg = (ImageView) findViewById(R.id.qqLoginImg);
        weiboLoginImg = (ImageView) findViewById(R.id.weiboLoginImg);
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        showPassWordRl = (RelativeLayout) findViewById(R.id.showPassWordRl);
        showPassWordImg = (ImageView) findViewById(R.id.showPassWordImg);
    }

    @Override
    public void setListener() {
        mRegisterText.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mFindpasswordTxt.setOnClickListener(this);
        weixinLoginImg.setOnClickListener(this);
        qqLoginImg.setOnClickListener(this);
        weiboLoginImg.setOnClickListener(this);
        backRl.setOnClickListener(this);
        showPassWordRl.setOnClickListener(this);
    }

    /**
     * Phone login: sends the trimmed phone and password DES-encrypted as mobile and password with
     * request code 1000. The loading dialog opened here is closed in handleMsg. Without a network
     * it closes any loading dialog and shows a toast.
     */
    private void LoginUserInfor() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", DES.DesEncrypt(mUsernameStr));
            params.addBodyParameter("password", DES.DesEncrypt(mPasswordStr));
            getData(1000, "http://api.wharf-app.example/user/login", params, HttpRequest.HttpMethod.POST);
        } else {
            LoadingDialog.closeLoading();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(android.os.Message msg) {
        // The reply body arrives in the message bundle under "json"; only code 1000 is handled, so
        // other codes do nothing.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            //登录返回信息
            case 1000:
                LoadingDialog.closeLoading();
                MLogger.v("登录", json);
                //获取返回的状态码
                if (JsonUtils.getStatus(json) == 200) {
                    LoginInfoBean loginInfoBean = new Gson().fromJson(json, LoginInfoBean.class);
                    // Saves the login flag, the phone and password from this page and the raw
                    // reply JSON in UserState before leaving, so later screens can read them.
                    UserState.setLoginStatus(true);
                    UserState.setUserPassword(mPasswordStr);
                    UserState.setUserPhone(mUsernameStr);
                    UserState.setUserInfo(json);
                    //登录成功后,发送广播,登录状态改变
                    Intent intent = new Intent("packageName.userinfo_change_action");
                    intent.putExtra("action", "packageName.login_successfully_action");
                    sendBroadcast(intent);
                    MobclickAgent.onProfileSignIn(mUsernameStr);
                    // Opens the main screen and finishes this one, so going back from MainActivity
                    // does not return to the login form.
                    startActivity(new Intent(mContext, MainActivity.class));
                    LoginActivity.this.finish();
                } else {
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page on key down and consumes the event, so the default handling never
        // runs for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
