/*
 * Parses the raw authorization map into three fields that are read back through getters; any piece
 * that is missing stays null.
 */
package com.zentetec.wharf.utils;

import java.util.Map;

/**
 * 支付宝授权结果: resultStatus, 以及 result ("k=v&k=v") 中的 result_code 和 auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) return;
        // Example: with removeBrackets, result_code="200" yields 200. A pair without '=' is
        // skipped, a value keeps any later '=', and a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            String value = pair.substring(i + 1);
            if (removeBrackets) value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            String key = pair.substring(0, i);
            if (key.equals("result_code")) resultCode = value;
            else if (key.equals("auth_code")) authCode = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
