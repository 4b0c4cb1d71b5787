/*
 * Sends every message to the debug log; the tag is the fixed TAG unless a non-null Context
 * supplies its class's simple name.
 */
package com.zentetec.wharf.utils;

import android.content.Context;
import android.util.Log;

/**
 * 调试日志
 */
public class MDebug {
    private static final String TAG = "MDebug";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void debug(Context context, String msg) {
        Log.d(context == null ? TAG : context.getClass().getSimpleName(), String.valueOf(msg));
    }
}
