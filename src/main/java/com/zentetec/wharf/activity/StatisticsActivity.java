/*
 * Shows one comment and its replies for a piece of content, and lets a logged-in user reply to
 * that comment. initData reads superclassID and newID from the intent and calls getCommentDetail,
 * which sends a GET as request 1000. replyComments sends a POST as request 1001. Both answers come
 * back through handleMsg: 1000 fills the header texts and the adapter, and 1001 closes the loading
 * dialog and reloads. A broadcast on COMMENTDETAIL_REFRESH_DATAS_ACTION also reloads; the receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.CommentDetailSimpleAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.CommentFun;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 评论详情: 一条评论("superclassID")和它的回复, 属于内容 "newID"
 */
public class StatisticsActivity extends BaseActivity {
    /**
     * Set in initView; getCommentDetail uses it for the network check, so initView must run before
     * initData.
     */
    private Activity mContext;
    private RelativeLayout backRl;
    private TextView superNameTxt, superContentTxt, commentInputTxt;
    private RecyclerView recyclerView;
    private CommentDetailSimpleAdapter commentAdapter;
    /**
     * superclassID is the shown comment's id and newID the content's id; both come from intent
     * extras in initData.
     */
    private String superclassID, newID;
    /**
     * Any matching broadcast reloads the whole detail, header and reply list alike.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCommentDetail();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // initView must come first, because the request started in initData needs mContext and the
        // response fills views and the adapter created here.
        initView();
        initData();
        setListener();
        // 列表中回复别人后刷新
        registerReceiver(mReceiver, new IntentFilter(ConstantValue.COMMENTDETAIL_REFRESH_DATAS_ACTION));
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        superNameTxt = findViewById(R.id.superNameTxt);
        superContentTxt = findViewById(R.id.superContentTxt);
        commentInputTxt = findViewById(R.id.commentInputTxt);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; setDatas replaces the rows once request 1000 succeeds.
        commentAdapter = new CommentDetailSimpleAdapter(mContext, new ArrayList<JSONObject>());
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void initData() {
        superclassID = getIntent().getStringExtra("superclassID");
        newID = getIntent().getStringExtra("newID");
        getCommentDetail();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
    }

    private void getCommentDetail() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("id", DES.DesEncrypt(superclassID));
            // Code 1000 selects the detail branch in handleMsg.
            getData(1000, ConstantValue.getCommentDetail, params, HttpRequest.HttpMethod.GET);
        } else {
            // Without a network nothing is sent and the screen keeps whatever it showed before.
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /** 回复这条评论 */
    private void replyComments(String content) {
        if (NetworkUtil.isNetwork(mContext)) {
            // Shown only for replies; handleMsg closes it for code 1001 whatever the status.
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", DES.DesEncrypt(newID));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            params.addBodyParameter("beCommentContent", DES.DesEncrypt(content));
            // beId and pid both carry superclassID, so the reply is tied to the shown comment
            // itself.
            params.addBodyParameter("beId", DES.DesEncrypt(superclassID));
            params.addBodyParameter("pid", DES.DesEncrypt(superclassID));
            // Code 1001 selects the reply branch in handleMsg.
            getData(1001, ConstantValue.replyComments, params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.commentInputTxt:
                // Logged-out users go to LoginActivity and get no input box.
                if (UserState.getLoginStatus()) {
                    // replyComments is passed as the callback, so the text it receives becomes the
                    // reply's content.
                    CommentFun.inputComment(mContext, recyclerView, v, this::replyComments);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        MLogger.v("评论详情: " + json);
        // Closed before the status check, so the dialog also goes away when the reply fails.
        if (msg.what == 1001) {
            LoadingDialog.closeLoading();
        }
        // Any status other than 1 shows the server's error; for code 1000 the views then keep
        // their old data.
        if (JsonUtils.getStatus(json) != 1) {
            MToast.makeLongText(JsonUtils.getError(json));
        } else if (msg.what == 1000) {
            // The data object supplies the header texts, and its list array supplies the rows; the
            // adapter also gets both ids and the top comment's userId.
            JSONObject data = JsonUtils.getJSONObject(json, "data");
            superNameTxt.setText(data.optString("userName"));
            superContentTxt.setText(data.optString("content"));
            commentAdapter.setDatas(JsonUtils.getJSONArrayListByResult(json, "data", "list"), newID, superclassID, data.optString("userId"));
        } else if (msg.what == 1001) {
            MToast.makeLongText("回复成功");
            // After a successful reply the detail is fetched again, so the new reply appears.
            getCommentDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent onPause and onResume are paired to mark the page session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
