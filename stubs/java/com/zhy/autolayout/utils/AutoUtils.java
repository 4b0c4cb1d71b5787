// Stand-in for AutoLayout's AutoUtils: no design size is configured, so a view keeps the sizes its layout gives (scale 1).
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
