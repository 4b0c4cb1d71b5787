/*
 * Loads the user's order list once when the screen opens and shows it in a RecyclerView, or an
 * empty placeholder when there are no orders. initData sends one GET with code 1000; handleMsg
 * maps the reply with Gson into OrderBean and gives its list to OrderAdapter. Tapping an order
 * opens OrderDetailedActivity with that order's id.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.OrderAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.OrderBean;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseActivity {
    private Activity mContext;
    private RelativeLayout backRl, emptyRl;
    private RecyclerView recyclerView;
    private OrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        emptyRl = findViewById(R.id.emptyRl);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list so it can be attached before any data arrives;
        // replaceData swaps in the real orders later.
        orderAdapter = new OrderAdapter(mContext, R.layout.order_listview_item, new ArrayList<>());
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void initData() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            // Without network only a toast appears, and both views keep their layout visibility,
            // because only a successful reply toggles them.
            getData(1000, ConstantValue.GET_ORDER_LIST, new RequestParams(), HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items come from replaceData with the reply's list, so each item is a ListBean
                // and the cast holds.
                OrderBean.DataBean.ListBean data = (OrderBean.DataBean.ListBean) adapter.getItem(position);
                startActivity(new Intent(mContext, OrderDetailedActivity.class).putExtra("orderId", data.getOrder_id()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backRl) {
            finish();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        // Only code 1000 is handled; the dialog is closed here because initData opened it just for
        // this request.
        if (msg.what == 1000) {
            LoadingDialog.closeLoading();
            MLogger.v("我的订单: " + json);
            if (JsonUtils.getStatus(json) == 200) {
                // Gson maps the whole reply; getData().getList() is read twice, once for the
                // adapter and once for the empty check.
                OrderBean orderBean = new Gson().fromJson(json, OrderBean.class);
                orderAdapter.replaceData(orderBean.getData().getList());
                boolean empty = orderBean.getData().getList().isEmpty();
                // The two views are toggled as a pair: e.g. zero orders shows emptyRl and hides
                // the list, one or more does the reverse.
                emptyRl.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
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
