/*
 * Sends network requests for non-Activity code and delivers the answers back through a Handler.
 * getData stores the context, adds DES-encrypted headers, and hands the request to AsyncRunner
 * with this object as the listener. onComplete either handles status 401 by logging the user out,
 * or posts the JSON to the handler, which calls the subclass's handleMsg. Errors go through
 * onComplete with code 10000. getData must run before any answer arrives, because onComplete uses
 * the stored context.
 */
package com.zentetec.wharf.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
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

/**
 * 非Activity类(弹窗、第三方登录等)的网络请求基类, 与BaseActivity同样加请求头并处理401
 */
@SuppressLint("HandlerLeak")
public abstract class BaseRequestResponse implements RequestListener {

    /**
     * Context of the latest getData call; a later call replaces it for all pending answers.
     */
    private Context mRequestContext;

    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so handleMsg runs on
     * that thread.
     */
    private final Handler mResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    /** 请求头 x-udid 和 x-access-token (未登录时为"000000") */
    public static void addHeaders(Context context, RequestParams params) {
        LoginInfoBean loginInfoBean = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);
        // With no stored user info the token is null and falls through to the default below.
        String userToken = loginInfoBean == null ? null : loginInfoBean.getData().getUser_token();
        // A null or empty token becomes "000000", so both headers are always sent.
        if (userToken == null || userToken.equals("")) {
            userToken = "000000";
        }
        params.addHeader("x-udid", DES.DesEncrypt(PhoneState.getAndroidID(context)));
        params.addHeader("x-access-token", DES.DesEncrypt(userToken));
    }

    public void getData(Context context, int what, String urlPath, RequestParams params, HttpRequest.HttpMethod httpMethod) {
        mRequestContext = context;
        addHeaders(context, params);
        AsyncRunner.request(what, urlPath, params, httpMethod, this);
    }

    @Override
    public void onComplete(int requestCode, String result) {
        // On 401 the loading dialog closes, a logout broadcast goes out, login status is cleared
        // and LoginActivity opens; handleMsg is not called.
        if (JsonUtils.getStatus(result) == 401) {
            LoadingDialog.closeLoading();
            Intent intent = new Intent("packageName.userinfo_change_action");
            intent.putExtra("action", "packageName.logout_successfully_action");
            mRequestContext.sendBroadcast(intent);
            MToast.makeLongText(JsonUtils.getError(result));
            UserState.setLoginStatus(false);
            mRequestContext.startActivity(new Intent(mRequestContext, LoginActivity.class));
            return;
        }
        // requestCode becomes msg.what, which lets handleMsg tell requests apart.
        Message msg = mResponseHandler.obtainMessage(requestCode);
        Bundle bundle = new Bundle();
        bundle.putString("json", result);
        msg.setData(bundle);
        mResponseHandler.sendMessage(msg);
    }

    @Override
    public void onException(String error) {
        // The error text is passed as the result under code 10000, so it also goes through the 401
        // check.
        onComplete(10000, error);
    }

    public abstract void handleMsg(Message msg);
}
