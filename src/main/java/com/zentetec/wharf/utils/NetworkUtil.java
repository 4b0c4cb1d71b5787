/*
 * Reads the active network from the system connectivity service and reports whether it is
 * connected and, if so, whether it is Wi-Fi or another type. Both public methods go through the
 * same lookup.
 */
package com.zentetec.wharf.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentetec.wharf.activity.AppContext;

/**
 * 网络状态
 */
public class NetworkUtil {

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Yields null when the service is unavailable or no network is active, so callers must
        // handle null.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetwork(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** "Wi-Fi", "Mobile" 或 "None" */
    public static String getCurrentNetworkType() {
        NetworkInfo info = active(AppContext.getInstance().getAppContext());
        if (info == null || !info.isConnected()) return "None";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wi-Fi" : "Mobile";
    }
}
