/*
 * Shows one order's details. initData reads the orderId extra, getDatas sends it through
 * DES.DesEncrypt as a GET query parameter, and handleMsg fills the screen from the JSON reply. Two
 * RecyclerViews share one item layout: one adapter holds the order's list entries, the other its
 * "more" entries. Tapping an entry in either list opens MWebViewActivity with that entry's link.
 * The header image loads through Glide and is drawn as a circle. The title and content text come
 * from the same reply, and request and reply are paired by the code 1000.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.adapter.OrderdDetailAdapter;
import com.zentetec.wharf.adapter.OrderdDetailMoreAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.OrderDetailedBean;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailedActivity extends BaseActivity {
    private RelativeLayout backRl;
    private ImageView headerImg;
    private TextView moreRecommendTxt;
    private TextView complainTxt;
    private TextView titleTxt;
    private TextView contentTxt;
    private Activity mContext;
    private OrderdDetailAdapter orderdDetailAdapter;
    private OrderdDetailMoreAdapter orderdDetailMoreAdapter;
    private RecyclerView listRecyclerView;
    private RecyclerView moreRecyclerView;
    /**
     * Both lists start empty so the adapters can be built in initView before any reply arrives;
     * the reply's data reaches the adapters through replaceData.
     */
    private List<OrderDetailedBean.DataBean.ListBean> mListDatas = new ArrayList<>();
    private List<OrderDetailedBean.DataBean.MoreBean> mMoreDatas = new ArrayList<>();
    private OrderDetailedBean orderDetailedBean;
    /**
     * Set in initData; it is 0 when the intent carries no orderId extra, and that 0 is still sent
     * to the server.
     */
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on open and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(com.zentetec.wharf.R.layout.activity_order_detaile_list);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // initView must come before initData: getDatas passes mContext to the network check, and
        // the reply handler uses the adapters and views that initView creates.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(com.zentetec.wharf.R.id.backRl);
        headerImg = (ImageView) findViewById(com.zentetec.wharf.R.id.headerImg);
        moreRecommendTxt = (TextView) findViewById(com.zentetec.wharf.R.id.moreRecommendTxt);
        complainTxt = (TextView) findViewById(com.zentetec.wharf.R.id.complainTxt);
        contentTxt = (TextView) findViewById(com.zentetec.wharf.R.id.contentTxt);
        titleTxt = (TextView) findViewById(com.zentetec.wharf.R.id.titleTxt);
        listRecyclerView = (RecyclerView) findViewById(com.zentetec.wharf.R.id.listRecyclerView);
        // Item changes do not alter the RecyclerView's own size, which lets it skip a full
        // relayout on each data update.
        listRecyclerView.setHasFixedSize(true);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(mContext)); // 布局样式
        orderdDetailAdapter = new OrderdDetailAdapter(mContext, com.zentetec.wharf.R.layout.order_detailed_listview_item, mListDatas);
        // Up-fetch and load-more are switched off because the whole list arrives in a single
        // reply; the CustomLoadMoreView footer only matters if load-more is enabled later.
        orderdDetailAdapter.openLoadAnimation(3);
        orderdDetailAdapter.setUpFetchEnable(false);
        orderdDetailAdapter.setEnableLoadMore(false);
        orderdDetailAdapter.setLoadMoreView(new CustomLoadMoreView());
        listRecyclerView.setAdapter(orderdDetailAdapter);
        moreRecyclerView = (RecyclerView) findViewById(com.zentetec.wharf.R.id.moreRecyclerView);
        moreRecyclerView.setHasFixedSize(true);
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext)); // 布局样式
        // Uses the same item layout as the list adapter, so both sections render their rows alike.
        orderdDetailMoreAdapter = new OrderdDetailMoreAdapter(mContext, com.zentetec.wharf.R.layout.order_detailed_listview_item, mMoreDatas);
        orderdDetailMoreAdapter.openLoadAnimation(3);
        orderdDetailMoreAdapter.setUpFetchEnable(false);
        orderdDetailMoreAdapter.setEnableLoadMore(false);
        orderdDetailMoreAdapter.setLoadMoreView(new CustomLoadMoreView());
        moreRecyclerView.setAdapter(orderdDetailMoreAdapter);
    }

    @Override
    public void initData() {
        // getIntExtra falls back to 0 when the caller passed no orderId.
        orderId = getIntent().getIntExtra("orderId",0);
        getDatas();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        moreRecommendTxt.setOnClickListener(this);
        complainTxt.setOnClickListener(this);
        // getItem(position) is cast to ListBean, the type this adapter was built with; the link
        // goes in the URL extra and the origin extra names this class.
        orderdDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailedBean.DataBean.ListBean menu = (OrderDetailedBean.DataBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(mContext, MWebViewActivity.class);
                intent.putExtra("URL", menu.getLink());
                intent.putExtra("origin", "OrderDetailedActivity");
                startActivity(intent);
            }
        });
        // The same flow as the list adapter, but the cast is to MoreBean because this adapter
        // holds the "more" entries.
        orderdDetailMoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailedBean.DataBean.MoreBean menu = (OrderDetailedBean.DataBean.MoreBean) adapter.getItem(position);
                Intent intent = new Intent(mContext, MWebViewActivity.class);
                intent.putExtra("URL", menu.getLink());
                intent.putExtra("origin", "OrderDetailedActivity");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zentetec.wharf.R.id.backRl:
                finish();
                break;
            case com.zentetec.wharf.R.id.moreRecommendTxt:
                mContext.startActivity(new Intent(mContext, DataEnteringActivity.class));
                break;
            case com.zentetec.wharf.R.id.complainTxt:
                mContext.startActivity(new Intent(mContext, DataEnteringActivity.class));
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The reply body is read from the message's "json" key before the switch; Bundle.getString
        // returns null when that key is absent.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                // The dialog opened in getDatas is closed before the status check, so it closes on
                // both success and error replies.
                LoadingDialog.closeLoading();
                MLogger.v("获取订单详情：" + json);
                // A status of 200 means success; any other status shows the server's error text as
                // a long toast and leaves the lists, image and text unchanged.
                if (JsonUtils.getStatus(json) == 200) {
                    orderDetailedBean = new Gson().fromJson(json, OrderDetailedBean.class);
                    if (orderdDetailAdapter != null) {
                        // replaceData swaps the adapter's rows for the reply's list, so a repeated
                        // request replaces the earlier entries instead of appending to them.
                        orderdDetailAdapter.replaceData(orderDetailedBean.getData().getList());
                        orderdDetailAdapter.notifyDataSetChanged();
                    }
                    if (orderdDetailMoreAdapter != null) {
                        orderdDetailMoreAdapter.replaceData(orderDetailedBean.getData().getMore());
                        orderdDetailMoreAdapter.notifyDataSetChanged();
                    }
                    // Loading as a bitmap lets setResource wrap the image in a circular
                    // RoundedBitmapDrawable; the default portrait pic_moren_me shows while loading
                    // and when loading fails.
                    Glide.with(mContext).load(orderDetailedBean.getData().getHeader().getImage()).asBitmap().centerCrop().dontAnimate().placeholder(com.zentetec.wharf.R.mipmap.pic_moren_me).error(com.zentetec.wharf.R.mipmap.pic_moren_me).into(new BitmapImageViewTarget(headerImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            headerImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                    // Content comes straight from data and the title from data's header, the same
                    // header that supplies the image.
                    contentTxt.setText(orderDetailedBean.getData().getContent());
                    titleTxt.setText(orderDetailedBean.getData().getHeader().getTitle());
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }

    }

    /**
     * With no network it only shows the network_anomaly toast and sends nothing; otherwise it
     * opens the loading dialog that handleMsg closes.
     */
    private void getDatas() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams requestParams = new RequestParams();
            String url = "http://api.backend.example/order/get-detail";
            // orderId is turned into a string with + "" before encryption: an order id of 42 is
            // sent as the result of DES.DesEncrypt("42").
            requestParams.addQueryStringParameter("order_id", DES.DesEncrypt(orderId + ""));
            // The 1000 passed here is the code that handleMsg matches on when the reply comes
            // back.
            getData(1000, url, requestParams, HttpRequest.HttpMethod.GET);

        } else {
            MToast.makeShortText(com.zentetec.wharf.R.string.network_anomaly);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen and is consumed; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
