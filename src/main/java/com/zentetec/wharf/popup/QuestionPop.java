/*
 * Shows a full-screen popup holding a WebView that loads a fixed web page, with a close icon and a
 * confirm button. Both controls only dismiss the popup. initPoputWindow builds the window, wires
 * the buttons, configures the WebView and starts its load, then sets the layout-in-screen flag and
 * shows the window centered over the anchor. The Activity passed in serves here only as the
 * context for inflation and system services.
 */
package com.zentetec.wharf.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zentetec.wharf.R;

import java.lang.reflect.Field;

/**
 * 窗口
 */
public class QuestionPop {

    @SuppressWarnings("unused")
    private Intent intent;
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private WebView mWebView;
    private ImageView closeImg;
    private Button understandBtn;

    /**
     * 构造点击
     * @param mContext
     * @param intent
     */
    public QuestionPop(Activity mContext, Intent intent) {
        this.mContext = mContext;
        this.intent = intent;
    }

    /**
     * 构造
     * @param mContext
     */
    public QuestionPop(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * 初始化
     *
     * @param targetView 从我的控件弹起的
     */
    public void initPoputWindow(View targetView) {
        LayoutInflater minflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean attachToRoot = false;
        View view = minflater.inflate(
                R.layout.question_pop_layout, null, attachToRoot);
        // Sized MATCH_PARENT in both directions and focusable from creation, so the popup covers
        // the anchor's window and receives key events.
        mPopupWindow = new PopupWindow(
                view,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//不加这行点击外面不能隐藏
        mPopupWindow.setOutsideTouchable(true);// 触摸外面PopupWindow消失
        mPopupWindow.setFocusable(true);

        closeImg = (ImageView) view.findViewById(R.id.closeImg);
        understandBtn = (Button) view.findViewById(R.id.understandBtn);

        mWebView = (WebView) view.findViewById(R.id.mWebView);

        // The close icon and the button behave identically: each dismisses the window and reports
        // nothing back to the caller.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        understandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });


        // All settings are applied before loadUrl, so the very first page load already uses them.
        WebSettings ws = mWebView.getSettings();
        mWebView.setHorizontalScrollBarEnabled(false);
        //支持文件读取
        ws.setAllowFileAccess(true);
        //支持促放
        ws.setSupportZoom(true);
        //设置网页自适应
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许多个窗口
        ws.supportMultipleWindows();
        //支持访问文件
        ws.setAllowFileAccess(true);
        //请求显示焦点
        ws.setNeedInitialFocus(true);
        //支持应用窗口打开窗口
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        //加载图片
        ws.setLoadsImagesAutomatically(true);

        //设置窗口大小
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(true);    //支持缩放
        ws.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        ws.setSupportMultipleWindows(false);
        ws.setAppCacheEnabled(true);
        // JavaScript and DOM storage are both enabled, so the page's scripts and any storage calls
        // they make can run inside this popup.
        ws.setJavaScriptEnabled(true);     //可以使用js
        ws.setDomStorageEnabled(true);      //设置适应Html5 的一些方法


        ws.setGeolocationEnabled(true);

        final String albumUrl = "https://html.dev.app.example/agreement/task.html";
        // loadUrl starts an asynchronous load and returns immediately, so the popup is shown below
        // while the page may still be loading.
        mWebView.loadUrl(albumUrl);

        // 标识是否覆盖顶部的statusBar，让PopupWindow像Activity一样，占据整个屏幕，并相对
        //用于设置键盘挡窗口问题
        fitPopupWindowOverStatusBar(true);
        // 显示在targetView之上
        mPopupWindow.showAtLocation(targetView, Gravity.CENTER, 0, 0);
    }

    /**
     * 配置解决用于设置键盘挡窗口问题
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {

        // The do/while(false) lets break skip the reflection below API 21. Otherwise the private
        // field mLayoutInScreen of mPopupWindow is set to needFullScreen, and a missing or
        // inaccessible field is only printed. initPoputWindow calls this after creating the window
        // and before showAtLocation, since it writes to that instance.
        do {
            if (Build.VERSION.SDK_INT < 21) {
                break;
            }
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");

                field.setAccessible(true);

                field.set(mPopupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } while (false);

    }

}
