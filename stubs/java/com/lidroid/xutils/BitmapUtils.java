// Stand-in for xUtils 2.x BitmapUtils: loads an image URL off the main thread and hands the bitmap to the callback on it.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    private final Context context;
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        config.loadingDrawable = ContextCompat.getDrawable(context, resId);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        config.loadFailedDrawable = ContextCompat.getDrawable(context, resId);
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
        config.bitmapConfig = bitmapConfig;
        return this;
    }

    public <T extends View> void display(T container, String uri, DefaultBitmapLoadCallBack<T> callBack) {
        if (container instanceof ImageView && config.loadingDrawable != null)
            ((ImageView) container).setImageDrawable(config.loadingDrawable);
        Handler main = new Handler(Looper.getMainLooper());
        // Each call starts a new thread and downloads again: this stub keeps no memory or disk
        // cache, unlike xUtils BitmapUtils.
        Thread t = new Thread(() -> {
            Bitmap bitmap = null;
            int total = 0;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                }
                byte[] data = buf.toByteArray();
                total = data.length;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = config.bitmapConfig;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap result = bitmap;
            long size = total;
            main.post(() -> {
                if (result == null) {
                    callBack.onLoadFailed(container, uri, config.loadFailedDrawable);
                } else {
                    // Progress comes once, after the download, with total equal to current; xUtils
                    // reports it while loading.
                    callBack.onLoading(container, uri, config, size, size);
                    callBack.onLoadCompleted(container, uri, result, config, BitmapLoadFrom.URI);
                }
            });
        }, "BitmapUtils");
        t.setDaemon(true);
        t.start();
    }
}
