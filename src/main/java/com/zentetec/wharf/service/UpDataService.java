/*
 * Runs small fire-and-forget jobs chosen by the intent's "action" extra: posting a login log,
 * downloading the home ad image, and raising a video's view count. The two network jobs go through
 * post, which adds the common headers and sends an async POST with this service as the listener.
 * Replies and errors only reach the debug log, through onComplete or onException.
 */
package com.zentetec.wharf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.base.BaseRequestResponse;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.glide.GlideDownloadImage;
import com.zentetec.wharf.https.AsyncRunner;
import com.zentetec.wharf.listener.RequestListener;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.MDebug;

/**
 * 后台任务, 按 extra "action" 分派: 上传登录日志、下载开屏广告图、增加鸽叽一下的阅读数
 */
public class UpDataService extends Service implements RequestListener {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches no branch, so nothing runs.
        String action = intent == null ? null : intent.getStringExtra("action");
        if (ConstantValue.ADD_LOGON_LOG_TO_SERVER.equals(action)) {
            post(1000, ConstantValue.USERLOGINLOG, new RequestParams());
        } else if (ConstantValue.DOWNLOAD_HOME_AD_IMG.equals(action)) {
            GlideDownloadImage.downloadImage(this, intent.getStringExtra("img_url"));
        } else if (ConstantValue.ADD_GEJIONCE_VIEWCOUNT_ACTION.equals(action)) {
            RequestParams params = new RequestParams();
            // The video id is DES-encrypted before it goes into the body.
            params.addBodyParameter("id", DES.DesEncrypt(intent.getStringExtra("geji_once_video_id")));
            post(1001, ConstantValue.addGejiOnceViewCount, params);
        }
        // START_NOT_STICKY: if the process is killed, the service is not restarted for this
        // request.
        return START_NOT_STICKY;
    }

    private void post(int what, String url, RequestParams params) {
        BaseRequestResponse.addHeaders(this, params);
        AsyncRunner.request(what, url, params, HttpRequest.HttpMethod.POST, this);
    }

    @Override
    public void onComplete(int requestId, String json) {
        MDebug.debug("UpDataService " + requestId, json);
    }

    @Override
    public void onException(String errorMessage) {
        MDebug.debug("UpDataService", errorMessage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
