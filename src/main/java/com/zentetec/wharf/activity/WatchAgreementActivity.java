/*
 * Shows a static agreement screen whose back area finishes the activity, and reports page pauses
 * and resumes to the Umeng analytics agent. onCreate sets the layout and status bar, then runs
 * initView before setListener so the back view exists when the listener is attached. getVersion
 * sends a GET under request code 1000 through the inherited getData, and handleMsg handles that
 * same code by closing the loading dialog and either reading the data object or showing the server
 * error in a toast.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

public class WatchAgreementActivity extends BaseActivity{

	private Activity mContext;
	private RelativeLayout backRl;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //键盘不会自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_watch_agreement);
		ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
		initView();
		initData();
		setListener();
	}
	
	public void initView() {
		this.mContext = this;
		backRl = (RelativeLayout)findViewById(R.id.backRl);
	}

	public void setListener() {
		// The activity itself is the listener, and onClick dispatches on the view id.
		backRl.setOnClickListener(this);
	}

	public void initData() {

	}


	public void onClick (View v)
	{
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            default:
                break;
        }
	}

	@Override
	public void handleMsg(Message msg) {
		String jsonDatas =  msg.getData().getString("json");

		// Only replies tagged 1000, the code getVersion passes to getData, are handled; any other
		// code is ignored.
		if (msg.what == 1000) {

			LoadingDialog.closeLoading();

			MLogger.v("获取app版本--"+jsonDatas);

			if (JsonUtils.getStatus(jsonDatas) == 1) {

				try {
					JsonUtils.getJSONObject(jsonDatas,"data");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else{
				LoadingDialog.closeLoading();

				MToast.makeLongText(JsonUtils.getError(jsonDatas));
			}
		}

	}

	/**
	 * 获取最新的版本号
	 */
	private void getVersion(){

		// Without a network nothing is sent and no loading dialog is opened, and a short toast
		// reports the problem instead.
		if (NetworkUtil.isNetwork(mContext)) {

			LoadingDialog.showLoading(mContext);

			RequestParams params = new RequestParams();

			getData(1000, "http://api.wharf-app.example//SysConfig/getVersion", params, HttpRequest.HttpMethod.GET);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics agent can time each visit to this
		// page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
