/*
 * Simpler base for activities that send HTTP requests. onCreate registers the activity with
 * AppContext and starts ImmersionBar, and onDestroy releases it. getData adds DES-encrypted query
 * parameters t, aid and ver and sends the request through AsyncRunner with this activity as the
 * listener. Unlike BaseActivity, it adds no headers and does not check the status: every result or
 * error is posted to mHandler under "json" and handled by handleMsg.
 */
package com.zentetec.wharf.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.activity.AppContext;
import com.zentetec.wharf.https.AsyncRunner;
import com.zentetec.wharf.listener.RequestListener;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.utils.FileUtils;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * @Desc: Activity 基类
 */
@SuppressLint("HandlerLeak")
public abstract class BaseAppCompatActivity extends AutoLayoutActivity implements View.OnClickListener, RequestListener {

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
        ImmersionBar.with(this).init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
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
        // 时间混淆
        String time = DateFormatterTool.getTime();
        // Every query parameter is DES-encrypted before it is added, starting with the current
        // time from DateFormatterTool.
        params.addQueryStringParameter("t", DES.DesEncrypt(time));// 加密后的时间戳
        // 应用id
        params.addQueryStringParameter("aid", DES.DesEncrypt("0"));
        // 应用版本号
        String version = FileUtils.getVersionName(this);
        params.addQueryStringParameter("ver", DES.DesEncrypt(version));

        // The response returns through onComplete or onException because this activity is the
        // listener.
        AsyncRunner.request(what, urlPath, params, httpMethod, this);
    }


    @Override
    public void onComplete(int requestCOde, String result) {
        Message msg = mHandler.obtainMessage();
        msg.what = requestCOde;
        Bundle bundle = new Bundle();
        bundle.putString("json", result);
        msg.setData(bundle);
        // Every result is dispatched, including error statuses, so handleMsg must read the status
        // from the "json" text itself.
        mHandler.sendMessage(msg);
    }

    /**
     * 解析出错
     */
    @Override
    public void onException(String error) {
        Message msg = mHandler.obtainMessage();
        // 10000 marks an error as opposed to a request code.
        msg.what = 10000;
        Bundle bundle = new Bundle();
        bundle.putString("json", error);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Runs handleMsg on the looper of the thread that built the activity.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };


}
