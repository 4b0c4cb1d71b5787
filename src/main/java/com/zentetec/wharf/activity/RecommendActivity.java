/*
 * Shows a list of recommended loan products fetched from the server, lets the user pick one and
 * optionally apply a cash coupon, then pays for it. onCreate runs initView, initData (which starts
 * the list request) and setListener in that order. The server reply arrives in handleMsg, which
 * fills the adapter and sets the default coupon. Item taps, the coupon checkbox and the coupon
 * picker's result all recompute finalCash from recommendCashNum and coupon_face_value, clamped at
 * zero. Submit then either pays directly through the recommend-pay request when finalCash is zero,
 * or passes the coupon and product ids to PayTypeActivity.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.RecommendAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.ConfirmPayBean;
import com.zentetec.wharf.bean.RecommendDatasBean;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//推荐用户
public class RecommendActivity extends BaseActivity {


    //返回
    private RelativeLayout backRl;
    //确认支付
    private Button submitBtn;
    //价格
    private TextView preferentialPriceTxt,originalPriceTxt,couponNumTxt,cashTxt,
            estimateContentTxt,finalCashTxt,finalpreferentialPriceTxt,totalTxt;
    //checkbox
    private CheckBox cashCheckBox;
    //recommendRecyclerView
    private RecyclerView recyclerView;
    //数据
    private List<RecommendDatasBean.DataBean.RecommendBean> mdatas = new ArrayList<>();
    //适配器
    private RecommendAdapter recommendAdapter;
    /**
     * Parsed list response, null until request 1000 succeeds. Item taps change the is_check flags
     * in its recommend list and hand that same list back to the adapter.
     */
    private RecommendDatasBean recommendDatasBean;
    //所选推荐项的金额
    private int recommendCashNum = 0;
    /**
     * Row holding the coupon checkbox; it is visible only when the server's coupon_show says so.
     */
    private RelativeLayout cashSelectRl;
    //最终金额
    private int finalCash;
    //订单id
    private  String orderId;
    /**
     * Parsed reply of the payment request; its order id is passed on to PayResultActivity.
     */
    private ConfirmPayBean confirmPayBean;

    //上下文
    private Activity mContext;
    //是否是点击事件
    private  boolean onItemChildClick = false;
    //优惠金额
    private  int coupon_face_value = 0;
    //优惠券id
    private  int coupon_id;
    /**
     * Opens CouponListActivity; it is shown or hidden together with cashSelectRl.
     */
    private RelativeLayout couponRL;
    /**
     * Request code for CouponListActivity, checked again in onActivityResult.
     */
    public static final int COUPON_RESULT_CODE = 100;
    /**
     * Product id of the tapped row, sent as product_id both in the direct payment and to
     * PayTypeActivity. It stays 0 until a row is tapped.
     */
    private int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and pans the window instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_recommend);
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
        backRl = findViewById(R.id.backRl);
        submitBtn = findViewById(R.id.submitBtn);
        preferentialPriceTxt = findViewById(R.id.preferentialPriceTxt);
        originalPriceTxt = findViewById(R.id.originalPriceTxt);
        cashCheckBox = findViewById(R.id.cashCheckBox);
        couponNumTxt = findViewById(R.id.couponNumTxt);
        finalpreferentialPriceTxt = findViewById(R.id.finalpreferentialPriceTxt);
        cashTxt = findViewById(R.id.cashTxt);
        estimateContentTxt = findViewById(R.id.estimateContentTxt);
        finalCashTxt = findViewById(R.id.finalCashTxt);
        cashSelectRl = findViewById(R.id.cashSelectRl);
        couponRL = findViewById(R.id.couponRL);
        totalTxt = findViewById(R.id.totalTxt);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recommendAdapter = new RecommendAdapter(mContext,R.layout.recommend_listview_item, mdatas);
        recommendAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);//底部弹入动画
        // Up-fetch and load-more are off, so the whole list comes from the single list request.
        recommendAdapter.setUpFetchEnable(false);
        recommendAdapter.setEnableLoadMore(false);
        recommendAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(recommendAdapter);

        // The total and final amount stay hidden until a product choice or a checkbox toggle
        // produces a finalCash to show.
        totalTxt.setVisibility(View.GONE);
        finalCashTxt.setVisibility(View.GONE);
        couponNumTxt.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Only starts the request; the list appears later, when handleMsg receives code 1000.
        getRecommendData();
    }


    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        couponRL.setOnClickListener(this);

        // Only the item's recommendCheckBox child is handled; its click selects that product and
        // recomputes the amount.
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set on any child click; onClick uses it to refuse submission until a product has
                // been chosen.
                onItemChildClick = true;
                RecommendDatasBean.DataBean.RecommendBean data = (RecommendDatasBean.DataBean.RecommendBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.recommendCheckBox:
                        // Clears is_check on every entry whose product id differs from the tapped
                        // one and sets it on the tapped row, so one product shows as selected;
                        // replaceData below redraws the list from these flags.
                        for (int i = 0; i < recommendDatasBean.getData().getRecommend().size(); i++) {
                            if (data.getProduct_id() == recommendDatasBean.getData().getRecommend().get(i).getProduct_id()) {
                                recommendDatasBean.getData().getRecommend().get(position).setIs_check(true);
                            } else {
                                recommendDatasBean.getData().getRecommend().get(i).setIs_check(false);
                            }
                        }
                        productId = data.getProduct_id();
                        recommendAdapter.replaceData(recommendDatasBean.getData().getRecommend());
                        recommendCashNum = data.getPrice_int();
                        // The coupon only counts while the checkbox is ticked. Example: price 100
                        // with coupon 20 gives 80; price 50 with coupon 60 gives -10, which is
                        // clamped to 0.
                        if(cashCheckBox.isChecked()){
                            finalCash = recommendCashNum - coupon_face_value;
                            if(finalCash < 0){
                                finalCash = 0;
                            }
                        }else{
                            finalCash = recommendCashNum;
                        }

                        finalCashTxt.setText(finalCash + "元");
                        totalTxt.setVisibility(View.VISIBLE);
                        finalCashTxt.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        //CheckBox  是否点亮
        cashCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rule as the item click, but triggered by toggling. Before any product is
                // chosen recommendCashNum is 0, so the total shown is 0.
                if (isChecked) {
                    finalCash = recommendCashNum - coupon_face_value;
                } else {
                    finalCash = recommendCashNum;
                }
                if(finalCash < 0){
                    finalCash = 0;
                }
                finalCashTxt.setText(finalCash + "元");
                totalTxt.setVisibility(View.VISIBLE);
                finalCashTxt.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.submitBtn:
                if(onItemChildClick){
                    // A zero amount, for example when the coupon covers the whole price, needs no
                    // payment method, so the order is placed directly. Otherwise PayTypeActivity
                    // receives the coupon id only when the checkbox is ticked, and 0 when it is
                    // not.
                    if(finalCash == 0){
                        getRecommendPay();
                    }else{
                        startActivity(new Intent(mContext, PayTypeActivity.class)
                                .putExtra("origin", "RecommendActivity")
                                .putExtra("coupon_id", cashCheckBox.isChecked() ? coupon_id : 0)
                                .putExtra("product_id", productId));
                    }
                }else{
                    MToast.makeShortText("请选择放款金额");
                }
                break;
            case R.id.couponRL:
                // The chosen coupon comes back through onActivityResult.
                startActivityForResult(new Intent(mContext,CouponListActivity.class),COUPON_RESULT_CODE);
                break;
        }
    }


    //支付
    private void getRecommendPay(){
        // Without a network no request is sent and no loading dialog opens; the user only sees a
        // toast.
        if (!NetworkUtil.isNetwork(mContext)) {
            MToast.makeShortText(R.string.network_anomaly);
            return;
        }
        LoadingDialog.showLoading(mContext);
        RequestParams params = new RequestParams();
        // Both ids are DES-encrypted as decimal strings, and coupon_id is sent whatever the
        // checkbox state.
        params.addBodyParameter("coupod_id", DES.DesEncrypt(coupon_id + ""));
        params.addBodyParameter("product_id", DES.DesEncrypt(productId + ""));//产品id
        getData(1001, "http://api.sample-lender.example/pay/recommend-pay", params, HttpRequest.HttpMethod.POST);
    }


    @Override
    public void handleMsg(Message msg) {
        // The cases match the codes passed to getData: 1000 for the product list and 1001 for the
        // payment. Each case closes the loading dialog first, and any status other than 200 shows
        // the server's error text.
        String json = msg.getData().getString("json");
        MLogger.json(json);
        switch (msg.what) {
            case 1000:// 获取数据列表
                LoadingDialog.closeLoading();
                if (JsonUtils.getStatus(json) == 200) {
                    recommendDatasBean = (new Gson()).fromJson(json, RecommendDatasBean.class);
                    // When coupons are shown, the first coupon in the list becomes the default
                    // face value and id. These are used until the user picks another one in
                    // CouponListActivity.
                    if(recommendDatasBean.getData().getCoupon_show().isShow()){
                        couponRL.setVisibility(View.VISIBLE);
                        finalpreferentialPriceTxt.setText(recommendDatasBean.getData().getCoupon_show().getDesc());
                        cashSelectRl.setVisibility(View.VISIBLE);
                        coupon_face_value = recommendDatasBean.getData().getCoupons().get(0).getCoupon_face_value_int();
                        coupon_id = recommendDatasBean.getData().getCoupons().get(0).getCoupon_id();
                        cashTxt.setText("现金卷： " + recommendDatasBean.getData().getCoupons().get(0).getCoupon_face_value_int() + "元");
                    }else{
                        couponRL.setVisibility(View.GONE);
                        cashSelectRl.setVisibility(View.GONE);
                    }
                    estimateContentTxt.setText(recommendDatasBean.getData().getDetail_desc());
                    if (recommendAdapter != null)
                        recommendAdapter.replaceData(recommendDatasBean.getData().getRecommend());
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1001://支付
                LoadingDialog.closeLoading();
                MLogger.v("获取订单信息:"+json);
                if (JsonUtils.getStatus(json) == 200) {
                    confirmPayBean= (new Gson()).fromJson(json, ConfirmPayBean.class);
                    // The order id goes on as a string. finish closes this screen after the result
                    // screen is opened.
                    orderId=confirmPayBean.getData().getOrder_id()+"";
                    finalCash = confirmPayBean.getData().getAmount();
                    startActivity(new Intent(mContext, PayResultActivity.class).putExtra("order_id", orderId));
                    finish();
                }else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }


    private void getRecommendData(){
        if (!NetworkUtil.isNetwork(mContext)) {
            MToast.makeShortText(R.string.network_anomaly);
            return;
        }
        LoadingDialog.showLoading(mContext);
        // A GET with no parameters; the reply arrives as message 1000.
        getData(1000, "http://api.sample-lender.example/recommend/get-list", new RequestParams(), HttpRequest.HttpMethod.GET);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only when data is present and the request code is COUPON_RESULT_CODE; resultCode
        // itself is not checked.
        if(data == null){
            return;
        }
        if(requestCode == COUPON_RESULT_CODE){
            coupon_face_value =  data.getIntExtra("coupon_face_value",0);
            coupon_id =  data.getIntExtra("coupon_id",0);
            cashTxt.setText("现金卷： " + coupon_face_value + "元");
            // Unlike item clicks, the total is refreshed here only when the coupon is ticked.
            // Example: price 100 with a new coupon of 30 ticked shows 70; with the box unticked,
            // finalCash stays as it was.
            if(cashCheckBox.isChecked()){
                finalCash = Math.max(recommendCashNum - coupon_face_value, 0);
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
        // Reports pause and resume to the Umeng analytics agent for this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
