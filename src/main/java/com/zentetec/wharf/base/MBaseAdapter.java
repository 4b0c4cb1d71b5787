/*
 * ListView adapter base that sends network requests through an inner BaseRequestResponse. Each
 * answer, with the request code in msg.what and the JSON under "json", is forwarded to the
 * adapter's own handleMsg.
 */
package com.zentetec.wharf.base;

import android.content.Context;
import android.os.Message;
import android.widget.BaseAdapter;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 能发网络请求的ListView适配器基类, 返回结果交给 handleMsg (Bundle "json")
 */
public abstract class MBaseAdapter extends BaseAdapter {

    private final BaseRequestResponse mRequest = new BaseRequestResponse() {
        @Override
        public void handleMsg(Message msg) {
            MBaseAdapter.this.handleMsg(msg);
        }
    };

    public void getData(Context context, int what, String urlPath, RequestParams params, HttpRequest.HttpMethod httpMethod) {
        // The context passed here is the one used later for the 401 logout and the login screen.
        mRequest.getData(context, what, urlPath, params, httpMethod);
    }

    public abstract void handleMsg(Message msg);
}
