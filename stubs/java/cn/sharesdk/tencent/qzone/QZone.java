// Stands in for ShareSDK's QZone platform (third-party sign-in and sharing, not rebuilt): its name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
