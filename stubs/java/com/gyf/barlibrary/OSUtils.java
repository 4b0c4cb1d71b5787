// Stand-in for ImmersionBar's OSUtils: tells EMUI 3.1 (Huawei) from the system build properties.
package com.gyf.barlibrary;

public class OSUtils {
    public static boolean isEMUI3_1() {
        String emui = property("ro.build.version.emui");
        return "EmotionUI 3.1".equals(emui) || "EmotionUI_3.1".equals(emui);
    }

    private static String property(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
