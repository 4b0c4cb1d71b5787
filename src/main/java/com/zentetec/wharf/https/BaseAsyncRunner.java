/*
 * Sends one HTTP request through xUtils on a one-task thread pool and reports to a
 * RequestListener: the body after DES.DesDecrypt with the caller's what code, or on failure
 * ConstantValue.SERVER_ABNORMAL with the message, after which the loading dialog is closed and a
 * toast shown. Unlike AsyncRunner.request, no cache expiry is set on the HttpUtils.
 */
package com.zentetec.wharf.https;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.listener.RequestListener;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步请求处理
 */
public class BaseAsyncRunner {
    /**
     * @param urlBase       请求地址
     * @param requestListen 响应事件回调
     */
    public static void request(final int what, final String urlBase, final RequestParams params, final HttpRequest.HttpMethod method, final RequestListener requestListen) {
        // A new pool per call that only gets the one task below; shutdown() after submit still
        // lets that task finish.
        final ExecutorService executor = Executors.newFixedThreadPool(10);
        executor.submit(new Runnable() {

            @Override
            public void run() {
                HttpUtils httpUtils = new HttpUtils();
                // send returns before the response; the callbacks below are the only way the
                // outcome reaches the listener.
                httpUtils.send(method, urlBase, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String encryptString = DES.DesDecrypt(responseInfo.result.toString());
                        requestListen.onComplete(what, encryptString);
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The listener is told first, with SERVER_ABNORMAL in place of what, and
                        // only then does the dialog close.
                        requestListen.onComplete(ConstantValue.SERVER_ABNORMAL, msg);
                        //接口调取失败也关闭
                        LoadingDialog.closeLoading();
                        MToast.makeShortText(R.string.service_anomaly);
                    }
                });
            }
        });
        executor.shutdown();

    }
}
