// Stands in for ShareSDK (third-party sign-in and sharing, not rebuilt): hands out platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
