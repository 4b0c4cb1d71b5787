/*
 * Shows three carrier tabs, each a fragment in a ViewPager tied to a TabLayout, with a back button
 * that closes the screen. onCreate sets the keyboard mode and status bar. initView then builds the
 * pager and respaces the tabs, and setListener wires the back button. The class also holds a
 * logout flow: MReceiver, once registerMReceiver registers it for
 * "packageName.logout_hint_action", calls logout on a "packageName.LOGOUT_AFFIRM" action.
 * handleMsg treats status 200 for request code 1000 as success, clearing the login flag and
 * opening LoginActivity.
 */
package com.zentetec.wharf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.Fragment.ChinaMobileFragment;
import com.zentetec.wharf.Fragment.ChinaTelecomFragment;
import com.zentetec.wharf.Fragment.UnicomFragment;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DensityUtil;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 忘记服务密码
 */
public class ForgetServicePasswordActivity extends BaseActivity {
    private Activity mContext;
    private RelativeLayout backRl,resetPasswordRL,aboutUsRl;
    private RelativeLayout logoutRl;
    private ViewPager mViewPager;
    /**
     * Titles are matched by index to mFragments, so their order must follow the order in which
     * setViewPagerAdapter adds the fragments.
     */
    private final String[] mTitles = {"移动", "联通", "电信"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private TabLayout toolbar_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 键盘不会挡住输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_forget_the_service_password);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        toolbar_tab = (TabLayout) findViewById(R.id.toolbar_tab);

        // A limit of 3 keeps all three carrier pages alive, so switching tabs does not recreate
        // them.
        mViewPager.setOffscreenPageLimit(3);
        // The pager must be set up first: setupWithViewPager creates the tab views, and settab
        // walks those views, so it would find none if run earlier.
        setViewPagerAdapter();
        settab();
    }

    private void setViewPagerAdapter() {
        mFragments.add(ChinaMobileFragment.getInstance());
        mFragments.add(UnicomFragment.getInstance());
        mFragments.add(ChinaTelecomFragment.getInstance());
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        toolbar_tab.setupWithViewPager(mViewPager);
        // These two listeners keep the selected tab and the current page in step in both
        // directions.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
    }

    @Override
    public void  onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what){
            case 1000:
                // Closes the dialog that logout opened, whatever the response status.
                LoadingDialog.closeLoading();
                MLogger.v(json);
                // Unlike the list screens, this endpoint signals success with status 200.
                if(JsonUtils.getStatus(json)== 200) {
                    UserState.setLoginStatus(false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }else{
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    private void logout() {
        if(NetworkUtil.isNetwork(mContext)){
            LoadingDialog.showLoading(mContext);
            RequestParams  params = new RequestParams();
            getData(1000, "http://api.service.example//user/logout",params, HttpRequest.HttpMethod.GET);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
    private MReceiver mReceiver;

    public class MReceiver extends BroadcastReceiver {
        public MReceiver() {
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Logout runs only when both the broadcast action and its "action" extra match the
            // expected strings.
            final String action = intent.getStringExtra("action");
            String str = "packageName.logout_hint_action";
            if (intent.getAction().equals(str)) {
                if(action.equals("packageName.LOGOUT_AFFIRM")) {
                    logout();
                }
            }
        }
    }
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.logout_hint_action");
        mContext.registerReceiver(mReceiver, intentFilter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟用于统计页面时间,如果不在BaseActivity就写在每一个需要统计时间的页面的Activity的onPause()方法中
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟用于统计页面时间,如果不在BaseActivity就写在每一个需要统计时间的页面的Activity的onResume()方法中
        MobclickAgent.onResume(this);
    }

    private  class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes mTitles directly, so getCount must not return more than three.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * 通过反射设置TabLayout每个tab的左右间距
     */
    @SuppressLint("NewApi")
    private void settab(){
        // Reaches TabLayout's private mTabStrip field by reflection. If the field is missing or
        // unreadable, the error is printed and the method returns, leaving the default tab
        // spacing.
        Class<?> tabLayout = toolbar_tab.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
            tabStrip.setAccessible(true);
        LinearLayout llTab= null;
        try {
            llTab = (LinearLayout) tabStrip.get(toolbar_tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
            // Each tab loses its padding and gets width 0 with weight 1, so all tabs share the
            // strip width equally. Each also gets 25dp side margins, converted to pixels by
            // DensityUtil.dip2px.
            for (int i = 0; i<llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // setMarginStart and setMarginEnd need API 17, which is why the NewApi lint check
                // is suppressed on this method.
                params.setMarginStart(com.zentetec.wharf.utils.DensityUtil.dip2px(mContext,25));
                params.setMarginEnd(com.zentetec.wharf.utils.DensityUtil.dip2px(mContext, 25));
                child.setLayoutParams(params);
                child.invalidate();
            }
    }
}
