/*
 * Wraps JSON parsing so callers always get an object; on bad input they get an empty one, whose
 * lookups fall back to defaults.
 */
package com.zentetec.wharf.utils;

import org.json.JSONObject;

/**
 * 连连支付返回串的解析
 */
public class BaseHelper {

    /** 解析失败时返回空对象 */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            MDebug.debug("BaseHelper", "not JSON: " + str);
            return new JSONObject();
        }
    }
}
