/*
 * Base for FragmentActivity screens that send HTTP requests. onCreate removes the title bar and
 * registers the activity with AppContext. getDataFragmentActivity adds DES-encrypted t, aid and
 * ver query parameters and sends the request through AsyncRunner.requestFragmentActivity with this
 * activity as the listener. Results and errors are posted to mHandler under "json" and handled by
 * handleMsgFragmentActivity, with no status check.
 */
package com.zentetec.wharf.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.activity.AppContext;
import com.zentetec.wharf.https.AsyncRunner;
import com.zentetec.wharf.listener.RequestFragmentActivityListener;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.utils.FileUtils;

public abstract class BaseFragmentActivity extends FragmentActivity implements RequestFragmentActivityListener, View.OnClickListener {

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
    public abstract void handleMsgFragmentActivity(Message msg);

    @Override
    protected void onCreate(Bundle arg0) {
        // Must come before super.onCreate and before any content view is set, or requesting the
        // window feature has no effect or throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        AppContext.getInstance().addActivity(this); // Activity集合
    }

    @Override
    public void onFragmentActivityComplete(int requestCode, String result) {
        Message msg = mHandler.obtainMessage();
        msg.what = requestCode;
        Bundle bundle = new Bundle();
        bundle.putString("json", result);
        msg.setData(bundle);
        // Every result is dispatched as it comes, with no 401 check.
        mHandler.sendMessage(msg);
    }

    @Override
    public void onFragmentActivityException(String error) {
        Message msg = mHandler.obtainMessage();
        // 10000 marks an error as opposed to a request code.
        msg.what = 10000;
        Bundle bundle = new Bundle();
        bundle.putString("json", error);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }


    /**
     * Runs handleMsgFragmentActivity on the thread that built the activity, normally the main
     * thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsgFragmentActivity(msg);
        }
    };

    /**
     * get FragmentActivity data
     *
     * @param requestCode
     * @param urlPath
     * @param params
     * @param httpMethod
     */
    public void getDataFragmentActivity(
            int requestCode, String urlPath,
            RequestParams params,
            HttpRequest.HttpMethod httpMethod) {
        // 时间混淆
        String time = DateFormatterTool.getTime();
        // Encrypted timestamp, fixed app id "0" and encrypted version name are added as query
        // parameters, as in BaseAppCompatActivity.getData.
        params.addQueryStringParameter("t", DES.DesEncrypt(time));// 加密后的时间戳
        // 应用id
        params.addQueryStringParameter("aid", DES.DesEncrypt("0"));
        // 应用版本号
        String version = FileUtils.getVersionName(this);
        params.addQueryStringParameter("ver", DES.DesEncrypt(version));

        // The response arrives through onFragmentActivityComplete or onFragmentActivityException.
        AsyncRunner.requestFragmentActivity(requestCode, urlPath,
                params, httpMethod, this);
    }
}
