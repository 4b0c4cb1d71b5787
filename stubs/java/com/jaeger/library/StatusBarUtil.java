// Stand-in for StatusBarUtil: lays the activity's content under a transparent or black-tinted status bar.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** statusBarAlpha: 0 (transparent) to 255 (black). */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        setStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    public static void setTransparent(Activity activity) {
        setStatusBar(activity, Color.TRANSPARENT);
    }

    private static void setStatusBar(Activity activity, int color) {
        // Below API 21 this stub does nothing; StatusBarUtil also handles KitKat through the
        // translucent status flag.
        if (Build.VERSION.SDK_INT < 21) return;
        Window w = activity.getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        w.setStatusBarColor(color);
    }
}
