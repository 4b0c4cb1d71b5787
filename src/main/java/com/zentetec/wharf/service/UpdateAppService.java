/*
 * Downloads an installer file to the path named in the start intent, then opens the system install
 * screen for it. onStartCommand reads the three extras and runs download and then install on a new
 * thread, because network access is not allowed on the main thread. A failure in either step is
 * only logged.
 */
package com.zentetec.wharf.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.zentetec.wharf.utils.MDebug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包 (extras: downloadPath 下载地址, downFinishedPath 保存路径, downFileName 名称), 完成后打开安装界面
 */
public class UpdateAppService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("downloadPath");
        final String path = intent.getStringExtra("downFinishedPath");
        final String name = intent.getStringExtra("downFileName");
        new Thread(() -> {
            try {
                download(url, new File(path));
                MDebug.debug("UpdateAppService", name + " 下载完成: " + path);
                install(new File(path));
            } catch (Exception e) {
                MDebug.debug("UpdateAppService", name + " 下载失败: " + e);
            }
            // stopSelf(startId) stops the service only when startId is the latest start, so an
            // older download that ends does not stop a newer one.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    private static void download(String url, File file) throws Exception {
        // Creates any missing parent folders so the FileOutputStream can open; an existing file is
        // overwritten.
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // After 15 s with no connection, or 15 s of silence on a read, an exception aborts the
        // download.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            if (out != null) out.close();
            if (in != null) in.close();
            conn.disconnect();
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the activity is started from a service, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(getApplicationContext(), "com.zentetec.wharf.fileprovider", apk);
        } else {
            data = Uri.fromFile(apk);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
