/*
 * Drives a user-centre page made of clickable rows, a phone-number label, an avatar and two tiles
 * whose icons and text come from the server. On view creation it finds the views, hooks clicks,
 * requests the user info behind a loading dialog and registers MReceiver. Each later visibility
 * repeats the request without the dialog, but only while logged in. Replies reach
 * handleMsgFragment under what code 1000, where the JSON becomes userCenterInfoBean, Glide draws
 * circular images, and the login flag in UserState is overwritten from the reply. Every row click
 * checks UserState first and sends logged-out users to LoginActivity, and onDestroyView
 * unregisters the receiver.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.AgreementActivity;
import com.zentetec.wharf.activity.AppraiseActivity;
import com.zentetec.wharf.activity.BankCardListActivity;
import com.zentetec.wharf.activity.CouponListActivity;
import com.zentetec.wharf.activity.DataEnteringActivity;
import com.zentetec.wharf.activity.EstimateActivity;
import com.zentetec.wharf.activity.FeedbackActivity;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.activity.OrderListActivity;
import com.zentetec.wharf.activity.SettingActivity;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.bean.UserCenterInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

public class UserCenterFragment extends BaseFragment {

    private static final String TAG = "UserCenterFragment";

    /**
     * Last parsed reply, null until the first status-200 response for code 1000; the
     * xinyongjifenRl click reads it to choose its target screen.
     */
    private UserCenterInfoBean userCenterInfoBean;
    private RelativeLayout settingRl;
    private RelativeLayout youhuijuanRl;
    private RelativeLayout xinyongjifenRl;
    private RelativeLayout myOrderRl;
    private RelativeLayout ownInfoRl;
    private RelativeLayout shoukuanRl;
    private RelativeLayout chakanxieyiRl;
    private RelativeLayout helpRl;
    /**
     * A non-null value means the receiver is registered; it is cleared after unregistering.
     */
    private MReceiver mReceiver;
    private TextView youhuijuanTxt;
    private TextView xinyongjifenTxt;
    /**
     * Created on each onSupportVisible and destroyed on onSupportInvisible, so it exists only
     * while the page is shown.
     */
    protected ImmersionBar mImmersionBar;


    /**
     * Host activity taken in onCreateView; it serves as the context for requests, Glide, toasts,
     * the receiver and every startActivity call from the rows.
     */
    private Activity mContext;
    private ImageView userHeadImg;
    private TextView phoneNumTxt;
    private ImageView youhuijuanImg;
    private ImageView xinyongjifenImg;

    /**
     * 登陆信息
     */
    private LoginInfoBean person;
    private final String mPageName = "UserCenterFragment";

    public UserCenterFragment() {
    }

    /**
     * Attaches an empty arguments bundle to a new instance.
     */
    public static UserCenterFragment newInstance() {
        Bundle bundle = new Bundle();
        UserCenterFragment userCenterFragment = new UserCenterFragment();
        userCenterFragment.setArguments(bundle);
        return userCenterFragment;
    }

    /**
     * The receiver is registered on the activity, so it outlives the view unless onDestroyView
     * unregisters it; the filter admits only this one action, and the specific event travels in
     * the "action" extra.
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.userinfo_change_action");
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void immersionInit() {
        MDebug.debug(TAG,"immersionInit------");

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Null-checked because invisibility can be reported before onSupportVisible has ever
        // created the bar.
        if (null != mImmersionBar) {
            mImmersionBar.destroy();
        }
        MDebug.debug(TAG, "UserCenterFragment--Invisible---");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The request is skipped while logged out, so a logged-out user sees no refresh when
        // returning to the page.
        if (UserState.getLoginStatus()) {
            getUserInfoSilent();
        }
        // Re-applied on every visibility because onSupportInvisible destroyed the previous bar,
        // which would otherwise leave the status bar without the black colour.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.with(this)
                     .statusBarColor(R.color.black)
                     .init();
        MDebug.debug(TAG, "UserCenterFragment--onSupportVisible---");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, the same way as the other fragments here.
        View view = inflater.inflate(R.layout.user_center_layout_fragment_layout, null);
        mContext = getActivity();
        mContext.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                                  WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView must run first, because setListener and initData dereference the fields it
        // fills; initData also starts the network request and registers the receiver.
        initView(view);
        setListener();
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        youhuijuanImg = (ImageView) view.findViewById(R.id.youhuijuanImg);
        xinyongjifenImg = (ImageView) view.findViewById(R.id.xinyongjifenImg);
        userHeadImg = (ImageView) view.findViewById(R.id.userHeadImg);
        settingRl = (RelativeLayout) view.findViewById(R.id.settingRl);
        youhuijuanRl = (RelativeLayout) view.findViewById(R.id.youhuijuanRl);
        xinyongjifenRl = (RelativeLayout) view.findViewById(R.id.xinyongjifenRl);
        myOrderRl = (RelativeLayout) view.findViewById(R.id.myOrderRl);
        ownInfoRl = (RelativeLayout) view.findViewById(R.id.ownInfoRl);
        shoukuanRl = (RelativeLayout) view.findViewById(R.id.shoukuanRl);
        chakanxieyiRl = (RelativeLayout) view.findViewById(R.id.chakanxieyiRl);
        helpRl = (RelativeLayout) view.findViewById(R.id.helpRl);
        phoneNumTxt = (TextView) view.findViewById(R.id.phoneNumTxt);
        youhuijuanTxt = (TextView) view.findViewById(R.id.youhuijuanTxt);
        xinyongjifenTxt = (TextView) view.findViewById(R.id.xinyongjifenTxt);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // With a connection, this shows the loading dialog and sends request code 1000 as a GET
        // with empty params; the reply comes back through handleMsgFragment with msg.what 1000.
        // Without a connection, only a short toast is shown and no request is sent.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            String url = "https://api.wharf-app.example/user/index";
            RequestParams params = new RequestParams();
            getDataFragment(1000, url, params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 静默获取用户信息
     */
    private void getUserInfoSilent() {
        // Sends the same code-1000 request as getUserInfo but without opening the loading dialog;
        // it is called on visibility and on the tile click.
        if (NetworkUtil.isNetwork(mContext)) {
            String url = "https://api.wharf-app.example/user/index";
            RequestParams params = new RequestParams();
            getDataFragment(1000, url, params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MDebug.debug(TAG, "UserCenterFragment---onResume---");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MDebug.debug(TAG, "UserCenterFragment---onPause---");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Tapping the phone label acts only when logged out, opening LoginActivity; when
            // logged in it only logs the event.
            case R.id.phoneNumTxt:
                MobclickAgent.onEvent(mContext, "me_setting_click");
                if (!UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            case R.id.settingRl:
                MobclickAgent.onEvent(mContext, "me_setting_click");
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, SettingActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;


            case R.id.chakanxieyiRl:
                MobclickAgent.onEvent(mContext, "me_setting_click");
                if (UserState.getLoginStatus()) {
                    intent = new Intent(mContext, AgreementActivity.class);
                    startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;

            case R.id.helpRl:
                MobclickAgent.onEvent(mContext, "me_setting_click");
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, FeedbackActivity.class));

                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.myOrderRl:
                MobclickAgent.onEvent(mContext, "me_setting_click");
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, OrderListActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            case R.id.ownInfoRl:
                MobclickAgent.onEvent(mContext, "me_setting_click");
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, DataEnteringActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }


                break;
            case R.id.xinyongjifenRl:
                MobclickAgent.onEvent(mContext, "me_setting_click");
                if (UserState.getLoginStatus()) {
                    // With no reply parsed yet, the tap only starts a refresh and stops there, so
                    // the user has to tap again once the response has arrived.
                    if (userCenterInfoBean == null) {
                        getUserInfoSilent();
                        break;
                    }
                    //判断按钮属性
                    if (userCenterInfoBean.getData().getMiddle().get(1).getType_desc().equals("credit")) {
                        // 跳转到信用界面
                        mContext.startActivity(new Intent(mContext, AppraiseActivity.class));
                    } else if (userCenterInfoBean.getData().getMiddle().get(1).getType_desc().equals("user-info")) {
                        // 跳转到资料界面
                        mContext.startActivity(new Intent(mContext, DataEnteringActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, EstimateActivity.class));
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.shoukuanRl:
                MobclickAgent.onEvent(mContext, "me_setting_click");
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, BankCardListActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            case R.id.youhuijuanRl:
                MobclickAgent.onEvent(mContext, "me_setting_click");
                if (UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, CouponListActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void handleMsgFragment(Message msg) {
        String params = msg.getData().getString("json");
        // Closing happens before the switch, so a dialog opened by getUserInfo is dismissed for
        // any message code, not only 1000.
        LoadingDialog.closeLoading();
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MLogger.i("个人信息: " + params);
                // Only status 200, as read by JsonUtils, updates the page; any other status shows
                // JsonUtils.getError's text as a long toast and keeps the earlier bean.
                if (JsonUtils.getStatus(params) == 200) {
                    // Everything below reads middle entries 0 and 1, so the reply must carry at
                    // least two middle items or get(1) throws IndexOutOfBoundsException.
                    userCenterInfoBean = new Gson().fromJson(params, UserCenterInfoBean.class);
                    // Loaded as a bitmap into a target whose setResource wraps the result in a
                    // circular RoundedBitmapDrawable; my_header is used while loading and on
                    // failure.
                    Glide.with(mContext)
                         .load(userCenterInfoBean.getData().getMiddle().get(0).getIcon())
                         .asBitmap()
                         .centerCrop()
                         .dontAnimate()
                         .placeholder(R.mipmap.my_header)
                         .error(R.mipmap.my_header)
                         .into(new BitmapImageViewTarget(youhuijuanImg) {
                             @Override
                             protected void setResource(Bitmap resource) {
                                 RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                         getResources(), resource);
                                 circularBitmapDrawable.setCircular(true);
                                 youhuijuanImg.setImageDrawable(circularBitmapDrawable);
                             }
                         });
                    Glide.with(mContext)
                         .load(userCenterInfoBean.getData().getMiddle().get(1).getIcon())
                         .asBitmap()
                         .centerCrop()
                         .dontAnimate()
                         .placeholder(R.mipmap.my_header)
                         .error(R.mipmap.my_header)
                         .into(new BitmapImageViewTarget(xinyongjifenImg) {
                             @Override
                             protected void setResource(Bitmap resource) {
                                 RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                         getResources(), resource);
                                 circularBitmapDrawable.setCircular(true);
                                 xinyongjifenImg.setImageDrawable(circularBitmapDrawable);
                             }
                         });
                    // The server's login flag overwrites the local one, so every later click check
                    // in onClick follows the most recent reply.
                    UserState.setLoginStatus(userCenterInfoBean.getData().getUser().isIs_login());
                    // Logged-in replies fill the phone number and load the head image; otherwise
                    // the label shows "请登录" and the avatar falls back to my_header.
                    if (userCenterInfoBean.getData().getUser().isIs_login()) {
                        phoneNumTxt.setText(userCenterInfoBean.getData().getUser().getMobile());
                        Glide.with(mContext)
                             .load(userCenterInfoBean.getData().getUser().getHead_img())
                             .asBitmap()
                             .centerCrop()
                             .dontAnimate()
                             .placeholder(R.mipmap.my_header)
                             .error(R.mipmap.my_header)
                             .into(new BitmapImageViewTarget(userHeadImg) {
                                 @Override
                                 protected void setResource(Bitmap resource) {
                                     RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                             getResources(), resource);
                                     circularBitmapDrawable.setCircular(true);
                                     userHeadImg.setImageDrawable(circularBitmapDrawable);
                                 }
                             });
                    } else {
                        phoneNumTxt.setText("请登录");
                        userHeadImg.setImageResource(R.mipmap.my_header);
                    }
                    // Tile texts come from the desc fields of the same two middle entries whose
                    // icons were loaded above.
                    youhuijuanTxt.setText(userCenterInfoBean.getData().getMiddle().get(0).getDesc());
                    xinyongjifenTxt.setText(userCenterInfoBean.getData().getMiddle().get(1).getDesc());
                } else {
                    MToast.makeLongText(JsonUtils.getError(params));
                }
                break;
        }
    }

    @Override
    public void initData() {
        getUserInfo();
        // Runs once per view creation, paired with the unregister in onDestroyView, so a recreated
        // view registers a fresh receiver.
        registerMReceiver();
    }


    @Override
    public void setListener() {
        settingRl.setOnClickListener(this);
        youhuijuanRl.setOnClickListener(this);
        xinyongjifenRl.setOnClickListener(this);
        myOrderRl.setOnClickListener(this);
        ownInfoRl.setOnClickListener(this);
        shoukuanRl.setOnClickListener(this);
        chakanxieyiRl.setOnClickListener(this);
        helpRl.setOnClickListener(this);
        phoneNumTxt.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the receiver is registered in onCreateView, so release it with the view
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Clearing the field keeps a later onDestroyView from unregistering again, which would
            // make unregisterReceiver throw IllegalArgumentException.
            mReceiver = null;
        }
    }


    private void setUserInfo() {


    }


    /**
     * Inner class, so it can update this fragment's views directly. It branches on the "action"
     * extra: the login and info-saved events call setUserInfo, while logout resets the labels.
     */
    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getStringExtra("action");
            // The filter from registerMReceiver already limits delivery to this action, so the
            // check only guards explicit deliveries.
            if (intent.getAction()
                      .equals("packageName.userinfo_change_action")) {
                if (action.equals("packageName.login_successfully_action")) {//登录
                    MDebug.debug(TAG, "更新用户信息");
                    setUserInfo();
                }
                if (action.equals("packageName.logout_successfully_action")) {//注销
                    // Only the three texts are reset; the images and userCenterInfoBean keep their
                    // last values until the next successful reply.
                    phoneNumTxt.setText("请登录");
                    youhuijuanTxt.setText("0");
                    xinyongjifenTxt.setText("查看");
                }
                if (action.equals("packageName.change_userinfo_save_successfully_action")) {//修改信息
                    MDebug.debug(TAG, "更新用户信息");
                    setUserInfo();
                }
                if (action.equals("packageName.have_chat_message_refresh_action")) {//有消息
                }
                if (action.equals("packageName.without_chat_message_refresh_action")) {//无消息
                }
            }
        }
    }

}
