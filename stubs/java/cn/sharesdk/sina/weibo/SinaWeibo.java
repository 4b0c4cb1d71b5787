// Stands in for ShareSDK's SinaWeibo platform (third-party sign-in and sharing, not rebuilt): its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
