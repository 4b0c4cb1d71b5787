/*
 * Lists the user's coupons and returns the tapped one to the calling screen. initView binds
 * CouponAdapter to the initially empty mdatas list, and initData sends one GET request tagged
 * 1000. handleMsg replaces the adapter's data with the parsed list. Tapping an item sets result
 * code 100 with the coupon's face value and id, then finishes.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.CouponAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.CouponBean;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity {

    private Activity mContext;
    private RelativeLayout backRl;
    /**
     * This starts empty, and the first successful response replaces the adapter's contents.
     */
    private List<CouponBean.DataBean.ListBean> mdatas = new ArrayList<>();
    private RecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    private CouponBean couponBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_coupon_lits);

        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;

        backRl = (RelativeLayout) findViewById(R.id.backRl);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // 加载适配器
        couponAdapter = new CouponAdapter(mContext,R.layout.coupon_listview_item,mdatas);
        couponAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);//加载动画
        // Upward fetch and load-more are both disabled, so the list holds only what the single
        // request returns. The custom load-more view is set but stays unused while loading more is
        // off.
        couponAdapter.setUpFetchEnable(false);//向上加载关闭
        couponAdapter.setEnableLoadMore(false);//加载更多关闭
        couponAdapter.setLoadMoreView(new CustomLoadMoreView());//加载更多视图
        recyclerView.setAdapter(couponAdapter);
    }

    @Override
    public void initData() {
        getDatas();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position is resolved through the adapter, so the item comes from whatever
                // data replaceData last installed.
                CouponBean.DataBean.ListBean listBean = (CouponBean.DataBean.ListBean) baseQuickAdapter.getItem(i);
                Intent intent = new Intent();
                intent.putExtra("coupon_face_value",listBean.getCoupon_face_value_int());
                intent.putExtra("coupon_id",listBean.getCoupon_id());
                // The caller reads result code 100 together with the "coupon_face_value" and
                // "coupon_id" extras. Leaving through back or the back row sets no result.
                setResult(100,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MLogger.v("获取优惠券列表：" + json);
                if (JsonUtils.getStatus(json) == 200) {
                    couponBean = new Gson().fromJson(json,CouponBean.class);
                    // replaceData swaps the list contents, and notifyDataSetChanged forces a full
                    // redraw afterwards.
                    if (couponAdapter != null) {
                        couponAdapter.replaceData(couponBean.getData().getList());
                        couponAdapter.notifyDataSetChanged();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    // 请求优惠券列表
    private void getDatas() {
        // When offline, only a toast appears, and the list stays empty with no way to retry on
        // this screen.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            @SuppressWarnings("deprecation")
            RequestParams params = new RequestParams();
            getData(1000, "http://api.moneyapp.example/coupon/get-my-coupon-list", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    /**
     * The back key finishes the activity and is reported as consumed. All other keys fall through
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //按下手机自带返回键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://点击了返回键
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
