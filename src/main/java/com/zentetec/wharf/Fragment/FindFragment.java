/*
 * Shows a page whose address comes from the backend, inside a WebView that this fragment creates
 * itself. onCreateView styles the status bar, wires the back and refresh taps, then calls getUrl,
 * which sends a request with code 1000. handleMsgFragment takes the message with that code, parses
 * the JSON into SpecialEventsBean and passes its URL to uploadUrl for loading. The two WebView
 * clients drive the progress bar and show the back button only while the WebView has history.
 * onDestroyView detaches and destroys the WebView.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.SpecialEventsBean;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

//活动页，双层fragment嵌套
public class FindFragment extends BaseFragment{


    private static final String TAG = "发现";
    /**
     * Page name reported to MobclickAgent; onResume and onPause must pass the same string so each
     * start is paired with an end.
     */
    private final String mPageName = "FindFragment";

    private Activity mContext;

    private RelativeLayout backRl;
    private TextView refreshTxt;
    private ProgressBar mPageLoadingProgressBar;

    private SpecialEventsBean specialEventsBean;

    private WebView mWebView;
    private ViewGroup mViewParent;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null root, so the layout's root is not attached here and the returned
        // view is added by the fragment machinery.
        View view = inflater.inflate(R.layout.find_fragment_layout, null, false);

        StatusBarCompat.compat(getActivity(), Color.WHITE);

        BarTextColorUtils.StatusBarLightMode(getActivity());
        // mContext must be set before initView and initData, since both create the WebView and run
        // network checks against it.
        mContext = getActivity();

        // Pan instead of resize when the keyboard opens; onResume sets this again because other
        // screens may change the window mode.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //初始化控件
        initView(view);
        //数据监听
        setListener();
        //处理网络数据
        initData();

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                // Does nothing on the first page; the button is hidden then anyway.
                if (mWebView != null && mWebView.canGoBack())
                    mWebView.goBack();
                break;
            case R.id.refreshTxt:
                // Reloads whatever page the WebView currently shows, including pages reached by
                // following links.
                mWebView.reload();
                break;
        }
    }

    @Override
    public void initData() {
        // Hidden until the WebView has history; the client callbacks below turn it back on.
        backRl.setVisibility(View.GONE);

        //获取url
        getUrl();


    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        refreshTxt.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {

        backRl = view.findViewById(R.id.backRl);
        refreshTxt = view.findViewById(R.id.refreshTxt);

        mPageLoadingProgressBar = view.findViewById(R.id.webProgressBar);

        // Created in code and added to the frame layout so that onDestroyView can detach and
        // destroy it.
        mWebView = new WebView(mContext, null);
        mViewParent = view.findViewById(R.id.webViewFrameLayout);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //设置滚动条的样式
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        //点击链接用本app打开
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MDebug.debug(mContext, "跳转url：" + url);
                // canGoBack reflects the history as it stands before this link is loaded, so the
                // button appears once the user leaves the first page.
                if (null != mWebView) {
                    if (mWebView.canGoBack()) {
                        backRl.setVisibility(View.VISIBLE);
                    } else
                        backRl.setVisibility(View.GONE);
                } else
                    backRl.setVisibility(View.GONE);

                // False lets the WebView load the link itself instead of handing it to another
                // app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MDebug.debug(mContext, "onPageFinished");
                // Zero-size UNSPECIFIED specs ask the WebView for its natural size without a
                // parent limit.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                mWebView.measure(w, h);

                // Also hidden at 80 percent in onProgressChanged; this covers pages that finish
                // without reporting that value.
                mPageLoadingProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MDebug.debug(mContext, "onPageStarted");
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            View myVideoView;
            View myNormalView;
            CustomViewCallback callback;


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }


            @Override
            public void onProgressChanged(WebView view, int progress) {

                MDebug.debug(mContext, "progress:  " + progress);
                // Treats 80 percent as loaded: at 45 the bar shows 45, at 80 or more it is hidden
                // and the back button is updated.
                if (progress >= 80) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);

                    if (null != mWebView) {
                        if (mWebView.canGoBack()) {
                            backRl.setVisibility(View.VISIBLE);
                        } else
                            backRl.setVisibility(View.GONE);
                    } else
                        backRl.setVisibility(View.GONE);
                } else {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                    mPageLoadingProgressBar.setProgress(progress);
                }
            }


            /** 全屏时将对应的ViewGroup传进来*/
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

            }

            /**退出全屏时候的回调*/
            @Override
            public void onHideCustomView() {
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup parent = (ViewGroup) myVideoView.getParent();
                    parent.removeView(myVideoView);
                    parent.addView(myNormalView);
                }
            }
        });
        WebSettings webSettings =
                mWebView.getSettings();

        //允许访问文件
        webSettings.setAllowFileAccess(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //缩放操作
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setSupportMultipleWindows(false);

        //其他细节操作
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (private) creates the directory if it does not exist and returns it.
        webSettings.setAppCachePath(mContext.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(mContext.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(mContext.getDir("geolocation", 0)
                .getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);


    }

    /**
     * 加载url
     * @param url 要加载的链接
     */
    private void uploadUrl(String url){
        //判断是否有网络
        if (NetworkUtil.isNetwork(mContext)) {
            MLogger.i("商城链接： " + url);

            mWebView.loadUrl(url);
        }
    }

    /**
     * 获取后台返回的url
     */
    private void getUrl(){
        //判断是否有网络
        if (NetworkUtil.isNetwork(mContext)) {
            // The dialog opened here is closed in handleMsgFragment.
            LoadingDialog.showLoading(mContext);
            // Request code 1000 is the value handleMsgFragment matches to recognise this reply.
            getDataFragment(1000, "http://api.service.example/integral/home", new RequestParams(), HttpRequest.HttpMethod.GET);
        } else
            MToast.makeShortText(R.string.network_anomaly);
    }

    /**
     * 处理返回的数据Message
     * @param msg 网络请求返回的消息
     */
    @Override
    public void handleMsgFragment(Message msg) {
        // The response body is read from the "json" key of the message data.
        Bundle bundle = msg.getData();
        String jsonString = bundle.getString("json");

        // Closes the dialog for any message code, so an unexpected reply does not leave it open.
        LoadingDialog.closeLoading();
        if (msg.what == 1000) {
            LoadingDialog.closeLoading();
            MLogger.v("获取活动URl：" + jsonString);
            // Only status 200 is parsed; any other status shows the server's error text as a long
            // toast.
            if (JsonUtils.getStatus(jsonString) == 200) {
                specialEventsBean = new Gson().fromJson(jsonString, SpecialEventsBean.class);
                uploadUrl(specialEventsBean.getData().getUrl());
            } else
                MToast.makeLongText(JsonUtils.getError(jsonString));
        }
    }

    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page visit started in onResume.
        MobclickAgent.onPageEnd(mPageName); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        MobclickAgent.onPageStart(mPageName); //统计页面
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Removed from its parent before destroy so the destroyed view is no longer in the
            // layout.
            mViewParent.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected void immersionInit() {
        MDebug.debug("FindFragment", "---onSupportInvisible---");

        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());

        // White status bar with dark text, applied when immersion is initialised.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        MDebug.debug("FindFragment", "---onSupportVisible---");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MDebug.debug("FindFragment", "---onSupportInvisible---");
    }
}
