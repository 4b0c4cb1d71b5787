/*
 * Shows two embedded screens as swipeable pages under a two-tab header, with the person list on
 * page 0 and the column list on page 1. onCreate creates and dispatches a LocalActivityManager
 * first, because initPagerViewer launches both screens through it and uses each one's window decor
 * view as a page. Tapping a header label moves the pager to its page. Selecting a page restyles
 * both labels so the current one is larger and in the main color. onDestroy passes destruction on
 * to the embedded screens.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 您的关注
 */
public class YourFocusOnActivity extends BaseActivity {
	/**
	 * recommendTxt switches to page 0 and newestTxt to page 1, as wired in setListener.
	 */
	private TextView newestTxt, recommendTxt;// 头部的：最新.推荐
	private ViewPager homeFragmentViewpage;
	private Activity mContext;
	private RelativeLayout backRl;

	/** 动画图片偏移量 */
	private int offset = 0;
	/** 当前选中的页卡编号 */
	private int currIndex = 0;
	/** 动画图片宽度 */
	private int bmpW;

	/**
	 * Owns the embedded activities whose windows become the pager's pages, so their lifecycle is
	 * driven from this activity's callbacks.
	 */
	private LocalActivityManager mActivityManager;

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session pause, paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing tells the embedded activities whether the host is being closed for good.
		mActivityManager.dispatchDestroy(isFinishing());
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_your_focus_on);
		mContext = this;
		StatusBarCompat.compat(this, Color.WHITE);
		BarTextColorUtils.StatusBarLightMode(this);

		// With singleMode true, the manager keeps only one embedded activity resumed at a time. It
		// must exist before initPagerViewer calls startActivity on it.
		mActivityManager = new LocalActivityManager(mContext, true);
		mActivityManager.dispatchCreate(arg0);
		// The keyboard starts hidden, and the window pans instead of resizing when the keyboard
		// appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// initView must run first because setListener and initPagerViewer both use the views it
		// looks up.
		initView();
		setListener();
		initPagerViewer();
	}

	@Override
	public void handleMsg(Message msg) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backRl){
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen directly and returns true so the default handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setListener() {
		recommendTxt.setOnClickListener(new HeadOnClickListener(0));
		newestTxt.setOnClickListener(new HeadOnClickListener(1));
		backRl.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		backRl= (RelativeLayout) findViewById(R.id.backRl);
		recommendTxt = (TextView) findViewById(R.id.recommendTxt);
		newestTxt = (TextView) findViewById(R.id.newestTxt);
		homeFragmentViewpage = (ViewPager) findViewById(R.id.homeFragmentViewpage);
		// These sizes give the page 0 look at startup. onPageSelected cannot do it because its
		// listener is attached after setCurrentItem(0).
		recommendTxt.setTextSize(16);
		newestTxt.setTextSize(14);
	}

	/**
	 * Tab点击监听
	 */
	public class HeadOnClickListener implements View.OnClickListener {
		/**
		 * Page index this label selects: 0 for the recommend label, 1 for the newest label.
		 */
		private int index = 0;

		public HeadOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			homeFragmentViewpage.setCurrentItem(index);
		}
	};

	/**
	 * ViewPager 切换监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Both values are fixed when the listener is built. For example, offset 10 and bmpW 40
		 * give one = 60 and two = 120.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			int i = currIndex;
			// The selected label gets 16sp text and the other gets 14sp. For arg0 0 the recommend
			// label is emphasized, and for 1 the newest label is.
			switch (arg0) {
			case 0:// 推荐
				MLogger.i("推荐");
				if (currIndex != 1) {
					i = currIndex;
				}
				recommendTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				recommendTxt.setTextSize(16);
				recommendTxt.setTextColor(R.color.main_color);
				recommendTxt.setTextColor(Color.parseColor("#FD8348"));
				// The last setTextColor call is the one that stays applied.
				recommendTxt.setTextColor(getResources().getColor(R.color.main_color));

				newestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				newestTxt.setTextSize(14);
				newestTxt.setTextColor(R.color.textColorHint);
				newestTxt.setTextColor(Color.parseColor("#999999"));
				newestTxt.setTextColor(getResources().getColor(R.color.textColorHint));
				break;

			case 1:// 最新
				MLogger.i("最新");
				if (currIndex != 0) {
					i = currIndex;
				}
				recommendTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				recommendTxt.setTextSize(14);
				recommendTxt.setTextColor(R.color.textColorHint);
				recommendTxt.setTextColor(Color.parseColor("#999999"));
				recommendTxt.setTextColor(getResources().getColor(R.color.textColorHint));

				newestTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				newestTxt.setTextSize(16);
				newestTxt.setTextColor(R.color.main_color);

				newestTxt.setTextColor(Color.parseColor("#FD8348"));
				newestTxt.setTextColor(getResources().getColor(R.color.main_color));
				break;
			}
		}
	}

	/**
	 * 初始化视图滑动
	 */
	private void initPagerViewer() {

		// Insertion order sets the page indices: the person activity is page 0 and the column
		// activity is page 1, matching the tab indices.
		ArrayList<View> list = new ArrayList<View>();
		// 推荐
		Intent recommendIntent = new Intent(mContext, AttentionPersonActivity.class);
		list.add(getView("recommendIntent", recommendIntent));
		// 最新
		Intent newestIntent = new Intent(mContext, AttentionColumnActivity.class);
		list.add(getView("newestIntent", newestIntent));
		homeFragmentViewpage
				.setAdapter(new MyPagerAdapter(list));
		homeFragmentViewpage.setCurrentItem(0);
		// Registered after setCurrentItem(0), so it reacts only to later page changes.
		homeFragmentViewpage.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private View getView(String id, Intent intent) {
		// The id string keys the embedded activity inside the manager, and the window it returns
		// provides the page view.
		return mActivityManager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Serves a fixed list of prebuilt views. Each view is also the page key, which is why
	 * isViewFromObject compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> list) {
			this.list = list;
		}

		/**
		 * Only detaches the view; it stays in the list so instantiateItem can add it back later.
		 */
		public void destroyItem(ViewGroup v, int position, Object arg2) {
			((ViewPager) v).removeView(list.get(position));
		}

		public int getCount() {
			return list.size();
		}

		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(list.get(position));
			return list.get(position);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores whatever it is given.
			return null;
		}

		public void startUpdate(View arg0) {
		}
	}
}
