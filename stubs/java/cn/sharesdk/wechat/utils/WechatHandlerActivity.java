// Stands in for ShareSDK's WechatHandlerActivity (not rebuilt): WeChat is never on the phone, so nothing arrives and the screen closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
