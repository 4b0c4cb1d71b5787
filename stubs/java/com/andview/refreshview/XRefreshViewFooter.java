// Stands in for XRefreshView's XRefreshViewFooter: the load-more row, with a spinner and a line telling its state.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout {
    private final ProgressBar mProgress;
    private final TextView mText;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgress);
        mText = new TextView(context);
        mText.setTextColor(0xFF999999);
        mText.setPadding(pad, 0, 0, 0);
        addView(mText);
        onStateReady();
    }

    private void show(boolean loading, String text) {
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mText.setText(text);
    }

    void onStateReady() {
        show(false, "点击加载更多");
    }

    void onStateLoading() {
        show(true, "正在加载...");
    }

    void onStateFinish(boolean success) {
        if (success) onStateReady();
        else show(false, "加载失败，点击重试");
    }

    void onStateComplete() {
        show(false, "没有更多数据了");
    }
}
