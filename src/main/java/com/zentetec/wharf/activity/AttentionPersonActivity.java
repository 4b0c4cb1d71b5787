/*
 * Shows the paged list of people the current user follows, fetched from a server into a
 * RecyclerView wrapped in a pull-to-refresh view. The first load and every pull-down call
 * getActionOrNewsDataRefresh, which always asks for the first page. A pull-up calls
 * getActionOrNewsDataLoad, which continues from lastId. Both send DES-encrypted query values
 * through getData with request codes 1000 and 1001, and handleMsg picks the reply branch by that
 * code. The refresh branch replaces the adapter's rows and the load branch appends; both record
 * the last row's id so the next page starts after it, while the layout switches between the list,
 * an empty hint and a network error panel.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.AttentionPersonSimpleAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionPersonActivity extends BaseActivity {
    private Context  mContext;
    private ImageView retryImg;
    private RelativeLayout networkAnomalyRl,backRl;
    private RelativeLayout hintRl;
    private XRefreshView xRefreshView;


    private RecyclerView               recyclerView;
    private AttentionPersonSimpleAdapter mAttentionPersonAdapter;
    /**
     * Rows kept as raw JSON objects; this list is handed to the adapter at construction and
     * rebuilt from the reply on every successful refresh.
     */
    private ArrayList<JSONObject> mDateArrayList = new ArrayList<>();

    /**
     * Cursor sent as lastId on the next pull-up. It starts at "0", the same value a refresh always
     * sends, and stays unchanged when a page comes back empty.
     */
    private String lastId = "0";
    /**
     * 保存最后一条type
     */
    private String lastRype;


    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    private NewsListEntity newsListEntity = new NewsListEntity();

    public String getLastRype() {
        return lastRype;
    }

    public void setLastRype(String lastRype) {
        this.lastRype = lastRype;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention_person);
        StatusBarCompat.compat(this, Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        initData();
        setListener();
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
    public void initView() {
        mContext = this;
        networkAnomalyRl = findViewById(R.id.networkAnomalyRl);
        backRl = findViewById(R.id.backRl);
        retryImg = findViewById(R.id.retryImg);
        hintRl = findViewById(R.id.hintRl);
        xRefreshView = findViewById(R.id.xrefreshview);
        recyclerView = findViewById(R.id.mRecyclerView);
        // Turns on pull-up loading; together with setAutoLoadMore below, reaching the end of the
        // list triggers onLoadMore.
        xRefreshView.setPullLoadEnable(true);//上拉加载
        recyclerView.setHasFixedSize(true);
        mAttentionPersonAdapter = new AttentionPersonSimpleAdapter(mContext, mDateArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        CustomAnimationDrawableHeader customAnimationDrawableHeader = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(customAnimationDrawableHeader);


        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(400);//设置刷新完成以后，headerview固定的时间
        xRefreshView.setMoveForHorizontal(true);

        recyclerView.setAdapter(mAttentionPersonAdapter);

        // The footer is attached to the adapter, so the load-more indicator is drawn as the last
        // RecyclerView row.
        mAttentionPersonAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // 设置监听器
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean b) {
                getActionOrNewsDataLoad();
            }
        });
    }

    @Override
    public void initData() {
       // The first screen comes from the same request as a pull-down, so the initial load and a
       // refresh share the 1000 reply branch.
       getActionOrNewsDataRefresh();
    }

    @Override
    public void setListener() {
        retryImg.setOnClickListener(this);
        backRl.setOnClickListener(this);
        // Opens the tapped person's profile, passing the row's userId as the ID extra. If the row
        // has no userId, get throws JSONException, which is only logged, so nothing opens.
        mAttentionPersonAdapter.setOnItemClickListener(new AttentionPersonSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                    intent.putExtra("ID", mAttentionPersonAdapter.getItem(position).get("userId").toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }



    @Override
    public void handleMsg(Message msg) {
        // The server reply arrives as a string under the json key; msg.what is the request code
        // given to getData, 1000 for a refresh or 1001 for a pull-up.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000://最新-下拉刷新
                MDebug.debug(mContext, "最新-下拉刷新--json-" + json);
                // Status 1 means success for this endpoint; otherwise the server's error text is
                // shown and the refresh header is closed as failed.
                if (JsonUtils.getStatus(json) == 1) {
                    xRefreshView.stopRefresh(true);
                    try {
                        // An isfinal of "0" marks the list as fully loaded so pull-up loading
                        // stops; any other value re-enables it for the next page.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }

                        // The old rows are dropped and the list is rebuilt from data.list, so a
                        // refresh never keeps rows from earlier pages.
                        mDateArrayList.clear();
                        mDateArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");


                        // A non-empty page shows the list and records its last id; for example,
                        // ten rows ending with id 57 set lastId to "57" for the next pull-up. An
                        // empty page shows the hint panel instead.
                        if (mDateArrayList.size() > 0) {
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            setLastId(mDateArrayList.get(mDateArrayList.size() - 1).get("id").toString());

                        } else {
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);

                        }
                        MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());


                        // setDatas hands the freshly parsed list to the adapter so it redraws from
                        // the new rows.
                        if (mAttentionPersonAdapter != null) {
                            MDebug.debug("最新-下拉刷新--mDateArrayList-" , mDateArrayList);
                            mAttentionPersonAdapter.setDatas(mDateArrayList);  //更新适配器中数据
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
                break;
            case 1001://最新-上拉加载
                MDebug.debug(mContext, "最新-上拉加载--json-:" + json);
                try {
                    if (JsonUtils.getStatus(json) == 1) {

                        // Same isfinal rule as a refresh: "0" ends pull-up loading.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }

                        // The new page is appended to the adapter instead of replacing it. An
                        // empty page leaves lastId unchanged, so the next pull-up sends the same
                        // cursor again.
                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json, "data", "list");


                        if (mNewsList.size() > 0) {
                            setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString());
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());

                        MLogger.v("mNewsList--:" + mDateArrayList);

                        if (mAttentionPersonAdapter != null) {
                            mAttentionPersonAdapter.addMoreData(mNewsList);
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                        xRefreshView.stopLoadMore(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRl:
                finish();
                break;
            case R.id.retryImg:
                // Retry checks connectivity first. When online it restores the list and re-runs
                // the first-page request; when offline it keeps the error panel and shows a toast.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh(); // 网络可用，重新加载当前的界面数据
                } else {
                    xRefreshView.stopRefresh();
                    xRefreshView.setVisibility(View.GONE);
                    networkAnomalyRl.setVisibility(View.VISIBLE);
                    hintRl.setVisibility(View.GONE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;
        }
    }

    /**
     * 最新-下拉刷新
     */
    private void getActionOrNewsDataRefresh() {
        // Always requests the first page: lastId is fixed at "0" instead of the stored cursor,
        // with page size 10 and type 1. Each value is DES-encrypted before it goes on the query
        // string.
        if(NetworkUtil.isNetwork(mContext)){
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            params.addQueryStringParameter("type", DES.DesEncrypt("1"));
            getData(1000, "http://api.wharf.example//UserFans/getMyAttention", params, HttpRequest.HttpMethod.GET);
        }else{
            // When offline, the header is closed as failed and only the network error panel stays
            // visible, where retryImg can restart the request.
            xRefreshView.stopRefresh(false);
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }

    }


    /**
     * 最新-上拉加载
     */
    private void getActionOrNewsDataLoad() {

        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            // Continues from the stored cursor, so a pull-up before any successful refresh sends
            // the initial "0" and gets the first page again.
            params.addQueryStringParameter("lastId", DES.DesEncrypt(getLastId()));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            params.addQueryStringParameter("type", DES.DesEncrypt("1"));
            getData(1001, "http://api.wharf.example//UserFans/getMyAttention", params, HttpRequest.HttpMethod.GET);
        } else {
            // When offline, load-more is re-enabled and then stopped as failed, so the footer can
            // be pulled again later.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the screen on the key-down event only and consumes it, so the
                // default handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    AttentionPersonActivity.this.finish();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

}
