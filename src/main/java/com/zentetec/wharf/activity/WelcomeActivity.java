/*
 * Runs the splash screen: on start it requests the partition list, then either hands over to the
 * guidance screen or plays an optional welcome sound and waits one second before opening
 * MainActivity. Network replies come back through handleMsg keyed by request code: 1003 rebuilds
 * the saved column list and the not-activated zone list in UserState, and 1000 stores the first
 * splash-ad payload and starts UpDataService to download its image. MCountDownTimer drives the
 * plain splash exit, while ADTimer counts down a shown ad, updates the timer text and, on finish,
 * refreshes the stored ad before leaving. Both timers are held in fields so clicks and onDestroy
 * can cancel them.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.service.UpDataService;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

	private Context mContext;
	private MCountDownTimer mCountDownTimer;
	private MediaPlayer mediaPlayer;
	private ImageView welcomeImg;
	private LinearLayout adTimerLL;
	private ADTimer adTimer;
	/**
	 * Data object of the latest splash-ad reply; ADTimer.onFinish compares its img with the stored
	 * one.
	 */
	private JSONObject jsonobject;
	private String jsonDatas;
	private TextView timerTxt;

	/**
	 * Target of a click on the splash image; the click does nothing while this stays empty.
	 */
	private String webUrl = "";
	/**
	 * 记录第一次点击的时间
	 */
	private long exitTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏通知栏
		setContentView(R.layout.activity_welcome);

		StatusBarCompat.compat(this, Color.WHITE);
		initView();
		initData();
		setListener();
	}

	public void initView() {
		mContext = this;
		welcomeImg = (ImageView)findViewById(R.id.welcomeImg);
		adTimerLL = (LinearLayout)findViewById(R.id.adTimerLL);
		timerTxt = (TextView)findViewById(R.id.timerTxt);

		welcomeImg.setClickable(false);
	}

	public void initData() {
		// Sent before the branch so the partition list is refreshed on both the guidance path and
		// the splash path.
		getPartitionList();

		if(UserState.getOpenAppFlag()){
			Intent intent = new Intent(WelcomeActivity.this, GuidanceActivity.class);
			startActivity(intent);
			finish();
		}else{

			if(UserState.getIsOpenVoice()){
				mediaPlayer = MediaPlayer.create(WelcomeActivity.this, R.raw.geji_welcome);
				if (mediaPlayer != null) {
					mediaPlayer.start();
				}
			}

			// The null check keeps a second call from starting another timer while one is still
			// held.
			if (null == mCountDownTimer) {

				// One second: the constructor turns 1 into a 1000 ms countdown with 1000 ms ticks.
				mCountDownTimer = new MCountDownTimer(1);
				mCountDownTimer.start();

			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Timers are cancelled so a pending onFinish cannot start MainActivity after this screen
		// is gone.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
		}
		if(mediaPlayer != null){
			mediaPlayer.release();
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {


			case R.id.adTimerLL:
				// Both timers are cancelled first so neither onFinish opens MainActivity a second
				// time.
				if (adTimer != null) {
					adTimer.cancel();
					adTimer = null;
				}
				if (mCountDownTimer != null) {
					mCountDownTimer.cancel();
				}
				Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.welcomeImg:
				if (!webUrl.equals("") && webUrl != null) {
					if (adTimer != null) {
						adTimer.cancel();
						adTimer = null;
					}
					Intent intent1 = new Intent(mContext, MWebViewActivity.class);
					intent1.putExtra("URL", webUrl);
					intent1.putExtra("origin", "WelcomeActivity");
					startActivity(intent1);
					finish();
				}
				break;
		}
	}

	public void setListener() {
		welcomeImg.setOnClickListener(this);
		adTimerLL.setOnClickListener(this);
	}

	/**
	 * 获取开屏广告
	 */
	private void getHomeAd () {
		if (NetworkUtil.isNetwork(mContext)) {
			RequestParams params = new RequestParams();
			getData(1000, "http://api.wharf-app.example//Ad/getHomeAd", params, HttpRequest.HttpMethod.GET);
		}
	}

	@Override
	public void handleMsg(Message msg) {
		jsonDatas =  msg.getData().getString("json");
		switch (msg.what) {
			case 1000: {
				try {
					MDebug.debug(mContext, "开屏广告服务器数据:  " + jsonDatas);

					if (JsonUtils.getStatus(jsonDatas) == 1) {
						jsonobject = JsonUtils.getJSONObject(jsonDatas, "data");//解析data

						// Only the first payload is saved and its image downloaded here; a changed
						// ad is handled when ADTimer finishes.
						if(UserState.getWelcomeADDatas() == null || UserState.getWelcomeADDatas().equals("")){
							MDebug.debug(mContext, "开屏广告首次保存");
							UserState.setWelcomeADDatas(jsonDatas);
							final String currentURL = jsonobject.getString("img");
							Intent intent = new Intent(mContext, UpDataService.class);
							intent.putExtra("action", "packageName.download_home_ad_img");
							intent.putExtra("img_url", currentURL);
							startService(intent);
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			break;

			case 1003: {

				LoadingDialog.closeLoading();

				MDebug.debug(mContext, "我关注的主播--" + jsonDatas);

				if (JsonUtils.getStatus(jsonDatas) == 1) {

					try {

						ArrayList<JSONObject> zoneList = JsonUtils.getJSONArrayListByResult(jsonDatas, "data", "list");

						//加入推荐
						JSONObject jsonObject = new JSONObject();
						// A 推荐 entry with id 0 is put at index 0; getPartitionList relies on that
						// position when it drops the first saved entry.
						jsonObject.put("id", "0");
						jsonObject.put("name", "推荐");
						jsonObject.put("logoPath", "无");
						jsonObject.put("isSelected", "1");
						jsonObject.put("isChecked", true);

						zoneList.add(0, jsonObject);

						ArrayList<JSONObject> isActivatedZoneArrayList = new ArrayList<>();
						ArrayList<JSONObject> notActivatedZoneArrayList = JsonUtils.getJSONArrayList(UserState.getNotActivatedZone());

						// Each column whose id matches a stored not-activated zone is moved from
						// zoneList into isActivatedZoneArrayList, and that list then replaces the
						// stored not-activated list.
						for (int i = 0; i < notActivatedZoneArrayList.size(); i++) {
							for (int j = 0; j < zoneList.size(); j++) {
								if (zoneList.get(j).getString("id").equals(notActivatedZoneArrayList.get(i).getString("id"))) {
									isActivatedZoneArrayList.add(zoneList.get(j));
									zoneList.remove(j);
								}
							}
						}

						UserState.setColumnDatas(zoneList.toString());

						UserState.setNotActivatedZone(isActivatedZoneArrayList.toString());

						MDebug.debug("GeJiOnceHomeFragment","welcome 请求分区数据成功");

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {


					MToast.makeLongText(JsonUtils.getError(jsonDatas));
				}

			}
			break;
			default:
				break;
		}
	}

	/**
	 * 获取分区列表
	 */
	private void getPartitionList (){

		if (NetworkUtil.isNetwork(mContext)) {
			RequestParams params = new RequestParams();

			String idsJiami = "";
			// With a saved column list the ids are built in order; with none, the order sent is
			// the encrypted "0".
			if(UserState.getColumnDatas()!=null&&!UserState.getColumnDatas().equals("")) {
				String ids =  "";
				try {
					ArrayList<JSONObject> checkedZoneArrayList = new ArrayList<>();
					ArrayList<JSONObject> notActivatedZoneArrayList = JsonUtils.getJSONArrayList(UserState.getNotActivatedZone());

					checkedZoneArrayList = JsonUtils.getJSONArrayList(UserState.getColumnDatas());
					checkedZoneArrayList.remove(0);//移除推荐的id
					checkedZoneArrayList.addAll(notActivatedZoneArrayList);//没有激活的分区排在后面传给服务器

					// Example: saved columns [0, 5, 7] and not-activated [9] give [5, 7, 9] after
					// dropping index 0 and appending, so ids becomes "5|7|9|" and the trim below
					// leaves "5|7|9".
					for(int i = 0; i < checkedZoneArrayList.size(); i++){
						ids = ids + checkedZoneArrayList.get(i).getString("id") + "|";
					}
					MDebug.debug("分区列表","checkedZoneArrayList:  " + checkedZoneArrayList.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}
				MDebug.debug("分区列表", "ids:  " + ids);
				//这块去掉的是最后的|
				if (ids.endsWith("|")) {
					ids = ids.substring(0, ids.length() - 1);
				}
				MDebug.debug("分区列表", "idssubstring:  " + ids);
				// A JSONException above leaves ids as far as it had been built, and that partial
				// string is still encrypted and sent.
				idsJiami = DES.DesEncrypt(ids);
			}else{
				idsJiami = DES.DesEncrypt("0");
			}

			params.addQueryStringParameter("order", idsJiami);

			params.addQueryStringParameter("categoryId",  DES.DesEncrypt("3"));

			getData(1003, "http://api.wharf-app.example//Partition/getPartitionList", params, HttpRequest.HttpMethod.GET);
		} else {
			LoadingDialog.closeLoading();
		}
	}

	public class MCountDownTimer extends CountDownTimer {

		public MCountDownTimer(long timerDelayMillis) {// 倒计时长度，单位为秒
			super(timerDelayMillis * 1000, 1000);
		}

		@Override
		public void onFinish() {// 计时完毕时触发

			if (null != mCountDownTimer) {
				mCountDownTimer = null;
			}

			// Both branches open MainActivity, so the login status does not change the
			// destination.
			if (UserState.getLoginStatus()) {
				Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
				startActivity(intent);
			}

			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}

	public class ADTimer extends CountDownTimer {

		public ADTimer(long timerDelayMillis) {// 倒计时长度，单位为秒
			super(timerDelayMillis * 1000, 1000);
		}

		@Override
		public void onFinish() {// 计时完毕时触发

			try {
				JSONObject jsonobject1 = JsonUtils.getJSONObject(UserState.getWelcomeADDatas(), "data");
				final String currentURL = jsonobject1.getString("img");
				// Compares the img of the stored payload with the img of the latest reply: an
				// empty new img clears the download flag; a different one stores the new payload,
				// clears the flag and starts UpDataService to fetch it; an equal one changes
				// nothing.
				final String newURL = jsonobject.getString("img");

				if (newURL.equals("")) {
					MDebug.debug(mContext, "不展示广告");
					UserState.setisDownloadADDatas(false);
				}else if (!currentURL.equals(newURL)) {
					MDebug.debug(mContext, "开屏广告展示完成+下载新的广告");
					UserState.setWelcomeADDatas(jsonDatas);
					UserState.setisDownloadADDatas(false);
					Intent intent = new Intent(mContext, UpDataService.class);
					intent.putExtra("action", "packageName.download_home_ad_img");
					intent.putExtra("img_url", newURL);
					startService(intent);
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// Any exception while comparing is caught above, so MainActivity is still opened.
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			startActivity(intent);
			finish();

			if (null != adTimer) {
				adTimer = null;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			if (null != adTimer) {
				// Shows whole seconds left, truncated: 2999 ms remaining displays 2.
				timerTxt.setText(millisUntilFinished / 1000 + "");
			}
		}
	}

	/**
	 * 如果返回为true表示该事件被消费，不再向ViewGroup、View、Acitivity的onKeyDown()传递该事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Back is always consumed: with exitTime starting at 0 the first press only shows the
			// toast, and presses at 0 and 1500 ms exit the app while presses at 0 and 2500 ms only
			// show the toast twice.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				MToast.makeLongText(R.string.appExit);
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				AppContext.getInstance().AppExit();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public static String toURLEncoded(String paramString) {

		if (paramString == null || paramString.equals(""))
		{
			return "";
		}

		try
		{
			// The string is turned into bytes with the platform charset, rebuilt as UTF-8, then
			// URL-decoded; null, empty input or any exception gives an empty string.
			String str = new String(paramString.getBytes(), "UTF-8");
			str = URLDecoder.decode(str, "UTF-8");

			return str;
		}
		catch (Exception localException)
		{
		}

		return "";
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so the analytics agent can time this page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
