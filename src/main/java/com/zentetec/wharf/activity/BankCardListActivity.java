/*
 * Lists the user's bound bank cards and lets the user choose the default card or go to the
 * add-card screen. getBindCardList fetches the list with request code 1000, and handleMsg parses
 * that reply with Gson into BankCardListBean, then either fills the adapter or shows the empty
 * panel. Tapping a card's checkbox calls setDefaultCard, and its reply (1001) triggers a fresh
 * list fetch so the checked state comes from the server. Each request opens a loading dialog that
 * the matching reply branch closes.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.BankListAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.BankCardListBean;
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
 * 银行卡列表接口
 */
public class BankCardListActivity extends BaseActivity {
    private Activity mContext;
    private RelativeLayout noBackCardRl, backRl;
    private Button addBankCardBtn, submitBtn;
    private RecyclerView recyclerView;
    private BankListAdapter bankListAdapter;
    private BankCardListBean bankCardListBean;
    /**
     * Empty list handed to the adapter at construction; fetched cards come in later through
     * replaceData.
     */
    private List<BankCardListBean.DataBean.ListBean> mdatas = new ArrayList<BankCardListBean.DataBean.ListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, and pans the window rather than
        // resizing it if the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_bankcard_lits);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) //状态栏字体是深色，不写默认为亮色
                .init();

        initView();
        initData();
        setListener();
    }


    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        noBackCardRl = findViewById(R.id.noBackCardRl);
        addBankCardBtn = findViewById(R.id.addBankCardBtn);

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Paging and up-fetch are switched off, so the whole list comes from one request; the
        // footer added below holds the add-card button.
        bankListAdapter = new BankListAdapter(mContext, R.layout.bank_card_list_item, mdatas);
        bankListAdapter.openLoadAnimation(3);//设置加载动画
        bankListAdapter.setUpFetchEnable(false);//设置是否显示上拉更多控件
        bankListAdapter.setEnableLoadMore(false);//设置加载更多是否开启
        bankListAdapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载更多界面
        bankListAdapter.addFooterView(getFooterView(mContext));//添加底部view
        recyclerView.setAdapter(bankListAdapter);
    }

    /**
     * Inflates the add-card footer and stores its button in submitBtn. This must run before
     * setListener, which attaches a click handler to that button and would get null otherwise.
     */
    public View getFooterView(Context context) {
        View headerView = View.inflate(context, R.layout.add_bank_button_item, null);
        submitBtn = headerView.findViewById(R.id.submitBtn);
        return headerView;
    }

    @Override
    public void initData() {
        getBindCardList();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        addBankCardBtn.setOnClickListener(this);
        // Only the checkbox child view is handled: tapping it asks the server to make that row's
        // card_id the default.
        bankListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BankCardListBean.DataBean.ListBean item = (BankCardListBean.DataBean.ListBean) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.bankCheckBox:
                        setDefaultCard(item.getCard_id());
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            //绑定新卡
            case R.id.submitBtn:
                // Both add-card buttons open the add screen and close this one, so this list does
                // not stay in the back stack.
                startActivity(new Intent(mContext, AddBankCardActivity.class));
                finish();
                break;
            case R.id.addBankCardBtn:
                startActivity(new Intent(mContext, AddBankCardActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            //获取银行卡列表   status":200
            case 1000:
                // The loading dialog is closed before the status check, so it is dismissed on
                // failure too. On status 200, an empty list shows noBackCardRl in place of the
                // RecyclerView.
                LoadingDialog.closeLoading();
                MLogger.v("获取银行卡列表：" + json);
                if (JsonUtils.getStatus(json) == 200) {
                    bankCardListBean = new Gson().fromJson(json, BankCardListBean.class);
                    if (bankCardListBean.getData().getList().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        noBackCardRl.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        noBackCardRl.setVisibility(View.GONE);
                        if (bankListAdapter != null) {
                            bankListAdapter.replaceData(bankCardListBean.getData().getList());
                        }
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            //设置默认卡片
            case 1001:
                // After a successful change the list is fetched again rather than updated locally,
                // so the checked state matches what the server stored.
                LoadingDialog.closeLoading();
                MLogger.v("设置为默认卡片：" + json);
                if (JsonUtils.getStatus(json) == 200) {
                    MToast.makeShortText("设置成功");
                    getBindCardList();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

        }
    }

    /**
     * 获取银行卡列表
     */
    private void getBindCardList() {
        // When offline, only a toast is shown and the current list stays as it is; no loading
        // dialog is opened, so none needs closing.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            getData(1000, "http://api.wharf.example/bankcard/bankcard-list", new RequestParams(), HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 设置默认银行卡
     */
    private void setDefaultCard(String card_id) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // The card id is DES-encrypted and sent as a POST body parameter.
            params.addBodyParameter("card_id", DES.DesEncrypt(card_id));
            getData(1001, "http://api.wharf.example/bankcard/set-default-card", params, HttpRequest.HttpMethod.POST);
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the screen for both down and up events of the key, not only
                // ACTION_DOWN, and consumes the event.
                BankCardListActivity.this.finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
