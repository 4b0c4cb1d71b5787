/*
 * Keeps one private SharedPreferences file, named by FILE_NAME, behind static helpers. getInstance
 * opens the file on first use through the application context from AppContext and caches the
 * handle in a static field. Every put, remove and clear helper writes with commit(), so the change
 * is on disk before the call returns. The Context overloads of remove and clear open the same file
 * again through the context they are given instead of using the cached handle.
 */
package com.zentetec.wharf.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentetec.wharf.activity.AppContext;

public class AppSharedPreferences {
    public static final String FILE_NAME = "share_data";
    private static SharedPreferences sharedPreferences;

    /**
     * The only effect of this constructor is to fill the static field; the object it builds is
     * thrown away.
     */
    private AppSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call opens the file and stores the handle; every later call returns that same
     * handle.
     */
    public static SharedPreferences getInstance() {
        if (sharedPreferences == null) {
            new AppSharedPreferences(AppContext.getInstance().getAppContext());
        }
        return sharedPreferences;
    }

    public static void editorPutString(String key, String value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putString(key, value);
        // commit() writes synchronously and returns a success flag, which these helpers do not
        // pass on.
        editor.commit();
    }

    public static void editorPutInt(String key, int value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void editorPutBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defValue) {
        return getInstance().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getInstance().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getInstance().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = getInstance().edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * This goes through the given context rather than getInstance(), so it works even before the
     * cached handle exists.
     */
    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Deletes every key in the file; any exception is printed and swallowed, so callers never see
     * a failure.
     */
    public static void clean() {
        try {
            if (getInstance() != null) {
                getInstance().edit().clear().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
