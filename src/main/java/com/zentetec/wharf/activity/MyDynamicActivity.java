/*
 * Shows a list of items fetched from a server, with pull-down refresh and automatic load-more at
 * the bottom. onCreate builds the views and the refresh listener, then initData starts the first
 * refresh. Each request goes through BaseActivity's getData with a code: 1000 for refresh and 1001
 * for load-more. The reply comes back to handleMsg as a JSON string under that same code. The id
 * and type of the last item of each page are kept in lastId and lastRype and sent with the next
 * load-more request, so a useful load-more needs an earlier reply that had items. Three views take
 * turns being visible: the list, an empty-result hint, and a network-error image that retries when
 * tapped.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.MyDynamicSimpleAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.service.TableService;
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

/**
 * 我的-动态
 */

public class MyDynamicActivity extends BaseActivity {

    private Context mContext;
    private RelativeLayout hintRl, backBtn;
    private ImageView networkAnomalyImg;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private MyDynamicSimpleAdapter mMyDynamicAdapter;
    private LoginInfoBean person;
    /**
     * Rows shown by the adapter, each a JSONObject keyed by field name. A successful refresh
     * replaces this reference with the newly parsed page and hands that page to setDatas.
     */
    private ArrayList<JSONObject> mMyDynamicArrayList = new ArrayList<>();
    private static final int MSG_INSERT_DB = 0x2001;
    private static final int MSG_DELETE_DB = 0x2002;
    private static final int SAVE_COLUMN = 0x2004;
    /**
     * Id of the last item of the newest page. It starts at "0" and is overwritten by each
     * non-empty refresh or load-more reply, then sent as the load-more lastId parameter. Refresh
     * itself always sends a literal "0" and never reads this field.
     */
    private String lastId = "0";
    String columnId;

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

    /**
     * Type of the last item of the newest page, sent as the load-more type parameter. It stays
     * null until a reply with at least one item arrives.
     */
    private String lastRype;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSERT_DB:
                    break;
                case MSG_DELETE_DB:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        StatusBarCompat.compat(this, Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(this);//设置状态栏字体颜色
        // Order matters: initView creates the adapter and views that setListener attaches
        // listeners to. initData then starts a request whose reply updates those views.
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking, paired with the onResume call below.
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
        person = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);
        hintRl = (RelativeLayout) findViewById(R.id.hintRl);
        mContext = this;
        backBtn = (RelativeLayout) findViewById(R.id.backRl);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMyDynamicAdapter = new MyDynamicSimpleAdapter(mContext, mMyDynamicArrayList);
        recyclerView.setHasFixedSize(true);
        //设置下拉刷新的样式
        final CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(mMyDynamicAdapter);
        //添加底部自定义的footer
        mMyDynamicAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        //xRefreshView监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            //刷新数据
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down always restarts from the first page, and its reply replaces the whole
                // list.
                getActionOrNewsDataRefresh();
            }

            //加载更多数据
            @Override
            public void onLoadMore(boolean isSilence) {
                // Continues from lastId and lastRype of the previous page, and its reply is
                // appended.
                getActionOrNewsDataLoad();
            }
        });

    }

    @Override
    public void initData() {
        getActionOrNewsDataRefresh();
    }

    /**
     * Fills the list from locally stored rows under the "newestEventNews" key instead of the
     * network. Each stored entity becomes a JSONObject with eight keys. With no rows it shows a
     * "no cache" toast and swaps the list for the network-error image.
     */
    private void getCache() {
        mNewsListEntities = TableService.queryNewsList("newestEventNews");
        // Cleared first so repeated calls do not duplicate rows.
        mMyDynamicArrayList.clear();
        MLogger.v("从数据查询的数据mNewsListEntities---" + mNewsListEntities);
        if (mNewsListEntities != null && mNewsListEntities.size() > 0) {

            for (int i = 0; i < mNewsListEntities.size(); i++) {

                newsListEntity = mNewsListEntities.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", newsListEntity.getId());
                    jsonObject.put("categoryId", newsListEntity.getCategoryId());
                    jsonObject.put("title", newsListEntity.getNewsTitle());
                    jsonObject.put("author", newsListEntity.getAuthor());
                    jsonObject.put("abstract", newsListEntity.getAbstractUrl());
                    jsonObject.put("thumb", newsListEntity.getThumb());
                    jsonObject.put("ticketCount", newsListEntity.getTicketCount());
                    jsonObject.put("viewCount", newsListEntity.getViewCount());

                } catch (JSONException e) {
                    // A failed put leaves a partly filled object, which is still added below.
                    e.printStackTrace();
                }
                mMyDynamicArrayList.add(jsonObject);
            }

            MLogger.v("从数据查询的数据--mMyDynamicArrayList-" + mMyDynamicArrayList);

            mMyDynamicAdapter.setDatas(mMyDynamicArrayList);


        } else {
            MToast.makeShortText("无缓存");
            xRefreshView.setVisibility(View.GONE);
            networkAnomalyImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        //View的单击事件
        backBtn.setOnClickListener(this);
        networkAnomalyImg.setOnClickListener(this);
        //item项的点击事件
        mMyDynamicAdapter.setOnItemClickListener(new MyDynamicSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }
        });

    }

    @Override
    public void handleMsg(Message msg) {
        // The reply body arrives as a string under the "json" key of the message data. The switch
        // then branches on the request code given to getData.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                MDebug.debug(mContext, "最新-下拉刷新--json-" + json);
                // Status 1 is success. Anything else shows the server's error text and ends the
                // refresh as failed, leaving the current list in place.
                if (JsonUtils.getStatus(json) == 1) {
                    //成功
                    xRefreshView.stopRefresh(true);
                    try {
                        // An isfinal of "0" marks loading complete, and any other value clears
                        // that flag. A missing data object or isfinal key throws into the catch
                        // below, after stopRefresh has already run.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        mMyDynamicArrayList.clear();
                        mMyDynamicArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // A non-empty page shows the list and hides both the hint and the error
                        // image.
                        if (mMyDynamicArrayList.size() > 0) {
                            networkAnomalyImg.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            //存每页最后一个的ID
                            setLastId(mMyDynamicArrayList.get(mMyDynamicArrayList.size() - 1).get("id").toString());
                            setLastRype(mMyDynamicArrayList.get(mMyDynamicArrayList.size() - 1).get("type").toString());
                        } else {
                            // An empty page hides the list and shows the empty hint rather than
                            // the network image.
                            networkAnomalyImg.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                        MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());
                        if (mMyDynamicAdapter != null) {
                            MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", mMyDynamicArrayList);
                            mMyDynamicAdapter.setDatas(mMyDynamicArrayList);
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
                    // The load-more reply follows the same isfinal rule as refresh. New items are
                    // appended rather than replacing the list, and an empty page keeps the
                    // previous lastId and lastRype.
                    if (JsonUtils.getStatus(json) == 1) {
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        //存每页最后一个的id
                        if (mNewsList.size() > 0) {
                            setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString());
                            setLastRype(mNewsList.get(mNewsList.size() - 1).get("type").toString());
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());
                        MLogger.v("mNewsList--:" + mNewsList);
                        if (mMyDynamicAdapter != null) {
                            mMyDynamicAdapter.addMoreData(mNewsList);
                        }
                    } else {
                        // On failure the load-more is ended as failed. Only JSONException is
                        // caught in this branch, unlike the broader catch in the refresh branch.
                        MToast.makeLongText(JsonUtils.getError(json));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.networkAnomalyImg:
                // Tapping the error image retries only when a connection is present. Otherwise the
                // error view stays and a toast asks to try again.
                if (NetworkUtil.isNetwork(mContext)) {
                    networkAnomalyImg.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.VISIBLE);
                    getActionOrNewsDataRefresh();
                } else {
                    networkAnomalyImg.setVisibility(View.VISIBLE);
                    hintRl.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.GONE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;
        }
    }


    //网络请求我的最新--下拉刷新
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            // Refresh always asks for the first page: lastId "0", page size 10 and type "0". Each
            // value is passed through DES.DesEncrypt before being added as a query parameter.
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            params.addQueryStringParameter("type", DES.DesEncrypt("0"));
            getData(1000, "http://api.newsapp.example//User/getUserDynamicList",
                    params, HttpRequest.HttpMethod.GET);
        } else {
            // Offline: ends the refresh as failed and shows the network-error image in place of
            // the list and hint.
            xRefreshView.stopRefresh(false);
            networkAnomalyImg.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    //网络请求--上拉加载
    private void getActionOrNewsDataLoad() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            // lastId and lastRype come from the last item of the previous reply. Before any
            // non-empty reply they are "0" and null.
            params.addQueryStringParameter("lastId", DES.DesEncrypt(getLastId()));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            params.addQueryStringParameter("type", DES.DesEncrypt(getLastRype()));
            getData(1001, "http://api.newsapp.example//User/getUserDynamicList",
                    params, HttpRequest.HttpMethod.GET);
        } else {
            // Offline: clears the load-complete flag, ends the load-more as failed and shows two
            // toasts. The list and its visibility stay as they were.
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));
        }
    }

    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key down finishes the activity directly and consumes the event. Other keys keep the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();//返回键的方法
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
