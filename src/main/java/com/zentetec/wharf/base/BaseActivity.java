/*
 * Base for activities that send HTTP requests and get the results back on the main thread.
 * onCreate registers the activity with AppContext and sets up ImmersionBar, and on EMUI 3.1
 * devices it also watches the navigationbar_is_min system setting so it can restyle the navigation
 * bar; onDestroy unregisters that observer and releases the bar. getData adds DES-encrypted udid
 * and token headers and hands the request to AsyncRunner with this activity as the listener.
 * onComplete and onException put the result text under "json" in a Message and post it to
 * mHandler, which calls the subclass's handleMsg. A 401 status instead ends the session and opens
 * LoginActivity.
 */
package com.zentetec.wharf.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.activity.AppContext;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.https.AsyncRunner;
import com.zentetec.wharf.listener.RequestListener;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.PhoneState;
import com.zhy.autolayout.AutoLayoutActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * @Desc: Activity 基类
 */
@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends AutoLayoutActivity implements View.OnClickListener, RequestListener {

    /**
     * 用来配置与Activity 相关的属性
     */
    private ImmersionBar mImmersionBar;


    /**
     * System setting read by the observer: 1 means the navigation keys are hidden, and any other
     * value means they are shown (0 when the setting is absent).
     */
    private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";

    /**
     * Built with a Handler created when the activity is constructed, so onChange is posted to that
     * thread's looper.
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = Settings.System.getInt(BaseActivity.this.getContentResolver(),
                    NAVIGATIONBAR_IS_MIN, 0);
            // Each branch ends with init(), because changed ImmersionBar options take effect only
            // when init() runs again.
            if (navigationBarIsMin == 1) {
                // 导航键隐藏了
                mImmersionBar.transparentNavigationBar().init();
            } else {
                // 导航键显示了
                mImmersionBar.navigationBarColor(android.R.color.black).fullScreen(false).init();
            }
        }
    };

    /**
     * 初始化数据，主要设置属性
     */
    public abstract void initData();


    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 设置监听器
     */
    public abstract void setListener();

    /**
     * 处理数据
     *
     * @param msg
     */
    public abstract void handleMsg(Message msg);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //activity集合
        AppContext.getInstance().addActivity(this);

        // Kept in a field because the observer and onDestroy both need the same instance.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();

        // The observer is registered only on EMUI 3.1, the system that provides this setting.
        if (OSUtils.isEMUI3_1()) {
            //监听虚拟导航键的显示状态
            //华为手机有此设置项
            getContentResolver().registerContentObserver(Settings.System.getUriFor
                    (NAVIGATIONBAR_IS_MIN), true, mNavigationStatusObserver);
        }

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * get data
     *
     * @param what
     * @param urlPath
     * @param params
     * @param httpMethod
     */
    public void getData(
            int what, String urlPath,
            RequestParams params,
            HttpRequest.HttpMethod httpMethod) {
        // Gson returns null for null input, so a user who is not logged in sends the placeholder
        // token "000000"; a stored token that is null or empty is replaced with the same
        // placeholder.
        LoginInfoBean loginInfoBean = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);
        String userToken = "";
        if (loginInfoBean != null) {
            userToken = loginInfoBean.getData().getUser_token();
            if (userToken == null || userToken.equals("")) {
                userToken = "000000";
            }
        } else {
            userToken = "000000";
        }
        MLogger.i("用户udid:  " + PhoneState.getAndroidID(this));
        //添加到请求头上去
        params.addHeader("x-udid", DES.DesEncrypt(PhoneState.getAndroidID(this)));
        params.addHeader("x-access-token", DES.DesEncrypt(userToken));

        // Passing this as the listener sends the response back through onComplete or onException.
        AsyncRunner.request(what, urlPath, params, httpMethod, this);
    }

    @Override
    public void onComplete(int requestCOde, String result) {
        MLogger.json(result);
        Message msg = mHandler.obtainMessage();
        msg.what = requestCOde;
        Bundle bundle = new Bundle();
        bundle.putString("json", result);
        msg.setData(bundle);
        // The status is checked before dispatch, so a 401 response never reaches handleMsg.
        int status = JsonUtils.getStatus(result);
        // On 401 the message is built but never sent; instead the loading dialog closes, a logout
        // action is broadcast, the error text is shown, the login flag is cleared and
        // LoginActivity is started.
        if (status == 401) {
            LoadingDialog.closeLoading();
            Intent intent = new Intent("packageName.userinfo_change_action");
            intent.putExtra("action", "packageName.logout_successfully_action");
            sendBroadcast(intent);
            MToast.makeLongText(JsonUtils.getError(result));
            UserState.setLoginStatus(false);
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 解析出错
     */
    @Override
    public void onException(String error) {
        Message msg = mHandler.obtainMessage();
        // The what code 10000 marks an error, so a request that also used 10000 as its code could
        // not be told apart from a failure.
        msg.what = 10000;
        Bundle bundle = new Bundle();
        bundle.putString("json", error);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Created on the main thread with the activity, so handleMsg runs on that thread whatever
     * thread the network callback arrived on.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the content resolver drops its reference to
        // this activity's observer.
        getContentResolver().unregisterContentObserver(mNavigationStatusObserver);
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

}
