/*
 * Checks phone numbers and e-mail addresses against regular expressions; null input fails both.
 */
package com.zentetec.wharf.utils;

/**
 * 格式校验
 */
public class VerifyFormat {

    /** 中国大陆手机号: 1开头, 第二位3-9, 共11位 */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }
}
