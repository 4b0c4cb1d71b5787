/*
 * Shows the intro pages as a swipeable picture pager with a circle indicator, in fullscreen and
 * above the lock screen. onCreate calls initData before initView. When UserState's open-app flag
 * is false, initData starts WelcomeActivity and finishes this activity. finish does not stop
 * onCreate, so initView and setListener still run afterwards.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.PicAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.UserState;
import com.umeng.analytics.MobclickAgent;

public class GuidanceActivity extends BaseActivity {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解除键盘锁
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //锁屏时也可显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        //WindowManager.LayoutParams.FLAG_FULLSCREEN  标志位隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initData();
        initView();
        setListener();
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
    @Override
    public void initView() {
        // The layout is set here rather than in onCreate, so findViewById must not be used before
        // initView runs.
        setContentView(R.layout.activity_guidance);
        mContext=this;
        LoopViewPager loopViewPager = (LoopViewPager) findViewById(R.id.viewpager);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        //新建自己的Adapter并且设置
        PicAdapter adapter = new PicAdapter(this);
        loopViewPager.setAdapter(adapter);
        loopViewPager.setLooperPic(false);
        //绑定引导页
        indicator.setViewPager(loopViewPager);
    }

    @Override
    public void initData() {
        boolean flag = UserState.getOpenAppFlag();
        if(!flag){
            // initData runs before initView, so mContext is not set yet
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }

    @Override
    public void setListener() {

    }
    @Override
    public void handleMsg(Message msg) {

    }
    @Override
    public void onClick(View v){

    }

}
