// Stand-in for the MLogger logging library: writes to android.util.Log, JSON pretty-printed.
package com.example.mylogger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class MLogger {
    private static final String TAG = "MLogger";

    public static void v(String msg) { Log.v(TAG, String.valueOf(msg)); }

    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void json(String json) {
        String out = String.valueOf(json);
        try {
            String s = out.trim();
            if (s.startsWith("{")) out = new JSONObject(s).toString(2);
            else if (s.startsWith("[")) out = new JSONArray(s).toString(2);
        } catch (Exception e) {
            // not JSON: logged as it came
        }
        Log.d(TAG, out);
    }
}
