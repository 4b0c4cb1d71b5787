// Stands in for ShareSDK's WechatMoments platform (third-party sign-in and sharing, not rebuilt): its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
