/*
 * Shows the evaluation and price offer fetched from the server and lets the user apply a cash
 * coupon before going on to payment. getEvaluateData requests the data once, from initData.
 * handleMsg parses it into evaluateBean, fills the images and price texts, and takes the first
 * listed coupon as the default. The coupon can be replaced through CouponListActivity, whose
 * result arrives in onActivityResult, and cashCheckBox toggles whether its face value is
 * subtracted. finalCash, coupon_face_value and coupon_id are shared by these paths, and submit
 * passes the chosen coupon id on to PayTypeActivity.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.EvaluateBean;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @FileName: com.zentetec.wharf.activity.EstimateActivity.java
 */
public class EstimateActivity extends BaseActivity {

    private Activity mContext;

    private RelativeLayout backRl;

    private Button submitBtn;

    private ImageView headImg;
    private ImageView priceImg;

    private CheckBox agreementCheckBox;
    private CheckBox cashCheckBox;

    private TextView preferentialPriceTxt;
    private TextView originalPriceTxt;

    private TextView agreementTxt;
    private TextView finalpreferentialPriceTxt;
    private TextView cashTxt;

    private TextView estimateContentTxt;

    private TextView finalCashTxt;

    /**
     * Null until the first successful response. The checkbox listener and onActivityResult skip
     * the price math while it is null.
     */
    private EvaluateBean evaluateBean;

    private RelativeLayout cashSelectRl;

    private RelativeLayout couponRL;
    /**
     * Payable amount shown in finalCashTxt: real_price_int, minus coupon_face_value while
     * cashCheckBox is checked. For example, a real price of 100 with a 20 coupon checked gives 80.
     */
    private int finalCash;
    /**
     * Face value and id of the selected coupon. Both stay 0 until a coupon comes from the response
     * or from CouponListActivity.
     */
    private int coupon_face_value;
    private int coupon_id;
    /**
     * Used as the request code when opening CouponListActivity, and matched against requestCode in
     * onActivityResult.
     */
    public static final int COUPON_RESULT_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_estimate);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);

        submitBtn = (Button) findViewById(R.id.submitBtn);

        headImg = (ImageView) findViewById(R.id.headImg);
        priceImg = (ImageView) findViewById(R.id.priceImg);

        preferentialPriceTxt = (TextView) findViewById(R.id.preferentialPriceTxt);
        originalPriceTxt = (TextView) findViewById(R.id.originalPriceTxt);

        agreementCheckBox = (CheckBox) findViewById(R.id.agreementCheckBox);
        // The agreement box always shows as checked and cannot be toggled by the user; submit does
        // not read it.
        agreementCheckBox.setChecked(true);
        agreementCheckBox.setClickable(false);
        cashCheckBox = (CheckBox) findViewById(R.id.cashCheckBox);
        agreementTxt = (TextView) findViewById(R.id.agreementTxt);
        finalpreferentialPriceTxt = (TextView) findViewById(R.id.finalpreferentialPriceTxt);
        cashTxt = (TextView) findViewById(R.id.cashTxt);

        estimateContentTxt = (TextView) findViewById(R.id.estimateContentTxt);

        finalCashTxt = (TextView) findViewById(R.id.finalCashTxt);

        cashSelectRl = (RelativeLayout) findViewById(R.id.cashSelectRl);

        couponRL = (RelativeLayout) findViewById(R.id.couponRL);
    }

    @Override
    public void initData() {
        getEvaluateData();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        agreementTxt.setOnClickListener(this);
        couponRL.setOnClickListener(this);

        // Each toggle recomputes finalCash from the full real price, so checking again never
        // subtracts twice. With real_price_int 100 and coupon_face_value 20, checked gives 80 and
        // unchecked gives 100. Toggles made before the response arrives change nothing.
        cashCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (evaluateBean == null) {
                    return;
                }
                if (isChecked) {
                    finalCash = evaluateBean.getData().getInfo().getReal_price_int() - coupon_face_value;
                } else {
                    finalCash = evaluateBean.getData().getInfo().getReal_price_int();
                }
                finalCashTxt.setText(finalCash + "元");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            // Opens payment with the coupon id and an origin marker naming this screen.
            case R.id.submitBtn:
                Intent intent = new Intent(mContext, PayTypeActivity.class);
                // 0 when the cash coupon is unchecked, or when the evaluate response listed no
                // coupons and none was picked from CouponListActivity.
                intent.putExtra("coupon_id", cashCheckBox.isChecked() ? coupon_id : 0);
                intent.putExtra("origin", "EstimateActivity");
                startActivity(intent);
                break;
            case R.id.agreementTxt:
                // Opens security.pdf in PDFActivity, passing RegisterActivity rather than this
                // screen as the origin.
                Intent intent2 = new Intent(mContext, PDFActivity.class);
                intent2.putExtra("URL", "security.pdf");
                intent2.putExtra("origin", "RegisterActivity");
                startActivity(intent2);
                break;
            case R.id.couponRL:
                Intent intent1 = new Intent(mContext, CouponListActivity.class);
                // The chosen coupon comes back through onActivityResult under this request code.
                startActivityForResult(intent1, COUPON_RESULT_CODE);
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The response body arrives in the message bundle under json, and msg.what 1000 marks the
        // evaluate request.
        String json = msg.getData().getString("json");
        MLogger.json(json);
        switch (msg.what) {
            case 1000: // 评估与支付
                LoadingDialog.closeLoading();
                if (JsonUtils.getStatus(json) == 200) {
                    Gson gson = new Gson();
                    evaluateBean = gson.fromJson(json, EvaluateBean.class);
                    Glide.with(mContext).load(evaluateBean.getData().getInfo().getHead_image()).centerCrop().dontAnimate().into(headImg);
                    Glide.with(mContext).load(evaluateBean.getData().getInfo().getPrice_image()).centerCrop().dontAnimate().into(priceImg);
                    // Price texts are shown exactly as the server formats them; only the _int
                    // fields are used in arithmetic.
                    preferentialPriceTxt.setText(evaluateBean.getData().getInfo().getReal_price());
                    originalPriceTxt.setText(evaluateBean.getData().getInfo().getPrice());
                    finalpreferentialPriceTxt.setText(evaluateBean.getData().getInfo().getCoupon_show().getDesc());

                    estimateContentTxt.setText(evaluateBean.getData().getInfo().getDetail_desc());

                    // The coupon row's visibility follows coupon_show.show alone, whether or not
                    // any coupons are listed.
                    if (evaluateBean.getData().getInfo().getCoupon_show().isShow()) {
                        cashSelectRl.setVisibility(View.VISIBLE);
                    } else {
                        cashSelectRl.setVisibility(View.GONE);
                    }
                    // The first listed coupon becomes the default selection. With an empty list,
                    // coupon_face_value and coupon_id keep their prior values, which are 0 on
                    // first load.
                    if (evaluateBean.getData().getInfo().getCoupons().size() > 0){
                        coupon_face_value = evaluateBean.getData().getInfo().getCoupons().get(0).getCoupon_face_value_int();
                        coupon_id = evaluateBean.getData().getInfo().getCoupons().get(0).getCoupon_id();
                        cashTxt.setText("现金卷： " + coupon_face_value +"元");
                    }

                    // finalCash is reset to the full real price here regardless of cashCheckBox.
                    // The discount is applied only on a later toggle or coupon result.
                    finalCash = evaluateBean.getData().getInfo().getReal_price_int();
                    finalCashTxt.setText(finalCash + "元");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single GET with empty params; the code 1000 matches the case in handleMsg that closes the
     * dialog. Without a network only a toast is shown, and the screen keeps its initial values.
     */
    private void getEvaluateData() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            String url = "https://api.loanapp.example/pay/evaluate";
            getData(1000, url, params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When no result data comes back, the current coupon stays unchanged. resultCode itself is
        // never checked.
        if (data == null) {
            return;
        }
        if (requestCode == COUPON_RESULT_CODE) {
            // Missing extras default to 0. finalCash is recomputed here while cashCheckBox is
            // checked.
            coupon_face_value = data.getIntExtra("coupon_face_value", 0);
            coupon_id = data.getIntExtra("coupon_id", 0);
            cashTxt.setText("现金卷： " + coupon_face_value +"元");
            if (cashCheckBox.isChecked() && evaluateBean != null) {
                finalCash = evaluateBean.getData().getInfo().getReal_price_int() - coupon_face_value;
                finalCashTxt.setText(finalCash + "元");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session pause, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
