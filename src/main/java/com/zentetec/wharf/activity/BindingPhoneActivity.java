/*
 * Lets the user bind a phone number: tapping the code button checks the phone field and posts a
 * DES-encrypted code request, and tapping next checks the phone and code and posts the binding
 * request. Both requests go through getData with request codes 1000 and 1001, and each reply comes
 * back to handleMsg under the same code. A successful code reply greys out the code button and
 * starts a 60-second countdown that restores it. A successful binding closes the screen. The next
 * button becomes clickable only once the code field holds more than three characters.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.utils.VerifyFormat;
import com.umeng.analytics.MobclickAgent;

// 绑定手机

public class BindingPhoneActivity extends BaseActivity {

	private Context mContext;
	private RelativeLayout backBtn; // 返回按钮
	private EditText usernameEdit, verificationCodeEdit; // 手机号输入框,验证码输入框
	private Button getCodeBtn, nextBtn; // 获取验证码按钮，下一步
	private String phoneStr, verificationCodeStr; // 手机号,验证码
	/**
	 * Null when no countdown is running; it is set on a successful code reply and cleared in
	 * onFinish or onDestroy.
	 */
	private MCountDownTimer mCountDownTimer; // 倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		StatusBarCompat.compat(this, Color.WHITE);
		BarTextColorUtils.StatusBarLightMode(this);
		// Keeps the keyboard hidden on entry and pans the window, rather than resizing it, when
		// the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mContext = this;
		initView();
		setListener();
	}

	/**
	 * 用户界面可见
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 用户界面不可见
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling before teardown stops later ticks from updating the button of a destroyed
		// screen.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void initView() {
		backBtn = (RelativeLayout) findViewById(R.id.backBtn);
		usernameEdit = (EditText) findViewById(R.id.usernameEdit);
		verificationCodeEdit = (EditText) findViewById(R.id.verificationCodeEdit);
		getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setClickable(false);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		EditChangedListener listener = new EditChangedListener();
		// Only the code field is watched, so typing in the phone field never changes the next
		// button.
		verificationCodeEdit.addTextChangedListener(listener);

		nextBtn.setOnClickListener(this);
		// This is repeated after setOnClickListener because attaching a click listener makes the
		// view clickable again; the text watcher re-enables it once the code is long enough.
		nextBtn.setClickable(false);
		getCodeBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:// 返回按钮
				finish();
				break;

			case R.id.getCodeBtn:// 获取验证码按钮
				// Because of trim(), a phone field holding only spaces counts as empty.
				phoneStr = usernameEdit.getText().toString().trim();
				if (phoneStr == null || phoneStr.equals("")) {
					MToast.makeShortText("请输入手机号码");
				} else if (phoneStr != null || phoneStr.equals("")) {
					// Only a number that passes the format check triggers a request.
					if (!VerifyFormat.isMobileNO(phoneStr)) {
						MToast.makeShortText("手机号码格式不正确");
					} else {
						getVerificationCode();
					}
				}
				break;

			case R.id.nextBtn:// 下一步按钮
				phoneStr = usernameEdit.getText().toString().trim();
				if (phoneStr == null || phoneStr.equals("")) {
					MToast.makeShortText("请输入手机号码");
				} else if (phoneStr == null && phoneStr.equals("") || VerifyFormat.isMobileNO(phoneStr)) {
					// Reached only when the phone passes the format check; the code is stored in a
					// field because bindingPhone reads phoneStr and verificationCodeStr rather
					// than the inputs.
					verificationCodeStr = verificationCodeEdit.getText().toString().trim();
					if (verificationCodeStr == null || verificationCodeStr.equals("")) {
						MToast.makeShortText("请输入验证码");
					} else {
						bindingPhone();
					}
				} else {
					MToast.makeShortText("手机号码格式不正确");
				}
				break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		Bundle localBundle = msg.getData();
		// Both replies carry the response body under the key json; a status of 1 means success,
		// and any other value shows the server's error text.
		String json = localBundle.getString("json");
		LoadingDialog.closeLoading();
		switch (msg.what) {
			case 1000:// 获取验证码
				MLogger.v("获取验证码--json--\n" + json);
				if (JsonUtils.getStatus(json) == 1) {
					MToast.makeLongText(R.string.sail_go);
					getCodeBtn.setClickable(false);
					getCodeBtn.setBackgroundResource(R.drawable.btn_gray_bg);
					getCodeBtn.setTextSize(14);
					getCodeBtn.setTextColor(getResources().getColor(R.color.color43));
					// The null check keeps a second successful reply from starting another timer
					// while one is running.
					if (mCountDownTimer == null) {
						mCountDownTimer = new MCountDownTimer(60);
						mCountDownTimer.start();
					}
				} else {
					MToast.makeLongText(JsonUtils.getError(json));
				}
				break;

			case 1001:
				// 绑定
				LoadingDialog.closeLoading();
				MLogger.v("绑定:" + json);
				if (JsonUtils.getStatus(json) == 1) {
					MToast.makeLongText("绑定成功");
					finish();
				} else {
					LoadingDialog.closeLoading();
					MToast.makeLongText(JsonUtils.getError(json));
				}
				break;

		}
	}

	// 获取验证码
	private void getVerificationCode() {
		if (NetworkUtil.isNetwork(mContext)) {
			LoadingDialog.showLoading(mContext);
			// Re-read here so the request sends the current trimmed field.
			phoneStr = usernameEdit.getText().toString().trim();
			RequestParams params = new RequestParams();
			// Each body value is DES-encrypted before sending, including the fixed type value.
			params.addBodyParameter("phone", DES.DesEncrypt(phoneStr));
			params.addBodyParameter("type", DES.DesEncrypt("4"));
			getData(1000, "http://api.app-backend.example/user/code", params, HttpRequest.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}

	// 绑定
	private void bindingPhone() {
		if (NetworkUtil.isNetwork(mContext)) {
			LoadingDialog.showLoading(mContext);
			RequestParams params = new RequestParams();
			params.addBodyParameter("phone", DES.DesEncrypt(phoneStr));
			params.addBodyParameter("captcha", DES.DesEncrypt(verificationCodeStr));
			// Code 1001 routes the reply to the binding branch of handleMsg.
			getData(1001, "http://api.app-backend.example///User/bandingPhone", params, HttpRequest.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}

	public class MCountDownTimer extends CountDownTimer {

		/**
		 * Counts down the given number of seconds, ticking once a second.
		 */
		public MCountDownTimer(long countDownInterval) {
			// For example, 60 gives a total of 60000 ms with a tick every 1000 ms.
			super(countDownInterval * 1000, 1 * 1000);
		}

		@Override
		public void onFinish() {
			getCodeBtn.setClickable(true);
			getCodeBtn.setBackgroundResource(R.drawable.bt_red_bg);
			getCodeBtn.setText("重新获取验证码");
			getCodeBtn.setTextColor(getResources().getColor(R.color.white));
			// Clearing the field lets the next successful code reply create a fresh timer.
			mCountDownTimer = null;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (mCountDownTimer != null) {
				// Shows whole seconds left, rounded down; for example, 59400 ms shows 59.
				getCodeBtn.setText((millisUntilFinished / 1000) + "秒后重新获取");
			}
		}
	}

	public class EditChangedListener implements TextWatcher {
		private CharSequence temp;// 监听前的文本

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Log.i("ContentValues", "输入文本之前的状态");
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.i("ContentValues", "输入文字中的状态，count是一次性输入字符数");
			// A code of four or more characters turns the button red and clickable; three or
			// fewer, including after a deletion, greys it out again.
			if (s.length() > 3) {
				nextBtn.setClickable(true);
				nextBtn.setBackgroundResource(R.drawable.bt_red_bg);
			} else {
				nextBtn.setClickable(false);
				nextBtn.setBackgroundResource(R.drawable.btn_gray_bg);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.i("ContentValues", "输入文字后的状态");

		}
	}
}
