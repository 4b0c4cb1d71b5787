/*
 * A loading dialog with a looping frame animation, managed through one static instance.
 * showProgressDialog dismisses any instance currently showing, then creates and shows a new one
 * for the given context. closeProgressDialog dismisses it if showing but keeps the reference.
 * Layout and animation are set up in onCreate, which runs when the dialog is first shown.
 */
package com.zentetec.wharf.popup;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentetec.wharf.R;

public class CustomProgressDialog extends ProgressDialog {

    /**
     * Set by showProgressDialog; after closeProgressDialog it still holds the dismissed dialog.
     */
    public static CustomProgressDialog mCustomProgressDialog;
    private Context mContext;
    private ImageView loadingImg;
    private AnimationDrawable mAnimation;
    private RelativeLayout loadingRootRL;

    public CustomProgressDialog(Context context) {
        super(context, R.style.loading);
        this.mContext = context;
        // Touches outside do not close the dialog; only dismiss calls do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        loadingImg.setImageResource(R.drawable.loading);
        // The cast needs R.drawable.loading to be an animation list; any other drawable type
        // throws ClassCastException here.
        mAnimation = (AnimationDrawable) loadingImg.getDrawable();
        // Start is deferred with post so it runs once the image view is attached, rather than
        // during onCreate.
        loadingImg.post(new Runnable() {
            public void run() {
                mAnimation.start();
            }
        });
    }

    private void initView() {
        this.setContentView(R.layout.progress_dialog);

        // 初始化控件
        loadingImg = (ImageView) findViewById(R.id.loadingImg);
        loadingRootRL = (RelativeLayout) findViewById(R.id.loadingRootRL);

    }

    /**
     *  展示加载框
     * @param context
     */
    public static void showProgressDialog(Context context) {
        // An instance that exists but is not showing is simply replaced without a dismiss call.
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
            mCustomProgressDialog = null;
        }
        mCustomProgressDialog = new CustomProgressDialog(context);
        mCustomProgressDialog.show();
    }

    /**
     * 关闭等待页面
     */
    public static void closeProgressDialog() {
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
    }
}
