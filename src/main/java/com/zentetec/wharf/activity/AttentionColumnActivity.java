/*
 * Lists the columns the user follows, with pull-down refresh, paged load-more, item taps that open
 * a column and long presses that unfollow. Every list request goes to the same getMyAttention
 * address with DES-encrypted parameters. A refresh uses code 1000 and lastId "0", a load-more uses
 * code 1001 and the lastId saved from the previous page, and handleMsg either replaces or appends
 * the adapter data. A long press stores the item's columnId and shows UnfollowPop. The unfollow
 * request is sent only when MReceiver gets "packageName.yes_action", and its success reply (code
 * 1003) triggers a fresh refresh; the receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.zentetec.wharf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.zentetec.wharf.adapter.AttentionColumnSimpleAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.listener.RecyclerViewClickListener;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.popup.UnfollowPop;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionColumnActivity extends BaseActivity {

    /**
     * Column id of the last long-pressed item; MReceiver reads it when the unfollow is confirmed,
     * so it must be set before the broadcast arrives.
     */
    private String columnId;
    private MReceiver mReceiver;
    private RecyclerView recyclerView;
    private RelativeLayout networkAnomalyRl;
    private ImageView retryImg;
    private RelativeLayout hintRl;

    private XRefreshView xRefreshView;

    private AttentionColumnSimpleAdapter mAttentionColumnSimpleAdapter;
    /**
     * Rows of the current list as raw JSON objects; a refresh replaces this reference with the
     * newly parsed list.
     */
    private ArrayList<JSONObject> mDateArrayList = new ArrayList<JSONObject>();

    private Context mContext;
    /**
     * Paging cursor holding the "id" of the last row received, sent as lastId by the next
     * load-more; it starts at "0", the value a refresh always sends.
     */
    private String lastId = "0";
    private String lastRype;
    /**
     * Position of the last long-pressed row, stored by onItemLongClick.
     */
    private int mPosition;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
    public String getLastRype() {
        return lastRype;
    }
    public void setLastRype(String lastRype) {
        this.lastRype = lastRype;
    }
    private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();
    private NewsListEntity newsListEntity = new NewsListEntity();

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
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerReceiver in registerMReceiver, which onCreate calls once per instance.
        unregisterReceiver(mReceiver);
    }

    // 注册Action
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter filter = new IntentFilter();
        // Only this action is accepted; the yes/no choice travels in the string extra "action".
        filter.addAction("packageName.unfollow_action");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.加载xml文件
        setContentView(R.layout.activity_my_attention_column);
        //2.加载控件ID
        initView();
        //3.初始化数据
        initData();
        //4.设置监听
        setListener();
        //5.注册广播
        registerMReceiver();
    }

    @Override
    public void initView() {
        mContext = this;
        networkAnomalyRl = (RelativeLayout) findViewById(R.id.networkAnomalyRl);
        retryImg = (ImageView) findViewById(R.id.retryImg);
        hintRl = (RelativeLayout) findViewById(R.id.hintRl);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        // Enables the load-more path, which calls getActionOrNewsDataLoad through the listener set
        // below.
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setHasFixedSize(true);
        mAttentionColumnSimpleAdapter = new AttentionColumnSimpleAdapter(mContext, mDateArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        CustomAnimationDrawableHeader mCustomHeader = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(mCustomHeader);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(mAttentionColumnSimpleAdapter);
        // The footer is given to the adapter, which shows it as the load-more row.
        mAttentionColumnSimpleAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));

        // Pull-down reloads the first page; load-more fetches the page after lastId.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getActionOrNewsDataLoad();
            }
        });
    }

    @Override
    public void initData() {
        //获取数据
        getActionOrNewsDataRefresh();
    }

    @Override
    public void setListener() {
        retryImg.setOnClickListener(this);

        // 处理短按、长按事件
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(
                this, recyclerView,
                new RecyclerViewClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 短按 查看
                        MDebug.debug(mContext, "短按");
                        try {
                            // Opens the column details with the row's "columnId" under the extra
                            // key "ID"; a row without that key throws JSONException, which is
                            // caught and printed, so nothing opens.
                            Intent nihao = new Intent(mContext,ColumnDetailsActivity.class);
                            MDebug.debug(mContext, "短按栏目id==" + mAttentionColumnSimpleAdapter.getItem(position).get("columnId").toString());
                            nihao.putExtra("ID", mAttentionColumnSimpleAdapter.getItem(position).get("columnId").toString());
                            startActivity(nihao);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // 长按 删除
                        setmPosition(position);
                        try {
                            MDebug.debug(mContext, "长按栏目id==" + mAttentionColumnSimpleAdapter.getItem(position).get("columnId").toString());
                            columnId = mAttentionColumnSimpleAdapter.getItem(position).get("columnId").toString();
                            UnfollowPop unfollowPop = new UnfollowPop(mContext);
                            // The popup is anchored on the refresh view; nothing is unfollowed
                            // until the confirmation broadcast arrives.
                            unfollowPop.initPoputWindow(xRefreshView);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }));


    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                MDebug.debug(mContext, "最新-下拉刷新--json-" + json);
                // This endpoint signals success with status 1, unlike the status 200 checked by
                // the other pages; any other status shows the error as a toast and ends the
                // refresh as failed.
                if (JsonUtils.getStatus(json) == 1) {
                    xRefreshView.stopRefresh(true);
                    try {
                        // When data.isfinal equals "0", load-more is marked complete; otherwise it
                        // stays available.
                        if (JsonUtils.getJSONObject(json,"data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }

                        // The old list is emptied and the field then points to the newly parsed
                        // list, which setDatas below hands to the adapter.
                        mDateArrayList.clear();
                        mDateArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // A non-empty page hides the error and hint views and sets lastId: rows
                        // with ids 31, 28 and 25 leave lastId "25", which the next load-more
                        // sends. An empty page shows the hint view instead and leaves lastId
                        // unchanged.
                        if (mDateArrayList.size() > 0) {
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            setLastId(mDateArrayList.get(mDateArrayList.size()-1).get("id").toString());
                        } else {
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                        MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());

                        if (mAttentionColumnSimpleAdapter != null) {
                            MDebug.debug("最新-下拉刷新--mDateArrayList-", mDateArrayList);
                            mAttentionColumnSimpleAdapter.setDatas(mDateArrayList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
                break;
            case 1001:
                MDebug.debug(mContext, "最新-上拉加载--json-:" + json);
                try {
                    if (JsonUtils.getStatus(json) == 1) {
                        if (JsonUtils.getJSONObject(json,"data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        // Load-more rows are appended to the adapter rather than replacing
                        // mDateArrayList, and lastId moves only when the page has rows, so an
                        // empty page repeats the same cursor next time.
                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (mNewsList.size() > 0) {
                            setLastId(mNewsList.get(mNewsList.size()-1).get("id").toString());
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());
                        MLogger.v("mNewsList--:" + mDateArrayList);
                        if (mAttentionColumnSimpleAdapter != null) {
                            mAttentionColumnSimpleAdapter.addMoreData(mNewsList);
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 1003:
                // Closes the dialog opened in unFollow before the status is checked.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    // A successful unfollow reloads the list from the first page, so the removed
                    // column disappears.
                    getActionOrNewsDataRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    LoadingDialog.closeLoading();
                }
                break;
        }

    }

    /**
     * 取消关注
     */
    private void unFollow(String id) {
        if (NetworkUtil.isNetwork(mContext)) {
            try {
                LoadingDialog.showLoading(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestParams requestParams = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + id);
            // Both values are DES-encrypted before sending; type "2" matches the type sent by the
            // list requests.
            requestParams.addBodyParameter("befollowed", DES.DesEncrypt(id));
            requestParams.addBodyParameter("type", DES.DesEncrypt("2"));;
            getData(1003, "http://api.lender.example//UserFans/delUserFans", requestParams, HttpRequest.HttpMethod.POST);
        } else {
            // Offline nothing is sent; the dialog is closed and a network toast is shown.
            LoadingDialog.closeLoading();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retryImg:
                // 图片_重试
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                } else {
                    xRefreshView.stopRefresh();
                    xRefreshView.setVisibility(View.GONE);
                    networkAnomalyRl.setVisibility(View.VISIBLE);
                    hintRl.setVisibility(View.GONE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;

            default:
                break;
        }
    }


    //获取数据_下拉刷新
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            // A refresh always starts from lastId "0" with a page size of 10 and opens no loading
            // dialog; stopRefresh in handleMsg ends it.
            requestParams.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
            requestParams.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            requestParams.addQueryStringParameter("type", DES.DesEncrypt("2"));
            getData(1000, "http://api.lender.example//UserFans/getMyAttention", requestParams, HttpRequest.HttpMethod.GET);
        } else {
            // Offline the refresh ends as failed and the network error view replaces the list.
            xRefreshView.stopRefresh(false);
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }


    //获取数据_分页上拉加载
    private void getActionOrNewsDataLoad() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            // Same request as the refresh, but with the saved cursor and reply code 1001, so
            // handleMsg appends instead of replacing.
            requestParams.addQueryStringParameter("lastId", DES.DesEncrypt(getLastId()));
            requestParams.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            requestParams.addQueryStringParameter("type", DES.DesEncrypt("2"));
            MDebug.debug(mContext,"lastId: "+getLastId());
            getData(1001, "http://api.lender.example//UserFans/getMyAttention", requestParams, HttpRequest.HttpMethod.GET);
        } else {
            // Offline, load-more ends as failed, and setLoadComplete(false) leaves it available
            // for another try.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.net_anomaly_again));
        }
    }

    //按钮返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down and closes the page; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MLogger.e("getAction----" + intent.getAction());
            // The yes/no answer is read from the "action" extra: "packageName.yes_action"
            // unfollows the stored columnId, and "packageName.no_action" does nothing.
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.unfollow_action")) {
                if (action.equals("packageName.yes_action")) {
                    unFollow(columnId);
                }
                if (action.equals("packageName.no_action")) {
                }
            }
        }

    }

}
