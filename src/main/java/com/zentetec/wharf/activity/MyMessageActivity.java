/*
 * Hosts a two-page message screen. initView builds the fragment list with a reply page and a
 * system-notification page. setListener wires the back button and three header tabs, and
 * initPagerViewer attaches a state pager adapter that reads that same list. The pager's selected
 * index is recorded in currenttab, which the adapter updates after each layout pass. When
 * UserState reports no IM login, initData parses the stored user JSON into person and shows a
 * loading dialog before starting a background thread for the login.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zentetec.wharf.Fragment.ReplyFragment;
import com.zentetec.wharf.Fragment.SystematicNotificationFragment;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.InputTools;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {
	private ViewPager homeFragmentViewpage;
	private TextView myCommentTxt;
	private TextView privateLetterTxt;
	private TextView systematicNotificationTxt;
	private RelativeLayout backRl;
	private int offset = 0;
	private int currIndex = 0;
	private int bmpW;
	List<Fragment> fragmentList;
	private ReplyFragment replyFragment;
	private SystematicNotificationFragment systematicNotificationFragment;
	int screenWidth;
	private LocalActivityManager mActivityManager;
	private Activity mContext;
	LoginInfoBean person;
	/**
	 * Starts at -1 so that the first finishUpdate, with the pager on page 0, sees a change and
	 * records tab 0.
	 */
	int currenttab = -1;

	/**
	 * Each instance keeps the page index it was built with and moves the pager there on click;
	 * setListener creates one per header tab.
	 */
	public class HeadOnClickListener implements View.OnClickListener {
		private int index = 0;

		public HeadOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			homeFragmentViewpage.setCurrentItem(index);
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		int one = offset * 2 + bmpW;
		int two = one * 2;

		public MyOnPageChangeListener() {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		mContext = this;
		StatusBarCompat.compat(this, Color.WHITE);
		BarTextColorUtils.StatusBarLightMode(this);
		// The manager must receive dispatchCreate with the saved state before getView starts any
		// activity through it.
		mActivityManager = new LocalActivityManager(mContext, true);
		mActivityManager.dispatchCreate(savedInstanceState);
		// The keyboard stays hidden when the screen opens, and the window pans instead of resizing
		// when it does appear.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Order matters: setListener and initPagerViewer dereference the views and fragmentList
		// that initView assigns, so calling them first would throw a NullPointerException.
		initView();
		setListener();
		initData();
		initPagerViewer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, while backRl is still attached, so it can serve as the view
		// passed to the keyboard helper.
		InputTools.HideKeyboard(backRl);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backRl:
			InputTools.HideKeyboard(backRl);
			finish();
			break;
		}
	}

	@Override
	public void initData() {
		// Only an IM-logged-out state does any work here; when already logged in, no user info is
		// parsed and no loading dialog is shown.
		if (!UserState.getIMLoginStatus()) {
			Gson gson = new Gson();
			person = gson.fromJson(UserState.getUserInfo(),
					LoginInfoBean.class);
			LoadingDialog.showLoading(mContext);
			// The login runs on a new plain thread so onCreate is not blocked.
			new Thread(new Runnable() {
				public void run() {
					LoginIM();
				}
			}).start();
		}
	}

	private void LoginIM() {

	}

	@Override
	public void initView() {
		homeFragmentViewpage = (ViewPager) findViewById(R.id.homeFragmentViewpage);
		myCommentTxt = (TextView) findViewById(R.id.myCommentTxt);
		privateLetterTxt = (TextView) findViewById(R.id.privateLetterTxt);
		systematicNotificationTxt = (TextView) findViewById(R.id.systematicNotificationTxt);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		// setTextSize(float) takes scaled pixels, so the tabs start at 16, 14 and 18 sp.
		myCommentTxt.setTextSize(16.0f);
		privateLetterTxt.setTextSize(14.0f);
		systematicNotificationTxt.setTextSize(18.0f);
		// List order fixes the page indices: 0 is the reply fragment and 1 the system-notification
		// fragment, which the HeadOnClickListener indices refer to.
		fragmentList = new ArrayList<Fragment>();
		replyFragment = ReplyFragment.newInstance();
		fragmentList.add(replyFragment);
		systematicNotificationFragment = SystematicNotificationFragment.newInstance();
		fragmentList.add(systematicNotificationFragment);
	}

	@Override
	public void handleMsg(Message msg) {

	}

	@Override
	public void setListener() {
		backRl.setOnClickListener(this);
		myCommentTxt.setOnClickListener(new HeadOnClickListener(0));
		privateLetterTxt.setOnClickListener(new HeadOnClickListener(1));
		systematicNotificationTxt.setOnClickListener(new HeadOnClickListener(1));
	}

	private void initPagerViewer() {
		homeFragmentViewpage
				.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
		homeFragmentViewpage.setCurrentItem(0);
		homeFragmentViewpage.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private View getView(String id, Intent intent) {
		return mActivityManager.startActivity(id, intent).getDecorView();
	}

	private void imageMove(int index) {
		// Positions are counted in quarter-screen slots: with screenWidth 1080, a move from tab 0
		// to tab 1 gives startX 0 and endX 270.
		int startX = currenttab * (screenWidth / 4);
		int endX = index * (screenWidth / 4);
		TranslateAnimation animation = new TranslateAnimation(startX, endX, 0,
				0);
		animation.setFillAfter(true);
		animation.setDuration(200);

	}

	/**
	 * Passing true makes the pager scroll smoothly instead of jumping.
	 */
	private void changeView(int desTab) {
		homeFragmentViewpage.setCurrentItem(desTab, true);
	}

	/**
	 * Serves fragments straight from fragmentList, so the page count and order follow that list,
	 * and getItem hands back the stored instances rather than new ones.
	 */
	class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

		public MyFrageStatePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			if (homeFragmentViewpage.getCurrentItem() == currenttab) {
				return;
			}
			imageMove(homeFragmentViewpage.getCurrentItem());
			currenttab = homeFragmentViewpage.getCurrentItem();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the ACTION_DOWN of the back key finishes the screen and consumes the event; every
		// other key goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
