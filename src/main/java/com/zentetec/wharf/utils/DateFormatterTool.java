/*
 * Formats second-based timestamps and durations as display text.
 */
package com.zentetec.wharf.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化 (接口时间为秒级时间戳)
 */
public class DateFormatterTool {

    /** 当前时间戳(秒) */
    public static String getTime() {
        // Integer division drops the milliseconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 时长(秒) -> "mm:ss" 或 "H:mm:ss" */
    public static String formatDateTime(long seconds) {
        // Example: 3725 s gives h=1, m=2, s=5, so "1:02:05"; 125 s gives "02:05".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 时间戳(秒) -> 刚刚 / N分钟前 / N小时前 / N天前 / yyyy-MM-dd */
    public static String friendlyTimeFormat(long time) {
        long diff = System.currentTimeMillis() / 1000 - time;
        // A time in the future gives a negative diff, so it also shows "刚刚".
        if (diff < 60) return "刚刚";
        if (diff < 3600) return diff / 60 + "分钟前";
        if (diff < 86400) return diff / 3600 + "小时前";
        // Up to 29 days is counted in whole days; from 30 days on, the date itself is shown, with
        // the seconds turned back into milliseconds.
        if (diff < 30 * 86400L) return diff / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time * 1000));
    }

    /** "1990年1月2日" -> "1990-01-02"; 无法解析时原样返回 */
    public static String changeDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).parse(date));
        } catch (Exception e) {
            return date;
        }
    }
}
