// Stands in for ShareSDK's Wechat platform (third-party sign-in and sharing, not rebuilt): its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
