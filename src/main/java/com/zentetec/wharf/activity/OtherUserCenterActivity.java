/*
 * Shows another user's profile page. onCreate builds a collapsing header, a three-page tab pager
 * and the click listeners, then requests the profile over HTTP using the user id from the
 * launching Intent. Replies come back through handleMsg, keyed by the same codes passed to
 * getData: 1000 fills the header and reveals the page, while 1001 and 1002 flip the follow button
 * after a follow or unfollow request. Until a successful profile reply arrives, the pager and app
 * bar stay hidden behind a loading or network-error layout. The follow button's label text doubles
 * as the follow state that decides which request a tap sends.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.Fragment.ChinaMobileFragment;
import com.zentetec.wharf.Fragment.ChinaTelecomFragment;
import com.zentetec.wharf.Fragment.UnicomFragment;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.PagerAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.https.XUtilsImageLoader;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.view.MyDrawable;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//别人的个人中心
public class OtherUserCenterActivity extends BaseActivity {

    /**
     * Id of the profile being shown, read from the "ID" Intent extra in initView; it is
     * DES-encrypted before every request that sends it.
     */
    public String userId;
    private Activity mContext;
    //所有Fragment
    private ArrayList<Fragment> mFragments =  new ArrayList<Fragment>();

    /**
     * Static holder for the "data" object of the last successful profile reply. Being static, it
     * outlives this activity and holds whichever profile loaded last.
     */
    public static JSONObject mDatas;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private ImageView bgImg;

    private TabLayout  toolbar_tab;

    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;

    private PagerAdapter mPagerAdapter;
    private ViewPager mViewPager;

    private LinearLayout head_layout;
    private RelativeLayout attentionRl,privateLetterRl;
    private TextView attentionTxt;
    private ImageView zuozheImg;

    /**
     * Frame animation of the loading indicator. It is assigned and started in getUserInfo and
     * stopped in handleMsg when the profile reply arrives, so a 1000 reply is only expected after
     * getUserInfo has run.
     */
    AnimationDrawable animationDrawable;
    //解析json
    LoginInfoBean person;

    private ImageView userHeadImg;
    private ImageView  sexImageView;
    private TextView nicknameTxt,attentionNumTxt,fansNumTxt,selfIntroductionTxt;

    //网络异常
    private RelativeLayout  networkAnomalyRl;
    //加载失败,重试
    private ImageView  retryImg;
    //正在加载中
    private RelativeLayout loadingRL;
    //加载动画
    private ImageView loadingImg;


    /**
     * Tab titles, looked up by position in MyPagerAdapter.getPageTitle. It must hold at least as
     * many entries as mFragments, which gets three in setViewPagerAdapter, or a title lookup would
     * go out of range.
     */
    private final String[] mTitles = {
            "动态", "视频", "图文"
    };

    /**
     * White background bitmap decoded in initView and shared by the header background and the
     * collapsing toolbar's content scrim.
     */
    private Bitmap  bitmap;

    private MyPagerAdapter mAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_center4);
        StatusBarCompat.compat(this, Color.BLACK);
        BarTextColorUtils.StatusBarLightMode(OtherUserCenterActivity.this);
        mContext = this;
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Order matters: initView looks up all views, setListener then attaches click listeners to
        // them, and initData starts the profile request that drives the loading views.
        initView();
        setListener();
        initData();
    }

    /**
     * Fills mFragments with one instance of each of three page fragments, in the order that
     * matches mTitles, then binds pager and tab bar both ways. The page-change listener moves the
     * selected tab on a swipe, and the tab-selected listener moves the pager on a tap. A second
     * call would append three more fragments, so it runs once, from initView.
     */
    private void setViewPagerAdapter() {
        mFragments.add(ChinaMobileFragment.getInstance());
        mFragments.add(UnicomFragment.getInstance());
        mFragments.add(ChinaTelecomFragment.getInstance());

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        toolbar_tab.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));

        toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    /**
     * Serves fragments straight from mFragments, so the count, items and titles all follow that
     * list's order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * 处理沉浸式状态栏
     */
    private void loadBlurAndSetStatusBar() {
        StatusBarUtil.setTranslucent(this, 112);
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initView() {
        // The launching Intent must carry a string extra "ID"; it is the only input naming which
        // user to load.
        userId = getIntent().getStringExtra("ID").toString();

        //网络异常
        networkAnomalyRl = (RelativeLayout)findViewById(R.id.networkAnomalyRl);
        //加载失败,重试
        retryImg = (ImageView)findViewById(R.id.retryImg);
        //正在加载中
        loadingRL = (RelativeLayout)findViewById(R.id.loadingRL);
        //加载动画
        loadingImg = (ImageView)findViewById(R.id.loadingImg);


        mCoordinatorLayout = ((CoordinatorLayout) findViewById(R.id.mCoordinatorLayout));
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        head_layout = (LinearLayout)findViewById(R.id.top_view);
        toolbar_tab = (TabLayout)findViewById(R.id.toolbar_tab);

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);

        //预加载3页
        mViewPager.setOffscreenPageLimit(3);
        //适配顶部，完美！
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.white_bg);
        Drawable bitmapDrawable = new BitmapDrawable(bitmap);
        head_layout.setBackgroundDrawable(bitmapDrawable);
        mCollapsingToolbarLayout.setContentScrim(new BitmapDrawable(bitmap));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationIcon(R.mipmap.icon_back);

        // A logo drawable is installed and then made invisible. The app bar offset listener later
        // replaces the logo depending on how far the header has collapsed.
        Bitmap bitmapLogo = BitmapFactory.decodeResource(getResources(), R.drawable.applogo128_1);
        MyDrawable myDrawable = new MyDrawable(bitmapLogo);
        mToolbar.setLogo(myDrawable);
        Drawable myLogo = mToolbar.getLogo();
        myLogo.setVisible(false, false);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        try {
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Past half the header height the bar counts as collapsed. With a 600 px
                    // header, offsets of -300 and below show the nickname as title, the small
                    // avatar as logo and the alternate back icon. Offsets above -300, such as
                    // -100, blank the title with a single space and restore a plain color logo and
                    // the normal back icon.
                    if (verticalOffset <= -head_layout.getHeight() / 2) {
                        mCollapsingToolbarLayout.setTitle(nicknameTxt.getText().toString());
                        mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                        mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.MainbodyText));
                        // userHeadBitmap is null until the background thread finishes scaling the
                        // avatar. Meanwhile the default avatar resource is decoded once and cached
                        // in the field, and the thread's later result replaces it.
                        if (userHeadBitmap == null) {
                            Resources r = OtherUserCenterActivity.this.getResources();
                            userHeadBitmap = BitmapFactory.decodeResource(r, R.drawable.pic_moren_me_70);
                        }
                        mToolbar.setLogo(new MyDrawable(userHeadBitmap));
                        mToolbar.setNavigationIcon(R.mipmap.icon_return);
                    } else {
                        mCollapsingToolbarLayout.setTitle(" ");
                        ColorDrawable colorDrawable = new ColorDrawable(0xffff0000);
                        mToolbar.setLogo(colorDrawable);
                        mToolbar.setNavigationIcon(R.mipmap.icon_back);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        userHeadImg = (ImageView)findViewById(R.id.userHeadImg);
        sexImageView = (ImageView)findViewById(R.id.sexImageView);
        nicknameTxt = (TextView)findViewById(R.id.nicknameTxt);
        attentionNumTxt = (TextView)findViewById(R.id.attentionNumTxt);
        fansNumTxt = (TextView)findViewById(R.id.fansNumTxt);
        selfIntroductionTxt = (TextView)findViewById(R.id.selfIntroductionTxt);

        attentionRl = (RelativeLayout)findViewById(R.id.attentionRl);
        privateLetterRl = (RelativeLayout)findViewById(R.id.privateLetterRl);
        bgImg = (ImageView)findViewById(R.id.bgImg);
        zuozheImg = (ImageView)findViewById(R.id.zuozheImg);

        attentionTxt = (TextView)findViewById(R.id.attentionTxt);
        setViewPagerAdapter();
        loadBlurAndSetStatusBar();
        // Pager, app bar and error layout start hidden. getUserInfo then shows the loading layout,
        // and only a successful 1000 reply reveals the pager and app bar.
        mViewPager.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
        networkAnomalyRl.setVisibility(View.GONE);
    }

    /**
     * Avatar scaled for the collapsed toolbar logo. It is volatile because the background thread
     * started in handleMsg writes it while the offset listener reads it on the UI thread.
     */
    private volatile Bitmap userHeadBitmap;

    @Override
    public void handleMsg(Message msg) {
        // The reply body arrives as the "json" string in the message bundle. msg.what is the
        // request code given to getData, and it selects the branch below.
        Bundle bundle = msg.getData();
        String jsonval = bundle.getString("json");
        LoadingDialog.closeLoading();
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "个人信息---:" + jsonval);
                // A status of 1 from JsonUtils.getStatus marks success. Any other status hides the
                // loading layout and shows the server's error text without revealing the page.
                if (JsonUtils.getStatus(jsonval) == 1) {
                    try {
                        LoadingDialog.closeLoading();
                        animationDrawable.stop();
                        networkAnomalyRl.setVisibility(View.GONE);
                        loadingRL.setVisibility(View.GONE);
                        mViewPager.setVisibility(View.VISIBLE);
                        mAppBarLayout.setVisibility(View.VISIBLE);

                        mDatas = JsonUtils.getJSONObject(jsonval, "data");
                        // The broadcast is sent only after mDatas is assigned, so by the time it
                        // goes out the new profile data can be read from the static field.
                        Intent intent = new Intent("packageName.other_userinfo_successfully");
                        mContext.sendBroadcast(intent);
                        //用户头像
                        Glide.with(mContext).load(mDatas.getString("img").toString()).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget(userHeadImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                userHeadImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                        //背景
                        XUtilsImageLoader.getInstance(mContext).display(bgImg, mDatas.getString("img").toString(), true);

                        //别人的头像
                        UserState.setOtherUserHeadPortrait(mDatas.getString("img").toString());

                        //个人介绍
                        selfIntroductionTxt.setText(mDatas.getString("sign").toString());

                        //在后台加载头像的缩略图，供折叠后的标题栏使用
                        if (Util.isOnMainThread()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Bitmap headBitmap = Glide.with(getApplicationContext())
                                                .load(mDatas.getString("img").toString())
                                                .asBitmap()
                                                .placeholder(R.mipmap.pic_moren_me)
                                                .error(R.mipmap.pic_moren_me)
                                                .centerCrop()
                                                .into(500, 500).get();
                                        // If loading yields no bitmap, the default avatar resource
                                        // is scaled instead.
                                        if (headBitmap == null) {
                                            Resources r = OtherUserCenterActivity.this.getResources();
                                            headBitmap = BitmapFactory.decodeResource(r, R.drawable.pic_moren_me_70);
                                        }

                                        // 获得图片的宽、高
                                        int width = headBitmap.getWidth();
                                        int height = headBitmap.getHeight();
                                        // 设置想要的大小
                                        int newWidth = 70;
                                        int newHeight = 70;
                                        // 计算缩放比例
                                        float scaleWidth = ((float) newWidth) / width;
                                        float scaleHeight = ((float) newHeight) / height;
                                        // 取得想要缩放的matrix参数
                                        Matrix matrix = new Matrix();
                                        matrix.postScale(scaleWidth, scaleHeight);
                                        // 得到新的图片
                                        userHeadBitmap = Bitmap.createBitmap(headBitmap, 0, 0, width, height, matrix, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                        //用户性别
                        if (mDatas.getString("sex").toString().equals("0")) {
                            sexImageView.setImageResource(R.mipmap.icon_nan);
                        } else {
                            sexImageView.setImageResource(R.mipmap.icon_nv);
                        }
                        //用户昵称
                        nicknameTxt.setText(mDatas.getString("nickname").toString());

                        //关注量
                        attentionNumTxt.setText(mDatas.getString("atteCount").toString());
                        //粉丝量
                        fansNumTxt.setText(mDatas.getString("fansCount").toString());

                        // An "isFollow" of "1" shows the followed state: arrow hidden, text 已关注
                        // and a gray button; otherwise the unfollowed state is shown. onClick
                        // reads this text back to decide between follow and unfollow.
                        if (mDatas.getString("isFollow").toString().equals("1")) {
                            //动画箭头
                            zuozheImg.setVisibility(View.GONE);
                            //关注和已关注
                            attentionTxt.setText("已关注");
                            //按钮
                            attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_100);
                        } else {
                            //动画箭头
                            zuozheImg.setVisibility(View.VISIBLE);
                            //关注和已关注
                            attentionTxt.setText("关注");
                            //按钮
                            attentionRl.setBackgroundResource(R.drawable.bt_app_theme_bg_100);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LoadingDialog.closeLoading();
                    animationDrawable.stop();
                    loadingRL.setVisibility(View.GONE);
                    networkAnomalyRl.setVisibility(View.GONE);

                    MToast.makeLongText(JsonUtils.getError(jsonval));
                }
                break;
            case 1001:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "关注---:" + jsonval);
                // On success the button switches to followed and a user-info-change broadcast is
                // sent with action attention_new_thing. On failure the button is reset to the
                // unfollowed state and the server error is shown.
                if (JsonUtils.getStatus(jsonval) == 1) {
                    MToast.makeLongText("关注成功");
                    //动画箭头
                    zuozheImg.setVisibility(View.GONE);
                    //关注和已关注
                    attentionTxt.setText("已关注");
                    //按钮
                    attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_100);

                    Intent intent = new Intent("packageName.userinfo_change_action");
                    intent.putExtra("action", "packageName.attention_new_thing");
                    mContext.sendBroadcast(intent);
                } else {
                    //动画箭头
                    zuozheImg.setVisibility(View.VISIBLE);
                    //关注和已关注
                    attentionTxt.setText("关注");
                    //按钮
                    attentionRl.setBackgroundResource(R.drawable.bt_app_theme_bg_100);
                    MToast.makeLongText(JsonUtils.getError(jsonval));
                }
                break;
            case 1002:
                //取消关注
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注---:" + jsonval);
                // Mirrors case 1001: success switches the button back to 关注, and failure restores
                // 已关注 and shows the error.
                if (JsonUtils.getStatus(jsonval) == 1) {
                    //刷新UI
                    MToast.makeLongText("取消关注成功");

                    //动画箭头
                    zuozheImg.setVisibility(View.VISIBLE);
                    //关注和已关注
                    attentionTxt.setText("关注");
                    //按钮
                    attentionRl.setBackgroundResource(R.drawable.bt_app_theme_bg_100);
                } else {
                    //动画箭头
                    zuozheImg.setVisibility(View.GONE);
                    //关注和已关注
                    attentionTxt.setText("已关注");
                    //按钮
                    attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_100);
                    MToast.makeLongText(JsonUtils.getError(jsonval));
                }
                break;
        }
    }

    /**
     * With a connection, hides the page, starts the loading animation and sends a GET to the user
     * index endpoint with the encrypted id under code 1000. Without one, it shows the
     * network-error layout, whose retry image calls initData again.
     */
    private void getUserInfo(){
        if (NetworkUtil.isNetwork(mContext)) {
            networkAnomalyRl.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mAppBarLayout.setVisibility(View.GONE);
            loadingRL.setVisibility(View.VISIBLE);
            // Setting the resource first makes getDrawable return the AnimationDrawable that is
            // then cast and started.
            loadingImg.setImageResource(R.drawable.loading);
            animationDrawable = (AnimationDrawable)loadingImg.getDrawable();
            animationDrawable.start();
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人的id----" + userId);

            params.addQueryStringParameter("id", DES.DesEncrypt(userId));
            getData(1000, "http://api.wharf-app.example/user/index",params, HttpRequest.HttpMethod.GET);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
            networkAnomalyRl.setVisibility(View.VISIBLE);
            loadingRL.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mAppBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking: each onPause call here is paired with the onResume call
        // below.
        MobclickAgent.onPause(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.attentionRl:
                //关注按钮
                if (UserState.getLoginStatus()) {
                    // The label doubles as the follow state. Exactly 关注 sends a follow request and
                    // any other text sends an unfollow, so the strings set in handleMsg must stay
                    // in sync with this check.
                    if (attentionTxt.getText().toString().equals("关注")) {
                        addAttention();
                    } else {
                        delUserFans();
                    }
                } else {
                    // Logged-out users are sent to the login screen instead of toggling the follow
                    // state.
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.privateLetterRl:
                //私信按钮
                if (UserState.getLoginStatus()) {
                    // Without an IM login, the stored user info is parsed into person; with one,
                    // toChat is called.
                    if (!UserState.getIMLoginStatus()) {
                        LoadingDialog.closeLoading();
                        person = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);
                    } else {
                        toChat();
                    }
                } else {
                    //跳转登录
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.retryImg:
                //刷新页面
                if (NetworkUtil.isNetwork(mContext)) {
                    initData();
                }else{
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;
        }
    }

    private void toChat(){
    }

    private void LoginIM() {
    }

    @Override
    public void initData() {
        getUserInfo();
    }

    @Override
    public void setListener() {
        //跳转私信页面
        privateLetterRl.setOnClickListener(this);
        //关注按钮
        attentionRl.setOnClickListener(this);
        //重试
        retryImg.setOnClickListener(this);
    }

    /**
     * Posts the encrypted target id and an encrypted type of "1" to the add-fans endpoint under
     * code 1001. The loading dialog shown here stays up until handleMsg closes it.
     */
    private void addAttention(){
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext,"别人ID----" + userId);
            params.addBodyParameter("befollowed", DES.DesEncrypt(userId));
            params.addBodyParameter("type", DES.DesEncrypt("1"));
            getData(1001, "http://api.wharf-app.example//UserFans/addUserFans",params,HttpRequest.HttpMethod.POST);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Sends the same request body as addAttention, posted to the delete-fans endpoint under code
     * 1002.
     */
    private void delUserFans() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext,"别人ID----" + userId);
            params.addBodyParameter("befollowed", DES.DesEncrypt(userId));
            params.addBodyParameter("type", DES.DesEncrypt("1"));
            getData(1002, "http://api.wharf-app.example//UserFans/delUserFans",params,HttpRequest.HttpMethod.POST);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
}
