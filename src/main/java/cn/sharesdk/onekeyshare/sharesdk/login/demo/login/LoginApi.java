/*
 * Signs a user in through QQ, WeChat or Sina Weibo via ShareSDK, then logs them into the app's own
 * server. login() authorizes and requests the profile, and the SDK callbacks are forwarded to a
 * main-looper Handler. That Handler's handleMessage copies id, nickname, avatar and gender into
 * shared fields. WeChat and Weibo go straight to LoginUserInfor. QQ first fetches its unionid
 * through request() and mHandler, which sets otherId and then calls LoginUserInfor. The server
 * reply reaches handleMsg under tag 1000, which records the login and chains getTicket (tag 1002).
 */
package cn.sharesdk.onekeyshare.sharesdk.login.demo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseRequestResponse;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.service.UpDataService;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 第三方登陆类
 * 主要通过第三方SDK获取第三方用户信息
 * 并且将信息提交到接口进行一系列回应用服务器的登录操作
 */

public class LoginApi extends BaseRequestResponse implements Handler.Callback {
	private Handler handler;
	/**
	 * These codes carry events from the PlatformActionListener to handleMessage, and arg2 always
	 * holds the SDK action.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;

	/**
	 * The profile fields below are written by handleMessage (and by mHandler for the QQ otherId)
	 * and read by LoginUserInfor, so they hold the last platform handled.
	 */
	private Activity mContext;
	private OnLoginListener loginListener;
	private String platform;
	private String otherId;
	private String nickname;
	private String img;
	private String sexStr;
	private String token;

	public LoginApi() {
		// The Handler is bound to the main looper so the Toasts in handleMessage run on the UI
		// thread, whatever thread ShareSDK calls the listener on.
		handler = new Handler(Looper.getMainLooper(), this);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setOnLoginListener(OnLoginListener l) {
		loginListener = l;
	}

	/**
	 * 调用授权登陆
	 */
	public void login(Activity accountMainPage) {
		// mContext is stored before any early return because handleMessage and the later requests
		// use it for Toasts, dialogs, broadcasts and the service start.
		this.mContext = accountMainPage;
		// setPlatform must first be called with a name ShareSDK knows; otherwise login returns and
		// no callback ever fires.
		if (platform == null) {
			return;
		}
		ShareSDK.initSDK(accountMainPage);
		Platform plat = ShareSDK.getPlatform(this.platform);
		if (plat == null) {
			return;
		}
		// Removing a still-valid account makes the user authorize again instead of reusing the
		// stored one.
		if (plat.isAuthValid()) {
			plat.removeAccount(true);
		}

		plat.SSOSetting(false);
		/* 获取用户资料 */
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform plat, int action, Throwable t) {
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_ERROR;
					msg.arg2 = action;
					msg.obj = t;
					handler.sendMessage(msg);
				}
				t.printStackTrace();
			}

			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				if (action == Platform.ACTION_USER_INFOR) {
					PlatformDb db = plat.getDb();

					plat.getDb().getToken();
					db.getUserGender();
					db.getUserIcon();
					db.getUserId();
					db.getUserName();
					MDebug.debug("第三方登录成功返回的信息 : 用户昵称:",
							db.getUserName() + "--用户头像： " + db.getUserIcon()
									+ "--用户id： " + db.getUserId());
					/* 自己的键值处理 */
					Message msg = new Message();
					msg.what = MSG_AUTH_COMPLETE;
					msg.arg2 = action;
					// Array layout read by handleMessage: platform name, raw profile map, platform
					// user id, access token.
					Object[] objs = new Object[4];
					objs[0] = plat.getName();
					objs[1] = res;
					objs[2] = db.getUserId();
					objs[3] = db.getToken();
					msg.obj = objs;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onCancel(Platform plat, int action) {
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_CANCEL;
					msg.arg2 = action;
					msg.obj = plat;
					handler.sendMessage(msg);
				}
			}
		});
		// Starts the asynchronous profile request, whose outcome arrives only through the listener
		// set above.
		plat.showUser(null);
	}

	/**
	 * Returning false lets the Handler go on to its own handleMessage, which does nothing for this
	 * plain Handler.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			Toast.makeText(mContext, "登录授权取消", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Throwable t = (Throwable) msg.obj;
			String text = "caught error: " + t.getMessage();
			Toast.makeText(mContext, "登录授权失败", Toast.LENGTH_SHORT).show();

			t.printStackTrace();
			MDebug.debug("第三方登录成功返回的信息失败: ", text);
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Object[] objs = (Object[]) msg.obj;
			// Platform names are compared exactly, so any name other than QQ, Wechat or SinaWeibo
			// is only logged and no server login starts.
			String plat = (String) objs[0];
			MDebug.debug("第三方登录成功返回的信息---plat----: ", plat);
			// Each platform branch reads its own keys from res and calls toString without a null
			// check, so every key it uses must be present.
			HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
			Iterator iter = res.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				MDebug.debug("第三方登录成功返回的信息 ---res---: ", key + "： " + val);
			}
			/** QQ登录信息 */
			if (plat.equals("QQ")) {
				/** 获取用户登录凭证 */
				token = (String) objs[3]; // 获取用户登录凭证 ，主要是用来获取unionid
				// QQ keeps only the token here; otherId is set later, once the unionid reply
				// reaches mHandler.
				nickname = res.get("nickname").toString();
				img = res.get("figureurl_qq_2").toString();
				sexStr = res.get("gender").toString();
				// Gender becomes "0" for 男 and "1" for any other value, including an empty one.
				if (sexStr.equals("男")) {
					sexStr = "0";
				} else {
					sexStr = "1";
				}
				/** 获取QQ的unionid */
				getQqUnionid(token);
			}
			/** 微信登录信息 */
			if (plat.equals("Wechat")) {
				// WeChat's id comes from the PlatformDb user id (objs[2]), not from the profile
				// map.
				otherId = (String) objs[2];
				nickname = res.get("nickname").toString();
				img = res.get("headimgurl").toString();
				sexStr = res.get("sex").toString();
				// WeChat sex "1" maps to "0", while "2", "0" or anything else maps to "1".
				if (sexStr.equals("1")) {
					sexStr = "0";
				} else {
					sexStr = "1";
				}
				/** 登录操作 */
				LoginUserInfor("2");
			}
			/** 新浪微博登录信息 */
			if (plat.equals("SinaWeibo")) {
				// Weibo takes its id from the idstr entry in res instead of from PlatformDb.
				otherId = res.get("idstr").toString();
				nickname = res.get("name").toString();
				img = res.get("avatar_large").toString();
				sexStr = res.get("gender").toString();
				// Weibo gender "m" maps to "0", and any other value, such as "f", maps to "1".
				if (sexStr.equals("m")) {
					sexStr = "0";
				} else {
					sexStr = "1";
				}
				LoginUserInfor("3");
			}
		}
			break;
		}

		return false;
	}

	/**
	 * 登陆信息上传服务器 QQ登陆提交信息 otherType->1 微信登陆提交信息 otherType->2 微博提交登陆信息
	 * otherType->3
	 **/
	private void LoginUserInfor(String otherType) {
		// Without a network only a short Toast appears and no loading dialog is opened, so there
		// is nothing to close.
		if (NetworkUtil.isNetwork(mContext)) {
			LoadingDialog.showLoading(mContext);
			RequestParams params = new RequestParams();
			// Each value, otherType included, is DES-encrypted separately from the shared fields,
			// so handleMessage or mHandler must have filled them first.
			params.addBodyParameter("otherId", DES.DesEncrypt(otherId));
			params.addBodyParameter("nickname", DES.DesEncrypt(nickname));
			params.addBodyParameter("otherType", DES.DesEncrypt(otherType));
			params.addBodyParameter("img", DES.DesEncrypt(img));
			params.addBodyParameter("sex", DES.DesEncrypt(sexStr));
			MDebug.debug("第三方登录成功返回的信息---LoginUserInfor-:",
					"otherId: " + otherId + "-nickname:" + nickname
							+ "-otherType: " + otherType + "-img:" + img
							+ "-sexStr:" + sexStr);
			// 第三方免注册登录
			getData(mContext, 1000, "http://api.service.example//Login/othenLogin",
					params, HttpRequest.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}

	}

	/** 获取QQ的unionid */
	private void getQqUnionid(String token) {
		if (NetworkUtil.isNetwork(mContext)) {

			RequestParams params = new RequestParams();

			// The token goes in the query string with the unionid flag set, and params stays empty
			// because the call is a GET.
			String url = "https://graph.qq.com/oauth2.0/me?" + "access_token=" + token
					+ "&unionid=1";
			// Tag 1001 is handled by mHandler, not handleMsg, because getQQData sends through
			// request().
			getQQData(mContext, 1001, url, params, HttpRequest.HttpMethod.GET);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}

	}

	@Override
	public void handleMsg(Message msg) {
		String result = msg.getData().getString("json");
		switch (msg.what) {
		case 1000:
			LoadingDialog.closeLoading();
			MDebug.debug("第三方登录成功返回的信息--json--", result);
			// On status 1, person is parsed only for logging, and UserState keeps the raw JSON
			// string of the data object.
			if (JsonUtils.getStatus(result) == 1) {
				JsonUtils.getJSONObject(result, "data");

				LoginInfoBean person = new Gson().fromJson(JsonUtils
						.getJSONObject(result, "data").toString(),
						LoginInfoBean.class);
				MLogger.v("登录--person--" + person.toString());
				// 修改登陆状态为已登录
				UserState.setLoginStatus(true);
				MDebug.debug(mContext, "登陆时获取的用户信息: "
						+ JsonUtils.getJSONObject(result, "data").toString());
				UserState.setUserInfo(JsonUtils.getJSONObject(result, "data")
						.toString());

				// 广播个人信息已改变（登录成功）
				Intent broadCastIntent = new Intent(
						"packageName.userinfo_change_action");
				broadCastIntent.putExtra(
						"action",
						"packageName.login_successfully_action");
				// Receivers of the userinfo change action can read the action extra to tell that
				// this change is a successful login.
				mContext.sendBroadcast(broadCastIntent);

				// 上传登录日志
				Intent intent = new Intent(mContext, UpDataService.class);
				intent.putExtra("action",
						"packageName.add_logon_log_to_server");
				mContext.startService(intent);
				// 登录成功获取票据
				getTicket();
			} else {
				MToast.makeLongText(JsonUtils.getError(result));
			}
			break;
		case 1002:
			LoadingDialog.closeLoading();
			MLogger.v("获取会玩票--" + result);
			// A successful ticket reply is only logged, while a failure shows the server's error
			// text.
			if (JsonUtils.getStatus(result) != 1) {
				LoadingDialog.closeLoading();
				MToast.makeLongText(JsonUtils.getError(result));
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 请求接口获取用户我的会玩票
	 */
	private void getTicket() {
		if (NetworkUtil.isNetwork(mContext)) {
			RequestParams params = new RequestParams();
			getData(mContext, 1002, "http://api.service.example//User/getTicket", params,
					HttpRequest.HttpMethod.GET);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}

	}

	/**
	 * 用QQ token获取unionid的请求
	 */
	public void getQQData(final Context context, final int what,
			final String url, final RequestParams params,
			final HttpRequest.HttpMethod method) {
		request(what, url, params, method);
	}

	public void request(final int tag, final String url,
			final RequestParams params, final HttpRequest.HttpMethod method) {
		// A new pool is made for each call, and shutdown() below still lets the one submitted task
		// run while refusing further submissions.
		ExecutorService threadPool = Executors.newFixedThreadPool(10);
		threadPool.submit(new Runnable() {

			public void run() {
				HttpUtils httpUtils = new HttpUtils();

				httpUtils.send(method, url, params, new RequestCallBack() {

					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						// The reply travels under the key "json", the same key that mHandler and
						// handleMsg read.
						String result = responseInfo.result.toString();
						Message msg = mHandler.obtainMessage();
						msg.what = tag;
						Bundle data = new Bundle();
						data.putString("json", result);
						msg.setData(data);
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

						LoadingDialog.closeLoading();

						MToast.makeShortText(R.string.service_anomaly);

						Message message = mHandler.obtainMessage();
						// Failures use tag 10000, which falls to mHandler's default branch, so no
						// login step follows the Toast.
						message.what = 10000;
						Bundle data = new Bundle();
						data.putString("json", msg);
						message.setData(data);
						mHandler.sendMessage(message);
					}
				});
			}
		});
		threadPool.shutdown();
	}

	/**
	 * Created without a looper, this Handler binds to the looper of the thread that constructs
	 * LoginApi, so construction must happen on a looper thread such as the main one.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = msg.getData().getString("json");

			switch (msg.what) {

			case 1001:
				LoadingDialog.closeLoading();
				MDebug.debug("第三方登录成功返回的信息---unionid----: ", result);
				try {
					// The reply is split on commas, " :", double quotes, " ，" and any word
					// character followed by whitespace, and the per-index log shows each piece.
					String[] Value = result
							.split(",| :|\"| ，|\\w\\s+");
					for (int i = 0; i < Value.length; i++) {

						android.util.Log.v("www", "i=" + i + "   Val="
								+ Value[i]);
					}
					// The fourteenth piece becomes otherId. A shorter array or a null reply throws
					// into the catch, which shows the service error instead of logging in.
					otherId = Value[13];
					MDebug.debug("第三方登录成功返回的信息---QQ---otherId-: ", otherId);
					/** 登录操作 */
					LoginUserInfor("1");

				} catch (Exception e) {
					e.printStackTrace();
					MToast.makeShortText(R.string.service_anomaly);
				}

				break;

			default:
				break;
			}

		};
	};

}
