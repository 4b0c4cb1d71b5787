// Stands in for ShareSDK's PlatformDb (third-party sign-in, not rebuilt): no one is ever signed in, so every field is empty.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getToken() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
