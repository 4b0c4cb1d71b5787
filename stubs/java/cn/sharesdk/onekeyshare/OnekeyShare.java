// Stands in for ShareSDK's OnekeyShare (sharing, not rebuilt): nothing is shared; show() says the platform's app is not on the phone.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    /**
     * Unlike ShareSDK's OnekeyShare, which opens sharing, this stub only toasts and reports an
     * error to the callback.
     */
    public void show(Context context) {
        String name = platform == null ? "分享" : platform;
        Toast.makeText(context, name + " 客户端未安装", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onError(new Platform(name), ACTION_SHARE, new IllegalStateException(name + " app is not installed on this phone"));
        }
    }
}
