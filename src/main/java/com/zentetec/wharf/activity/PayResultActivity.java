/*
 * Shows the payment outcome of one order. The order_id extra is displayed at once and sent
 * DES-encrypted in a GET with code 1000. handleMsg turns the reply's pay_status into one of three
 * labels. Back and complete both just finish.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;

import org.json.JSONObject;

/**
 * 支付结果: 按 "order_id" 查询订单的支付状态
 */
public class PayResultActivity extends BaseActivity {
    private Activity mContext;
    private RelativeLayout backRl;
    private TextView payStatusTxt, orderIdTxt;
    private Button completeBtn;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        payStatusTxt = findViewById(R.id.payStatusTxt);
        orderIdTxt = findViewById(R.id.orderIdTxt);
        completeBtn = findViewById(R.id.completeBtn);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("order_id");
        // The id is shown before the query, so it stays visible even when there is no network or
        // the request fails.
        orderIdTxt.setText("订单号：" + orderId);
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("order_id", DES.DesEncrypt(orderId));
            getData(1000, ConstantValue.GET_PAY_RESULT, params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons share one case and only finish; no result is set for the caller.
            case R.id.backRl:
            case R.id.completeBtn:
                finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        if (msg.what == 1000) {
            // Closes the dialog opened in initData, the only request this screen sends.
            LoadingDialog.closeLoading();
            MLogger.v("支付结果: " + json);
            // A status other than 200 leaves payStatusTxt unchanged and shows the server's error.
            if (JsonUtils.getStatus(json) == 200) {
                JSONObject data = JsonUtils.getJSONObject(json, "data");
                String payStatus = data.optString("pay_status");
                // Any pay_status matching neither the success nor the processing constant is shown
                // as failed.
                if (ConstantValue.RESULT_PAY_SUCCESS.equals(payStatus)) {
                    payStatusTxt.setText("支付成功");
                } else if (ConstantValue.RESULT_PAY_PROCESSING.equals(payStatus)) {
                    payStatusTxt.setText("支付处理中");
                } else {
                    payStatusTxt.setText("支付失败");
                }
            } else {
                MToast.makeLongText(JsonUtils.getError(json));
            }
        }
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
}
