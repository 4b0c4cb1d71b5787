/*
 * Shows a web page in a WebView built in code, loading the URL passed under "URL" in the launching
 * Intent. initView creates the WebView and its clients, setListener wires the back and retry
 * controls, and initData reads the extras and loads the page, so that order is required. The
 * "origin" extra decides whether leaving opens MainActivity first. Back steps through the
 * WebView's history before leaving, and a new Intent with a data URI loads that URI in the same
 * WebView.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

public class MWebViewActivity extends BaseActivity {

    private WebView mWebView;
    private ViewGroup mViewParent;
    private Activity mContext;
    private String mHomeUrl;
    private ProgressBar mPageLoadingProgressBar;
    private ImageView networkAnomalyImg;
    /**
     * Name of the launching screen from the "origin" extra; when it equals "WelcomeActivity",
     * leaving this page starts MainActivity before finishing.
     */
    private String origin;
    private RelativeLayout backRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with dark status-bar icons and text.
        StatusBarCompat.compat(this, 0xFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Build.VERSION.SDK is a string, so the parse sits in try/catch. On API 11 and up the
        // window is hardware accelerated.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        // initView must come first, because setListener and initData use the views and the WebView
        // it creates.
        setContentView(R.layout.activity_webview);
        initView();
        setListener();
        initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                if (origin.equals("WelcomeActivity")) {
                    startActivity(new Intent(mContext, MainActivity.class));
                }
                finish();
                break;
            // Retry reloads the starting URL, not whatever page the WebView last showed; without a
            // network the anomaly image stays visible and a toast is shown.
            case R.id.networkAnomalyImg:
                if (NetworkUtil.isNetwork(mContext)) {
                    networkAnomalyImg.setVisibility(View.GONE);
                    uploadUrl(mHomeUrl);
                } else {
                    MToast.makeShortText("兄弟还是没网哦");
                }
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //统计时长
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void initView() {
        mContext = MWebViewActivity.this;
        mPageLoadingProgressBar = (ProgressBar) findViewById(R.id.webProgressBar);
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        // The WebView is created here and added to the frame, filling it in both directions,
        // rather than declared in the layout.
        mWebView = new WebView(this, null);
        mViewParent = (ViewGroup) findViewById(R.id.webViewFrameLayout);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MDebug.debug(mContext, "跳转url：" + url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MDebug.debug(mContext, "onPageFinished");
                // Once the page has loaded, re-measures the WebView with unspecified width and
                // height, then hides the progress bar in case it is still visible.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // 重新测量
                mWebView.measure(w, h);
                mPageLoadingProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MDebug.debug(mContext, "onPageStarted");
            }
        };
        mWebView.setWebViewClient(wvc);


        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MDebug.debug(mContext, "progress:  " + newProgress);
                // The bar hides from 80 percent on. At 50 it shows with progress 50, and at 85 it
                // is hidden. It shows again when a later load reports less than 80.
                if (newProgress >= 80) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                } else {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                    mPageLoadingProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            /////// 视频播放相关的方法

            private View myVideoView;
            private View myNormalView;
            private CustomViewCallback callback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {    // 视频播放的方法
                // Removes the web_filechooser frame from its parent and puts the video view in its
                // place, keeping both so onHideCustomView can swap them back.
                FrameLayout normalView = (FrameLayout) findViewById(R.id.web_filechooser);
                ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                viewGroup.removeView(normalView);
                viewGroup.addView(view);
                myVideoView = view;
                myNormalView = normalView;
                callback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {

                // Tells the WebView the custom view is hidden, then puts the normal view back into
                // the parent the video view was in.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(myNormalView);
                }
            }
        };
        mWebView.setWebChromeClient(wvcc);

        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript, DOM storage, geolocation and file access are on; LOAD_NO_CACHE makes each
        // load skip the HTTP cache, while the app cache is still enabled with its own directory.
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (private) creates each named directory under the app's data if it is
        // missing.
        mWebSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        mWebSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        mWebSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        long times = System.currentTimeMillis();
    }

    /**
     * Loads url only when a network is present; otherwise it shows the retry image and loads
     * nothing.
     */
    private void uploadUrl(String url) {
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug(mContext, "H5 URl=" + url);
            mWebView.loadUrl(url);
            networkAnomalyImg.setVisibility(View.GONE);
        } else {
            networkAnomalyImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Both "URL" and "origin" extras must be present, since toString on a missing one throws
        // before any page loads.
        Intent it = getIntent();
        mHomeUrl = it.getStringExtra("URL").toString();
        origin = it.getStringExtra("origin").toString();
        uploadUrl(mHomeUrl);
    }

    @Override
    public void setListener() {
        networkAnomalyImg.setOnClickListener(this);
        backRl.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is no page to return to does it
        // leave, opening MainActivity when origin is "WelcomeActivity".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            if (origin.equals("WelcomeActivity")) {
                startActivity(new Intent(mContext, MainActivity.class));
            }
            finish(); //退出页面
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new Intent without a data URI is ignored; otherwise its URI is loaded in the existing
        // WebView, without the network check that uploadUrl makes.
        if (intent == null || mWebView == null || intent.getData() == null) {
            return;
        }
        mWebView.loadUrl(intent.getData().toString());
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages on the inherited mHandler and destroys the WebView before the
        // activity is torn down.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
