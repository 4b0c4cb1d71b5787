// Stands in for the LianLian secure-pay client (billing, not rebuilt): every pay answers not paid.
package com.zentetec.wharf.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import org.json.JSONObject;

/**
 * The pay is handed to the secure-pay service if the phone has one; this build holds no pay protocol,
 * so the caller's Handler always gets "not paid".
 */
public class MobileSecurePayer {
    /** Intent action the secure-pay service would answer to. */
    private static final String PAY_SERVICE_ACTION = "com.zentetec.wharf.action.SECURE_PAY";
    public static final String RET_CODE_NOT_PAID = "-1";

    /** Posts what/obj=JSON {ret_code, ret_msg} to handler; returns whether the service was found. */
    public boolean pay(String payInfo, Handler handler, int what, Activity activity, boolean isTestMode) {
        boolean found = !activity.getPackageManager().queryIntentServices(new Intent(PAY_SERVICE_ACTION), 0).isEmpty();
        MDebug.debug("MobileSecurePayer", "secure-pay service found: " + found + ", test mode: " + isTestMode);
        JSONObject ret = new JSONObject();
        try {
            ret.put("ret_code", RET_CODE_NOT_PAID);
            ret.put("ret_msg", found ? "安全支付服务不可用" : "未安装安全支付服务");
        } catch (Exception ignored) {
        }
        handler.sendMessage(handler.obtainMessage(what, ret.toString()));
        return found;
    }
}
