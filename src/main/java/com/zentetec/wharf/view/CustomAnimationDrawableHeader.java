/*
 * Supplies the header of a pull-to-refresh view through the library's header callbacks: the view
 * calls one state method per phase, and the header shows a centred spinner beside a text. The
 * spinner is visible only from refreshing until finish, and the move and refresh-time callbacks
 * are ignored.
 */
package com.zentetec.wharf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.zentetec.wharf.R;

// Pull-to-refresh header: a spinner while refreshing and a word for each state.
public class CustomAnimationDrawableHeader extends LinearLayout implements IHeaderCallBack {
    private final ProgressBar spinner;
    private final TextView stateTxt;

    public CustomAnimationDrawableHeader(Context context) {
        this(context, null);
    }

    public CustomAnimationDrawableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 24dp in pixels sizes the spinner; half of it pads top and bottom and a third separates
        // the text.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(0, size / 2, 0, size / 2);
        spinner = new ProgressBar(context);
        addView(spinner, new LayoutParams(size, size));
        stateTxt = new TextView(context);
        stateTxt.setPadding(size / 3, 0, 0, 0);
        addView(stateTxt);
        // Starts in the normal state, with the spinner hidden.
        onStateNormal();
    }

    @Override
    public void onStateNormal() {
        spinner.setVisibility(GONE);
        stateTxt.setText(R.string.own_pull_refresh);
    }

    @Override
    public void onStateReady() {
        // Changes only the text; spinner visibility is left as it was.
        stateTxt.setText(R.string.own_release_refresh);
    }

    @Override
    public void onStateRefreshing() {
        spinner.setVisibility(VISIBLE);
        stateTxt.setText(R.string.own_refreshing);
    }

    @Override
    public void onStateFinish(boolean success) {
        spinner.setVisibility(GONE);
        // The finish text depends on whether the refresh succeeded.
        stateTxt.setText(success ? R.string.own_refresh_ok : R.string.own_refresh_fail);
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Returns the measured height, which is 0 until the header has been measured.
        return getMeasuredHeight();
    }
}
