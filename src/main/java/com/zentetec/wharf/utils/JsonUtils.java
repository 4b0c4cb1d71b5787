/*
 * Reads fields out of JSON response strings without throwing; each getter parses the string
 * afresh. The nested forms go one or two object levels deep through the single-level
 * getJSONObject. Missing or unparsable input gives a default: 0 for status, an empty string for
 * text, null for objects and an empty list for arrays. The private array, objects and strings
 * helpers build the lists, so list results are never null.
 */
package com.zentetec.wharf.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析接口返回: {"status": int, "msg": 错误信息, "data": {...}}
 */
public class JsonUtils {

    public static int getStatus(String json) {
        try {
            // getInt also accepts a numeric string such as "1"; anything missing or not numeric
            // gives 0.
            return new JSONObject(json).getInt("status");
        } catch (Exception e) {
            MDebug.debug("JsonUtils", "no status: " + json);
            return 0;
        }
    }

    public static String getError(String json) {
        try {
            return new JSONObject(json).optString("msg");
        } catch (Exception e) {
            return "";
        }
    }

    public static JSONObject getJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJSONObject(String json, String key) {
        JSONObject o = getJSONObject(json);
        return o == null ? null : o.optJSONObject(key);
    }

    public static JSONObject getJSONObject(String json, String key1, String key2) {
        JSONObject o = getJSONObject(json, key1);
        return o == null ? null : o.optJSONObject(key2);
    }

    public static String getString(String json, String key) {
        JSONObject o = getJSONObject(json);
        // optString gives an empty string for a missing key and the text form of any value that is
        // not a string.
        return o == null ? "" : o.optString(key);
    }

    public static String getString(String json, String key1, String key2) {
        JSONObject o = getJSONObject(json, key1);
        return o == null ? "" : o.optString(key2);
    }

    private static JSONArray array(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static ArrayList<JSONObject> objects(JSONArray a) {
        ArrayList<JSONObject> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            // Elements that are not objects are dropped, so the list can be shorter than the
            // array.
            if (o != null) list.add(o);
        }
        return list;
    }

    /** 字符串本身是JSON数组 */
    public static ArrayList<JSONObject> getJSONArrayList(String json) {
        return objects(array(json));
    }

    public static ArrayList<JSONObject> getJSONArrayList(String json, String key) {
        JSONObject o = getJSONObject(json);
        // A missing key, or one that does not hold an array, gives an empty list.
        return objects(o == null ? null : o.optJSONArray(key));
    }

    public static ArrayList<JSONObject> getJSONArrayListByResult(String json, String key1, String key2) {
        JSONObject o = getJSONObject(json, key1);
        return objects(o == null ? null : o.optJSONArray(key2));
    }

    /** key1.key2 数组的各元素, 以字符串返回 */
    public static ArrayList<String> getJSONArray(String json, String key1, String key2) {
        JSONObject o = getJSONObject(json, key1);
        return strings(o == null ? null : o.optJSONArray(key2));
    }

    public static ArrayList<String> getStringArrayList(String json) {
        return strings(array(json));
    }

    private static ArrayList<String> strings(JSONArray a) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            // Each element becomes text, so a nested object comes back as its JSON string.
            list.add(a.optString(i));
        }
        return list;
    }
}
