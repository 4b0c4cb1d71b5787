/*
 * Handles callbacks from WeChat for ShareSDK's WeChat handler activity. When WeChat requests an
 * app message, this app is relaunched through its launch intent. A message to show is displayed as
 * a Toast only when it carries an app-extend object.
 */
package cn.sharesdk.onekeyshare.sharesdk.demo.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 处理微信发出的向第三方应用请求app message
	 * <p>
	 * 这里仅仅只是打开本应用
	 */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		 Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		 startActivity(iLaunchMyself);
	}

	/**
	 * 处理微信向第三方应用发起的消息
	 * <p>
	 * 如果消息是应用的自定义信息，则将其用Toast展示出来
	 */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// A null message, or one whose payload is not a WXAppExtendObject, is ignored silently.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
