// Stand-in for xUtils 2.x HttpUtils: sends GET/POST with HttpURLConnection off the main thread, answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final Map<String, Object[]> sHttpCache = new ConcurrentHashMap<>();
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });
    /**
     * Starts at 0, which leaves GET responses uncached until set; xUtils starts from its HttpCache
     * default expiry.
     */
    private long cacheExpiry;

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        long expiry = cacheExpiry;
        Handler main = new Handler(Looper.getMainLooper());
        sExecutor.execute(() -> {
            String full = url;
            String query = params == null ? "" : params.getQueryString();
            if (method == HttpMethod.GET && params != null && !params.getBody().isEmpty())
                query += (query.isEmpty() ? "" : "&") + params.getBody();
            if (!query.isEmpty()) full += (url.contains("?") ? "&" : "?") + query;
            try {
                Object[] hit = method == HttpMethod.GET ? sHttpCache.get(full) : null;
                if (hit != null && System.currentTimeMillis() < (Long) hit[0]) {
                    String cached = (String) hit[1];
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>((T) cached)));
                    return;
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod(method.name());
                if (params != null) for (String[] h : params.getHeaders()) conn.addRequestProperty(h[0], h[1]);
                if (method == HttpMethod.POST) {
                    byte[] body = (params == null ? "" : params.getBody()).getBytes("UTF-8");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = conn.getResponseCode();
                String reason = conn.getResponseMessage() == null ? "HTTP " + code : conn.getResponseMessage();
                if (code >= 300) {
                    conn.disconnect();
                    main.post(() -> callBack.onFailure(new HttpException(code, reason), reason));
                    return;
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                }
                String text = buf.toString("UTF-8");
                if (method == HttpMethod.GET && expiry > 0)
                    sHttpCache.put(full, new Object[]{System.currentTimeMillis() + expiry, text});
                main.post(() -> callBack.onSuccess(new ResponseInfo<>((T) text)));
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage())));
            }
        });
    }
}
