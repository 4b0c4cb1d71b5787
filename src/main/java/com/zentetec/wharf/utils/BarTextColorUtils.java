/*
 * Turns on dark status-bar text for an activity on Android M and later.
 */
package com.zentetec.wharf.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏黑色字体
 */
public class BarTextColorUtils {

    /** 返回1表示已设为浅色模式(黑色字体), 0表示系统不支持 */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return 0;
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps the system UI flags already set on the decor view.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 1;
    }
}
