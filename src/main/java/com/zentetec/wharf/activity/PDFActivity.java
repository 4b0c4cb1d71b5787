/*
 * Shows a server-hosted document in a WebView. The URL extra is appended to
 * ConstantValue.SERVER_IP and loaded directly rather than through getData, so handleMsg has
 * nothing to handle.
 */
package com.zentetec.wharf.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.ConstantValue;

/**
 * 协议: 按 "URL" 给出的协议文件名从服务器加载
 */
public class PDFActivity extends BaseActivity {
    private RelativeLayout backRl;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        backRl = findViewById(R.id.backRl);
        mWebView = findViewById(R.id.pdfWebView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // The extra is appended unchanged, so it must be a path relative to SERVER_IP, with the
        // separator between them carried by one of the two.
        mWebView.loadUrl(ConstantValue.SERVER_IP + getIntent().getStringExtra("URL"));
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backRl) {
            finish();
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
