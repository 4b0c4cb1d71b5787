/*
 * Runs the payment-method screen for one order. On creation it asks the server for the order
 * amount and the payment channels, and shows the channels in a list where the user ticks one.
 * Submitting starts a request for that channel through getData, each with its own request code
 * from 1000 to 1007. handleMsg routes each JSON reply by that code to the next step: launching the
 * Alipay or LianLian SDK, sending a WeChat request, asking for an SMS code, or opening
 * PayResultActivity. SDK results come back on main-thread handlers and are posted to the server.
 * orderId and trans_id come from earlier replies and are read by later requests, so the steps must
 * run in that order.
 */
package com.zentetec.wharf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.PayTypeAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.ConfirmPayBean;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.popup.SubmitMessagesPop;
import com.zentetec.wharf.utils.AuthResult;
import com.zentetec.wharf.utils.BaseHelper;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MobileSecurePayer;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.PayResult;
import com.zentetec.wharf.view.CustomLoadMoreView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeActivity extends BaseActivity {

    /**
     * Message codes for mHandler: the Alipay worker thread posts SDK_PAY_FLAG, and SDK_AUTH_FLAG
     * is only read there, to show an authorisation toast.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;

    private Activity mContext;
    private RelativeLayout backRl;
    private TextView payNumTxt;
    private Button submitBtn;
    private RecyclerView recyclerView;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Set only by reply 1000; the checkbox listener and the UnionPay branch of onClick read it.
     */
    private ConfirmPayBean confirmPayBean;// 获取支付方式
    /**
     * Defaults to 0 when the intent carries no "coupon_id".
     */
    private int coupon_id;//优惠券Id
    /**
     * Set on every child click in the list; onClick compares it against "alipay", "wechartpay",
     * "unionpay" and "lianlianpay".
     */
    private String channelId;
    /**
     * Filled from reply 1004 and sent as the order_id of the UnionPay request.
     */
    private String trans_id;//交易ID
    private String origin;//来源
    /**
     * Kept as a string (e.g. 123 becomes "123") because the request bodies and the
     * PayResultActivity extra take strings.
     */
    private String orderId;
    private int productId;
    private int finalCash;
    private SubmitMessagesPop submitMessagesPop;
    private IWXAPI iwxapi; //微信Api


    /**
     * The same list instance is given to the adapter; later updates go through replaceData.
     */
    private List<ConfirmPayBean.DataBean.PayChannelBean> mdatas = new ArrayList<>();

    /**
     * 处理支付宝SDK返回结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Packs both values into one object, e.g.
                    // {"resultStatus":"9000","result":"..."}, and posts its string form to the
                    // server through syncPayResult.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("resultStatus", resultStatus);
                        jsonObject.put("result", resultInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MLogger.v("支付宝返回的结果:" + resultInfo);
                    syncPayResult(jsonObject.toString());
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj,
                            true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.getResultCode(),
                            "200")) {
                        Toast.makeText(mContext, "授权成功\n"
                                        + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(mContext, "授权失败"
                                        + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_pay_type);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        initView();
        initData();
        setListener();

    }

    @Override
    public void initView() {

        // Every later network and UI call uses this as its context.
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        payNumTxt = (TextView) findViewById(R.id.payNumTxt);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built over mdatas, which starts empty, so the list stays blank until
        // reply 1000 replaces its data.
        payTypeAdapter = new PayTypeAdapter(mContext, R.layout.pay_type_item, mdatas);

        payTypeAdapter.openLoadAnimation(3);
        // The whole channel list arrives in one reply, so pull-up fetching and load-more are both
        // turned off.
        payTypeAdapter.setUpFetchEnable(false);
        payTypeAdapter.setEnableLoadMore(false);
        payTypeAdapter.setLoadMoreView(new CustomLoadMoreView());//加载更多样式
        recyclerView.setAdapter(payTypeAdapter);

    }

    @Override
    public void initData() {

        // Kept for sendPayRequest, which sends the WeChat request through it.
        iwxapi = WXAPIFactory.createWXAPI(this, "");

        //注册消息接收器
        registerMReceiver();

        // The "origin" extra is required here, because calling toString on a missing extra throws.
        origin = getIntent().getStringExtra("origin").toString();
        coupon_id = getIntent().getIntExtra("coupon_id", 0);

        // Any other origin sends no request, so the channel list stays empty.
        if (origin.equals("EstimateActivity")) {

            confirmPay();

        } else if (origin.equals("RecommendActivity")) {

            productId = getIntent().getIntExtra("product_id", 0);
            //提交附加的订单支付
            getRecommendPay();

        }


    }

    /**
     * Posts the DES-encrypted coupon and product ids under request code 1000, so the reply is
     * handled the same way as in confirmPay.
     */
    private void getRecommendPay() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("coupon_id", DES.DesEncrypt(coupon_id + ""));
            params.addBodyParameter("product_id", DES.DesEncrypt(productId + ""));
            getData(1000, "http://api.wharf.example/pay/recommend-pay", params, HttpRequest.HttpMethod.POST);
        } else {
            //App前台弹窗
            MToast.makeShortText(R.string.network_anomaly);
        }

    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Records the clicked channel's id and sets the submit flag for a click on any child view;
        // only a checkbox click changes the ticks.
        payTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onItemChildClick = true;
                ConfirmPayBean.DataBean.PayChannelBean mData = (ConfirmPayBean.DataBean.PayChannelBean) adapter.getItem(position);
                channelId = mData.getChannel_id();
                if (view.getId() == R.id.payCheckBox) {

                    // Walks the whole channel list. Entries whose id differs from the clicked one
                    // are unticked; when the ids match, the entry at the clicked position is
                    // ticked.
                    for (int i = 0; i < confirmPayBean.getData().getPay_channel().size(); i++) {

                        if (mData.getChannel_id().equals(confirmPayBean.getData().getPay_channel().get(i).getChannel_id())) {

                            confirmPayBean.getData().getPay_channel().get(position).setIs_check(true);

                        } else {
                            confirmPayBean.getData().getPay_channel().get(i).setIs_check(false);
                        }

                    }

                    // Hands the updated list back to the adapter so the checkboxes are redrawn.
                    payTypeAdapter.replaceData(confirmPayBean.getData().getPay_channel());

                }
            }
        });
    }

    /**
     * Set to true on the first child click and never reset in this class; submit is refused until
     * it is true.
     */
    private boolean onItemChildClick = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.submitBtn:
                //提交支付方式相关信息
                if (onItemChildClick) {

                    //alipay支付宝
                    if (channelId.equals("alipay")) {

                        submitForAlipay();

                    }
                    //wechartpay微信
                    else if (channelId.equals("wechartpay")) {

                        //微信支付
                        submitForWXPay();

                    }

                    //unionpay银联
                    else if (channelId.equals("unionpay")) {

                        // Whether an SMS code is needed is read from the third entry of the
                        // channel list.
                        if (confirmPayBean.getData().getPay_channel().get(2).isNeed_sms()) {

                            //短信验证
                            getPaySms();

                        } else {
                            //不需要短信验证
                            getUninpayTN("");

                        }

                    } else if (channelId.equals("lianlianpay")) {//连连支付

                        submitForLianlian();

                    }

                } else {

                    MToast.makeShortText("请选择支付方式");
                }
                break;
        }
    }


    /**
     * Called after a successful reply 1005; if sendReq returns false, the user sees a "payment not
     * finished" toast.
     */
    public void sendPayRequest() {
        PayReq req = new PayReq();
        if (!iwxapi.sendReq(req)) MToast.makeShortText("支付未完成");
    }


    /**
     * 支付宝支付业务
     */
    public void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public void handleMsg(Message msg) {

        final String json = msg.getData().getString("json");

        switch (msg.what) {

            case 1000:
                LoadingDialog.closeLoading();
                MLogger.v("获取订单信息:" + json);
                // Only status 200 counts as success; any other status shows the server's error
                // text.
                if (JsonUtils.getStatus(json) == 200) {
                    confirmPayBean = new Gson().fromJson(json, ConfirmPayBean.class);
                    // The order id and amount from this reply are used by every later payment
                    // request.
                    orderId = confirmPayBean.getData().getOrder_id() + "";
                    finalCash = confirmPayBean.getData().getAmount();
                    // For example, an amount of 58 is shown as "本次支付金额：58元".
                    payNumTxt.setText("本次支付金额：" + finalCash + "元");
                    if (payTypeAdapter != null)
                        payTypeAdapter.replaceData(confirmPayBean.getData().getPay_channel());
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                break;

            case 1001:

                LoadingDialog.closeLoading();
                MLogger.v(json);
                if (JsonUtils.getStatus(json) == 200) {

                    try {

                        JSONObject jsonObject = new JSONObject(json);
                        // The "data" field is passed unchanged to payV2 as the order string.
                        String orderInfo = jsonObject.getString("data");
                        //调起支付宝
                        alipay(orderInfo);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            case 1002:

                LoadingDialog.closeLoading();
                MLogger.v(json);
                if (JsonUtils.getStatus(json) == 200) {

                    // finish() after startActivity keeps this screen off the back stack once the
                    // server accepts the result.
                    Intent intent = new Intent(mContext, PayResultActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivity(intent);
                    finish();

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                break;

            case 1003://获取银联支付

                LoadingDialog.closeLoading();
                MLogger.v("获取银联支付信息: " + json);

                if (JsonUtils.getStatus(json) == 200) {

                    Intent intent = new Intent(mContext, PayResultActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivity(intent);
                    finish();

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                break;

            case 1004:

                LoadingDialog.closeLoading();
                MLogger.v("获取短信验证码信息: " + json);
                if (JsonUtils.getStatus(json) == 200) {

                    MToast.makeShortText("验证码已发送");
                    // The popup is anchored to backRl; its buttons report back through MReceiver
                    // broadcasts.
                    submitMessagesPop = new SubmitMessagesPop(mContext, "请输入发送给您的验证码");
                    submitMessagesPop.initPoputWindow(backRl);
                    try {
                        // trans_id is read from the reply's JSON object and later sent as the
                        // UnionPay order_id.
                        trans_id = JsonUtils.getJSONObject(json).getString("trans_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            case 1005:

                LoadingDialog.closeLoading();
                MLogger.v("获取微信支付订单信息: " + json);
                if (JsonUtils.getStatus(json) == 200) {
                    sendPayRequest();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            case 1006:

                MLogger.v("获取连连支付信息: " + json);

                if (JsonUtils.getStatus(json) == 200) {

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The "data" string is handed to the LianLian payer as its base payment
                        // info.
                        String data = jsonObject.getString("data");

                        lianlianPay(data);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {

                    MToast.makeLongText(JsonUtils.getError(json));

                }
                break;

            case 1007:

                LoadingDialog.closeLoading();
                MLogger.v("上传连连支付信息: " + json);

                if (JsonUtils.getStatus(json) == 200) {

                    // Same ending as 1002: open the result page for orderId and close this screen.
                    Intent intent = new Intent(mContext, PayResultActivity.class);
                    intent.putExtra("order_id", orderId);
                    startActivity(intent);
                    finish();

                } else {

                    MToast.makeLongText(JsonUtils.getError(json));

                }
                break;

        }
    }


    /**
     * Created during field initialisation on the main thread, so the LianLian results it receives
     * are handled on the UI thread.
     */
    private Handler lianlianHandler = createHandler();

    private int pay_type_flag = 0;

    /**
     * The message code 1 passed here is the case that lianlianHandler handles.
     */
    private void lianlianPay(String payBaseInfo) {
        MobileSecurePayer msp = new MobileSecurePayer();
        msp.pay(payBaseInfo, lianlianHandler,
                1, mContext, false);
    }


    /**
     * The same pattern is used by every request method below: if the network is reachable, show
     * the loading dialog and send the DES-encrypted fields with a request code; if offline, show
     * only a toast and send nothing.
     */
    private void submitForLianlian() {

        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("order_id", DES.DesEncrypt(orderId));
            getData(1006, "http://api.wharf.example/pay/pay-with-lianlian", params, HttpRequest.HttpMethod.POST);
        } else {
            //App前台弹窗
            MToast.makeShortText(R.string.network_anomaly);
        }

    }


    private void submitForWXPay() {

        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("order_id", DES.DesEncrypt(orderId));
            getData(1005, "http://api.wharf.example/pay/pay-with-wechart", params, HttpRequest.HttpMethod.POST);
        } else {
            //App前台弹窗
            MToast.makeShortText(R.string.network_anomaly);
        }

    }


    /**
     * 同步支付宝支付结果
     */
    private void syncPayResult(String result) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("result", DES.DesEncrypt(result));
            getData(1002, "http://api.wharf.example/pay/sync-pay-result", params, HttpRequest.HttpMethod.POST);
        } else {
            //App前台弹窗
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 同步连连支付结果
     */
    private void syncPayResultFromLianlian(String result) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("result", DES.DesEncrypt(result));
            getData(1007, "http://api.wharf.example/pay/lianlian-sync-pay-result", params, HttpRequest.HttpMethod.POST);
        } else {
            //App前台弹窗
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 支付宝支付业务
     */
    private void submitForAlipay() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("order_id", DES.DesEncrypt(orderId));
            getData(1001, "http://api.wharf.example/pay/pay-with-ali", params, HttpRequest.HttpMethod.POST);
        } else {
            //App前台弹窗
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取银联支付
     */
    private void getUninpayTN(String code) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("order_id", DES.DesEncrypt(trans_id));
            requestParams.addBodyParameter("code", DES.DesEncrypt(code));
            getData(1003, "http://api.wharf.example/pay/pay-with-union", requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    /**
     * 获取支付短信验证码
     */
    private void getPaySms() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("order_id", DES.DesEncrypt(orderId));
            // Unlike the other requests, this one is sent as GET; its reply (1004) opens the
            // code-entry popup.
            getData(1004, "http://api.wharf.example/pay/pay-sms", requestParams, HttpRequest.HttpMethod.GET);
        } else {
            //App前台弹窗
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * The coupon id is sent as text, e.g. 0 becomes "0" before encryption.
     */
    private void confirmPay() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("coupon_id", DES.DesEncrypt(coupon_id + ""));
            getData(1000, "http://api.wharf.example/pay/confirm-pay", params, HttpRequest.HttpMethod.POST);
        } else {
            //App前台弹窗
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    private MReceiver mReceiver;

    //注册消息接收器
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("packageName.add_bankcard_activity_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    // 创建Handler
    private Handler createHandler() {

        // Case 1 matches the code given in lianlianPay; the raw result string is forwarded to the
        // server unchanged.
        return new Handler() {
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        MLogger.i("连连支付返回结果：" + strRet);
                        JSONObject objContent = BaseHelper
                                .string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        syncPayResultFromLianlian(strRet);

                        break;

                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销消息接收器
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MobclickAgent onPause and onResume calls are paired so that the analytics session
        // matches this screen's visible time.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Handles broadcasts from the SMS popup, which puts its command in the "action" extra.
     */
    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String flag = intent.getStringExtra("action");

            // 监听获取验证码
            if (intent.getAction().equals("packageName.add_bankcard_activity_action")) {

                // A request for a code sends the SMS request again; this is also how the user gets
                // a code resent.
                if (flag.equals("packageName.get_msm_code_action")) {

                    //获取短信验证码
                    getPaySms();

                }

                // On confirm, the entered code is sent with the UnionPay request.
                if (flag.equals("packageName.confirm_action")) {

                    final String msm_code = intent.getStringExtra("msm_code");

                    getUninpayTN(msm_code);

                }
            }
        }
    }


}
