// Stands in for ShareSDK's QQ platform (third-party sign-in and sharing, not rebuilt): its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
