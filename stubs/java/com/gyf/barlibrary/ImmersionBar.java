// Stand-in for the ImmersionBar library: per-activity/fragment status and navigation bar settings applied to the window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Object, ImmersionBar> sBars = new WeakHashMap<>();
    private final WeakReference<Object> owner;
    private final WeakReference<Activity> activity;
    private int statusBarColor = Color.TRANSPARENT, navigationBarColor = Color.BLACK, statusBarViewId;
    private boolean darkFont, fullScreen;
    private float darkAlpha;

    private ImmersionBar(Object owner, Activity activity) {
        this.owner = new WeakReference<>(owner);
        this.activity = new WeakReference<>(activity);
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return get(fragment, fragment.getActivity());
    }

    private static synchronized ImmersionBar get(Object owner, Activity activity) {
        ImmersionBar bar = sBars.get(owner);
        if (bar == null) sBars.put(owner, bar = new ImmersionBar(owner, activity));
        return bar;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity.get(), colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity.get(), colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** alpha: how far the bar colour is darkened where the system can't draw dark status bar icons. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkAlpha = alpha;
        return this;
    }

    /** The view (by id) that fills the status bar's height; the content then starts under the status bar. */
    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    public ImmersionBar fullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        navigationBarColor = Color.TRANSPARENT;
        fullScreen = true;
        return this;
    }

    /** Only KitKat (API 19/20) draws bars through translucent flags; this stand-in sets bars from API 21 on. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    /**
     * The tag is ignored in this stub; ImmersionBar keeps the settings made so far under it, for
     * getTag to bring back.
     */
    public ImmersionBar addTag(String tag) {
        return this;
    }

    public void init() {
        Activity a = activity.get();
        if (a == null || Build.VERSION.SDK_INT < 21) return;
        Window w = a.getWindow();
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE, color = statusBarColor;
        if (statusBarViewId != 0) ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (darkFont && Build.VERSION.SDK_INT >= 23) ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else if (darkFont) color = Color.argb(Math.max(Color.alpha(color), Math.round(255 * darkAlpha)),
                Math.round(Color.red(color) * (1 - darkAlpha)), Math.round(Color.green(color) * (1 - darkAlpha)),
                Math.round(Color.blue(color) * (1 - darkAlpha)));
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.getDecorView().setSystemUiVisibility(ui);
        w.setStatusBarColor(color);
        w.setNavigationBarColor(navigationBarColor);
        View bar = statusBarViewId == 0 ? null : a.findViewById(statusBarViewId);
        if (bar != null && bar.getLayoutParams() != null) {
            int id = a.getResources().getIdentifier("status_bar_height", "dimen", "android");
            bar.getLayoutParams().height = id == 0 ? 0 : a.getResources().getDimensionPixelSize(id);
            bar.setLayoutParams(bar.getLayoutParams());
        }
    }

    public void destroy() {
        synchronized (ImmersionBar.class) {
            sBars.remove(owner.get());
        }
    }
}
