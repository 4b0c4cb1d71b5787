/*
 * Looks up the device's Android ID in secure settings and the app's own version code from the
 * package manager, returning the code as a string.
 */
package com.zentetec.wharf.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备与应用信息
 */
public class PhoneState {

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            MDebug.debug("PhoneState", e.toString());
            return "0";
        }
    }
}
