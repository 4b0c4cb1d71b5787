/*
 * Shows the home screen: a banner carousel, an ad image, a rotating news headline and an apply
 * button, all filled from one GET request. `initData` sends the first request with a loading
 * dialog, and `onSupportVisible` sends it again silently. Both replies land in `handleMsgFragment`
 * under code 1000. That method parses a `HomeBean`, feeds the banner, ad and headline, and starts
 * `MCountDownTimer` once to cycle the headlines. Click handlers read `homeBean` and `bannerDatas`
 * from the last good reply to open `MWebViewActivity`, and the apply button routes by login state.
 */
package com.zentetec.wharf.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.DataEnteringActivity;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.activity.MWebViewActivity;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.HomeBean;
import com.zentetec.wharf.bean.IndividualIndexBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.view.TRule;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private Activity mContext;
    private LocalActivityManager mActivityManager;
    private final String mPageName = "HomeFragment";

    private TRule sumOfMoneyTRule;
    private static final int REQUEST_QR_CODE = 1;
    private IndividualIndexBean individualIndexBean;
    private BGABanner guideContentBanner;
    private Button applyForBtn;
    /**
     * Banner entries from the last good reply, in the same order as the image URLs given to the
     * banner, so a click position indexes straight into this list.
     */
    List<HomeBean.DataBean.InfoBean.BannerBean> bannerDatas;
    List<HomeBean.DataBean.InfoBean.NewsBean> newsbean;
    private ImageView adImg;
    private TextView newsTxt;
    private HomeBean homeBean =null;
    /**
     * Also serves as the started-once flag in `handleMsgFragment` and as the guard checked in
     * `onTick`.
     */
    private MCountDownTimer mCountDownTimer;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_layout, null);
        mContext = getActivity();
        StatusBarCompat.compat(getActivity(), 0xFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(mContext);
        // Single-activity mode; `dispatchCreate` hands the saved state to the manager.
        mActivityManager = new LocalActivityManager(mContext, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView(view);
        initData();
        setListener();
        return view;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView(View view) {

        sumOfMoneyTRule = (TRule) view.findViewById(R.id.sumOfMoneyTRule);
        applyForBtn = (Button) view.findViewById(R.id.applyForBtn);
        newsTxt = (TextView) view.findViewById(R.id.newsTxt);
        adImg = (ImageView) view.findViewById(R.id.adImg);

        guideContentBanner = (BGABanner) view.findViewById(R.id.guideContentBanner);

        sumOfMoneyTRule.setOnRulerChangeListener(new TRule.OnRulerChangeListener() {
            @Override
            public void onRuleChanged(Object view, int total) {
                // The ruler's value is only logged here and is not stored or used elsewhere in
                // this class.
                Log.i("onRuleChanged", "------------" + total);
            }
        });
    }

    @Override
    public void setListener() {
        applyForBtn.setOnClickListener(this);
        adImg.setOnClickListener(this);
        // Each click opens the web view at the matching banner's link, tagged with origin `Home`,
        // and takes `bannerDatas` as it stands after the latest reply.
        guideContentBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                MLogger.i("guideContentBanner",""+bannerDatas.get(position).getLink());
                Intent intent = new Intent(mContext, MWebViewActivity.class);
                intent.putExtra("URL",bannerDatas.get(position).getLink());
                intent.putExtra("origin","Home");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroy() {
        // `onFinish` restarts the timer by itself, so it only stops here. Setting the field to
        // null also makes any later `onTick` do nothing.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applyForBtn:
                if (UserState.getLoginStatus()) {
                    Intent intent = new Intent(mContext, DataEnteringActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.adImg:
                // Taps on the ad are ignored until a reply with status 200 has been parsed into
                // `homeBean`.
                if (homeBean == null) {
                    break;
                }
                Intent intent = new Intent(mContext, MWebViewActivity.class);
                intent.putExtra("URL",homeBean.getData().getInfo().getAd().getLink());
                intent.putExtra("origin","Home");
                startActivity(intent);
                break;
        }
    }

    /**
     * 首页几个标签的接口调用
     */
    private void getFirstDatas() {
        // Offline, only a toast is shown and no request is made. Online, the loading dialog is
        // shown first and is closed when the code-1000 reply is handled.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            getDataFragment(1000, "https://api.loanhub.example/home/index", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsgFragment(Message message) {
        String jsonMsg = message.getData().getString("json");
        // The loud and silent fetches both use code 1000, so both are handled here and both call
        // `closeLoading`.
        if (message.what == 1000) {
            LoadingDialog.closeLoading();
            Log.d("首页", jsonMsg);
            int code = JsonUtils.getStatus(jsonMsg);
            if (code == 200) {
                // Any exception while parsing or filling views, for example a reply with no news
                // entries, is printed and dropped. The views set before the failing step keep
                // their new values.
                try {
                    homeBean = new Gson().fromJson(jsonMsg, HomeBean.class);
                    bannerDatas = homeBean.getData().getInfo().getBanner();
                    List<String> list = new ArrayList<>();
                    // Collects banner image URLs in list order; the banner adapter in `initData`
                    // then loads each URL by position.
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        list.add(bannerDatas.get(i).getImage());
                        guideContentBanner.setData(list, null);
                    }
                    Picasso.with(mContext).load(homeBean.getData().getInfo().getAd().getImage()).fit().into(adImg);
                    newsbean = homeBean.getData().getInfo().getNews();
                    // The first headline of the first news group shows at once; the timer moves on
                    // from index 0.
                    newsTxt.setText(newsbean.get(0).getList().get(0));
                    // The timer is made only on the first good reply, so its run length comes from
                    // that reply. For example, 5 headlines give a 5000 ms run. Later replies only
                    // replace `newsbean`, which `onTick` reads again on each tick.
                    if (mCountDownTimer==null) {
                        mCountDownTimer = new MCountDownTimer(newsbean.get(0).getList().size());
                        mCountDownTimer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MToast.makeLongText(JsonUtils.getError(jsonMsg));
            }
        }
    }

    @Override
    public void initData() {
        getFirstDatas();

        // Each banner page loads its URL with Picasso, scaled to fit the item view.
        guideContentBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String imageUrl, int position) {
                Picasso.with(mContext).load(imageUrl).fit().into(itemView);
            }
        });
    }
    /**
     * Current headline position, advanced by `onTick` and reset by `onFinish`.
     */
    private int newsIndex = 0;

    /**
     * Rotates the news text every 1.5 seconds and restarts when finished.
     */
    public class MCountDownTimer extends CountDownTimer {
        public MCountDownTimer(long m) {
            // `m` is taken as seconds for the total run, ticking every 1500 ms. For example, `m` =
            // 4 gives a 4000 ms run with ticks about 1.5 s apart.
            super(m*1000, 1500);
        }

        @Override
        public void onTick(long l) {
            if (mCountDownTimer!=null) {
                newsIndex++;
                List<String> items = newsbean.get(0).getList();
                // Wraps around at the end. With 3 headlines, the index goes 1, 2, then 3, which is
                // reset to 0.
                if (newsIndex >= items.size()) {
                    newsIndex = 0;
                }
                // An empty list leaves the current text in place instead of indexing into it.
                if (!items.isEmpty()) {
                    newsTxt.setText(items.get(newsIndex));
                }
            }
        }

        @Override
        public void onFinish() {
            newsIndex = 0;
            // Restarting with the same length makes the rotation loop until `onDestroy` cancels
            // it.
            start();
        }
    }

    @Override
    protected void immersionInit(){
        MDebug.debug(mPageName,"---immersionInit---");
        // Sets a white status bar with dark icons, then applies the primary colour through
        // `ImmersionBar`.
        StatusBarCompat.compat(getActivity(), 0xFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(getActivity());
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary) //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarCompat.compat(getActivity(), 0xFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(mContext);
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary) //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f).init();
        MDebug.debug(mPageName,"---onSupportVisible---");
        // Refreshes the data each time the page becomes visible, without a loading dialog.
        getFirstDatasSilence();
    }

    /**
     * Same request as `getFirstDatas`, and it also shows the offline toast, but it shows no
     * loading dialog.
     */
    private void getFirstDatasSilence(){
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            getDataFragment(1000, "https://api.loanhub.example/home/index", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
}
