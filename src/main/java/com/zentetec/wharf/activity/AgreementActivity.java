/*
 * Shows a menu of four agreement rows and opens the chosen agreement's web page. On creation it
 * calls BaseActivity's getData with code 1000, and handleMsg handles code 1000 by parsing the
 * reply into agreementListBean. Clicks on the four agreement rows read the link at a fixed list
 * position from that bean and pass it as "URL" to MWebViewActivity. Those rows therefore do
 * nothing until the list has loaded, while the back row works at any time.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.AgreementListBean;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 *协议列表
 */
public class AgreementActivity extends BaseActivity {
    private Activity mContext;
    //返回
    private RelativeLayout backRl;
    //注册协议
    private RelativeLayout registerRL;
    //安全规范
    private RelativeLayout securityRl;
    //资金归集
    private RelativeLayout collectRl;
    //评估协议
    private RelativeLayout evaluateRl;
    //服务协议对象
    private AgreementListBean agreementListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry and pans the window rather than resizing it if
        // the keyboard appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_agreement);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // initView must run before setListener, which calls setOnClickListener on the views that
        // initView looks up.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        registerRL = findViewById(R.id.registerRL);
        securityRl = findViewById(R.id.securityRl);
        collectRl = findViewById(R.id.collectRl);
        evaluateRl = findViewById(R.id.evaluateRl);
    }

    @Override
    public void initData() {
        getAgreementList();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        registerRL.setOnClickListener(this);
        securityRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        evaluateRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, MWebViewActivity.class);
        // Until a successful reply sets agreementListBean, every row except back returns here;
        // without this check the get(...) calls below would dereference null.
        if (v.getId() != R.id.backRl && agreementListBean == null) {
            return;
        }
        switch (v.getId()){
            case R.id.backRl:
                //返回
                finish();
                break;
            case R.id.registerRL:
                // 表示注册协议
                intent.putExtra("URL", agreementListBean.getData().getList().get(0).getLink());
                // origin tells MWebViewActivity where it was opened from; every row here sends
                // "Home".
                intent.putExtra("origin","Home");
                startActivity(intent);
                break;
            case R.id.securityRl:
                // 表示资金安全规范协议
                intent.putExtra("URL", agreementListBean.getData().getList().get(1).getLink());
                intent.putExtra("origin","Home");
                startActivity(intent);
                break;
            case R.id.collectRl:
                // 表示资金归集
                intent.putExtra("URL", agreementListBean.getData().getList().get(2).getLink());
                intent.putExtra("origin","Home");
                startActivity(intent);
                break;
            case R.id.evaluateRl:
                // 表示评估协议
                intent.putExtra("URL", agreementListBean.getData().getList().get(3).getLink());
                intent.putExtra("origin","Home");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what){
            case 1000:
                //加载协议列表
                LoadingDialog.closeLoading();
                MLogger.v(json);
                // Only status 200 counts as success; any other status shows the server's error
                // text and leaves agreementListBean as it was.
                if(JsonUtils.getStatus(json)==200){
                    Gson gson = new Gson();
                    agreementListBean = gson.fromJson(json,AgreementListBean.class);
                }else{
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

        }

    }
    private void getAgreementList(){
        // Offline no request is sent, so the bean stays null and the agreement rows stay inert.
        if(NetworkUtil.isNetwork(mContext)){
            LoadingDialog.showLoading(mContext);
            RequestParams requestParams = new RequestParams();
            getData(1000, "http://api.lender.example/agreement/list", requestParams, HttpRequest.HttpMethod.GET);
        }else{
            MToast.makeShortText(R.string.network_anomaly);
        }
    }



    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so Umeng analytics can time the page session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }




}
