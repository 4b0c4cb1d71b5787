/*
 * Hosts the app's four bottom-tab root fragments and checks the server for a newer app version at
 * start. onCreate either creates all four fragments and loads them with the first one showing, or,
 * when restoring, looks up the instances the fragment manager kept. initView then builds four tabs
 * whose positions match the mFragments indices, so selecting a tab swaps the visible fragment and
 * reselecting one pops that tab's inner stack. initData sends the version request through getData,
 * and handleMsg reads the reply and may show a CheckUpdataPop, which onKeyDown checks before
 * applying its press-twice-to-exit rule.
 */
package com.zentetec.wharf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.Fragment.AttentionSuperFragment;
import com.zentetec.wharf.Fragment.FindFragment;
import com.zentetec.wharf.Fragment.FindSuperFragment;
import com.zentetec.wharf.Fragment.HomeFragment;
import com.zentetec.wharf.Fragment.HomeSuperFragment;
import com.zentetec.wharf.Fragment.OrderFragment;
import com.zentetec.wharf.Fragment.UserCenterFragment;
import com.zentetec.wharf.Fragment.UserCenterSuperFragment;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.base.BaseMainFragment;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.CheckUpdataPop;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.PhoneState;
import com.zentetec.wharf.view.BottomBar;
import com.zentetec.wharf.view.BottomBarTab;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements BaseMainFragment.OnBackToFirstListener {
    /**
     * Page name reported to Umeng in onResume and onPause; the same value is used in both so each
     * page start pairs with its end.
     */
    private final String mPageName = "MainActivity";
    private Context mContext;

    //底部导航栏的4个fragment的下标
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    //获取APP版本
    private static final int APP_VERSION = 1001;

    /**
     * Indexed both by FIRST..FOURTH and by tab position, which only works because the tabs are
     * added in the same order as these slots are filled.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    //底部导航栏
    private BottomBar mBottomBar;
    private LinearLayout bottomBarRootLL;
    private BottomBarTab homeBottomBarTab, attentionBottomBarTab, findBottomBarTab, selfBottomBarTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        mContext = this;
        // On a fresh start, all four are created and loaded at once into fl_container with only
        // FIRST visible. On a restore, the fragment manager has already recreated them, so the
        // existing instances are fetched by class instead of adding duplicates to the container.
        if (savedInstanceState == null) {
            mFragments[FIRST] = HomeSuperFragment.newInstance();
            mFragments[SECOND] = AttentionSuperFragment.newInstance();
            mFragments[THIRD] = FindSuperFragment.newInstance();
            mFragments[FOURTH] = UserCenterSuperFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);
        } else {
            mFragments[FIRST] = findFragment(HomeSuperFragment.class);
            mFragments[SECOND] = findFragment(AttentionSuperFragment.class);
            mFragments[THIRD] = findFragment(FindSuperFragment.class);
            mFragments[FOURTH] = findFragment(UserCenterSuperFragment.class);
        }
        // initView runs before initData, so mBottomBar exists by the time the version reply in
        // handleMsg uses it as the popup anchor.
        initView();
        setListener();
        initData();
        //开启debug模式，方便定位错误
        MobclickAgent.setDebugMode(true);
        // Automatic activity tracking is turned off, so page statistics come only from the
        // onPageStart/onPageEnd pairs in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Each resume replaces the hidden soft-input state set in onCreate with the unspecified
        // state; pan mode is kept in both.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(mContext); //统计时长
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); //统计页面
        MobclickAgent.onPause(mContext); //统计时长
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    //初始化控件
    @Override
    @SuppressLint("ResourceType")
    public void initView() {
        bottomBarRootLL = (LinearLayout) findViewById(R.id.bottomBarRootLL);
        mBottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // 首页
        homeBottomBarTab = new BottomBarTab(this, R.mipmap.button_shouye_h, "首页");
        // Tabs get literal view ids 100001 to 100004; the ResourceType lint suppression on this
        // method covers these literals.
        homeBottomBarTab.setId(100001);
        // 订单
        attentionBottomBarTab = new BottomBarTab(this, R.mipmap.button_dingdan_h, "订单");
        attentionBottomBarTab.setId(100002);
        // 活动
        findBottomBarTab = new BottomBarTab(this, R.mipmap.button_huodong_h, "活动");
        findBottomBarTab.setId(100003);
        // 我的
        selfBottomBarTab = new BottomBarTab(this, R.mipmap.button_wode_h, "我的");
        selfBottomBarTab.setId(100004);
        // The add order fixes tab positions 0 to 3, and onTabSelected uses a position directly as
        // an mFragments index. Reordering the tabs here without reordering mFragments would show
        // the wrong fragment.
        mBottomBar.addItem(homeBottomBarTab).addItem(attentionBottomBarTab).addItem(findBottomBarTab).addItem(selfBottomBarTab);
        mBottomBar.setCurrentItem(FIRST);
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the chosen root fragment and hides the previous one; all four stay
                // attached, so each keeps its inner navigation while hidden.
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                SupportFragment currentFragment = mFragments[position];
                // Counts the entries in the tab fragment's own child back stack; 1 means only its
                // root page is there. Example: on the third tab, with FindFragment plus two pushed
                // pages, the count is 3, so popToChild(FindFragment.class, false) drops the two
                // pages and keeps FindFragment (false means not inclusive). With a count of 1,
                // nothing happens.
                int count = currentFragment.getChildFragmentManager().getBackStackEntryCount();
                // 如果不在该类别Fragment的主页,则回到主页;
                if (count > 1) {
                    if (currentFragment instanceof HomeSuperFragment) {
                        currentFragment.popToChild(HomeFragment.class, false);
                    } else if (currentFragment instanceof AttentionSuperFragment) {
                        currentFragment.popToChild(OrderFragment.class, false);
                    } else if (currentFragment instanceof FindSuperFragment) {
                        currentFragment.popToChild(FindFragment.class, false);
                    } else if (currentFragment instanceof UserCenterSuperFragment) {
                        currentFragment.popToChild(UserCenterFragment.class, false);
                    }

                    return;
                }

            }
        });

    }




    private CheckUpdataPop checkUpdataPop;

    //处理子线程传递过来的消息
    @Override
    public void handleMsg(Message msg) {
        // The reply body is read from the "json" key of the message data; msg.what tells which
        // request it answers, here the APP_VERSION code passed to getData in getVersion.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case APP_VERSION:  //获取APP版本
                LoadingDialog.closeLoading();
                MLogger.v("获取app版本--" + json);
                // Status 1 means success; any other status shows the server's error text instead.
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        JSONObject UpData = JsonUtils.getJSONObject(json, "data");
                        int versionId = UpData.getInt("versionId");
                        String updateUrl = UpData.getString("updateUrl");
                        String content = UpData.getString("content");
                        int isForce = UpData.getInt("isForce");  //1强制更新   0:非强制
                        // The local version code arrives as a string and is parsed. A non-numeric
                        // value throws, the catch below handles it, and no popup is shown.
                        int localVersionCode = Integer.parseInt(PhoneState.getVersionCode(mContext));
                        // Example: server versionId 12 and local 11 lead to a prompt, while an
                        // equal or lower server id does nothing. A forced update (isForce 1)
                        // always shows. An optional one shows only while UserState's ignore flag
                        // is false. The second argument of showPoputWindow carries the forced
                        // flag.
                        if (versionId > localVersionCode) {
                            if (isForce == 1) {
                                MDebug.debug(mContext, "强制更新");
                                checkUpdataPop = new CheckUpdataPop(MainActivity.this, updateUrl, String.valueOf(versionId), content);
                                checkUpdataPop.showPoputWindow(mBottomBar, true);
                            } else if (UserState.getIgnorestatus() == false) {
                                MDebug.debug(mContext, "非强制更新");
                                checkUpdataPop = new CheckUpdataPop(MainActivity.this, updateUrl, String.valueOf(versionId), content);
                                checkUpdataPop.showPoputWindow(mBottomBar, false);
                            }
                        }
                        MDebug.debug("获取app版本", "服务器APP版本: " + versionId + "   下载URL: " + updateUrl + "   更新内容: " + content + "   是否强制更新: " + isForce + "   本地app版本号:" + localVersionCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        getVersion();
    }

    @Override
    public void onBackToFirstFragment() {

    }

    /*************************获取当前版本,是否强制更新*****************************/
    private void getVersion() {
        if (NetworkUtil.isNetwork(mContext)) {
            // The reply is handled in handleMsg under APP_VERSION. Without a network only a toast
            // is shown, and nothing retries the check later.
            getData(APP_VERSION, "http://api.example//SysConfig/getVersion", new RequestParams(), HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }

    }


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press is
     * always more than 2000 ms after it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Once an update popup has been created, the normal double-press exit applies only
            // while the popup is hidden. While it is showing, the method returns false without
            // calling super, so this activity does not consume the key.
            if(checkUpdataPop !=null && checkUpdataPop.mPopupWindow!=null ){
                if (!checkUpdataPop.mPopupWindow.isShowing()) {
                    // Example: a press at 10,000 ms shows the hint. A second press at 11,500 ms
                    // (1,500 ms later) exits through AppExit. A press at 12,500 ms instead (2,500
                    // ms later) shows the hint again and restarts the window.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getApplicationContext(), "再按一次退出",
                                Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        AppContext.getInstance().AppExit();
                    }
                    return true;
                }
                return false;
            }

            // The same double-press rule applies when no update popup has been created yet.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppContext.getInstance().AppExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
