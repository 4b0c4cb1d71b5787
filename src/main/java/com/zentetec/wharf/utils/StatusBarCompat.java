/*
 * On Lollipop and later, recolours the activity's status bar; older versions are left unchanged.
 */
package com.zentetec.wharf.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 设置状态栏颜色 (5.0及以上)
 */
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status must be cleared and system bar backgrounds enabled, or
            // setStatusBarColor has no visible effect.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
