/*
 * Shows the user's collected items as a list with pull-to-refresh and automatic load-more, paging
 * by the id of the last item received. A refresh asks Collect/getMyCollect for 10 items starting
 * from lastId "0", and a load-more asks for 10 after the stored lastId. Both replies come back
 * through handleMsg, which updates lastId, the adapter data and XRefreshView's load-complete flag.
 * Tapping an item opens NewsDetailsActivity only for category "1", and tapping the network image
 * retries the refresh. onCreate must call initView before setListener, because the click listener
 * is attached to the adapter created in initView.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.content.Intent;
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
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.MyCollectSimpleAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.NewsListEntity;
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

public class MyCollectActivity extends BaseActivity {
    /*******************刷新数据信息（上下拉加载）***********************/
    private XRefreshView xRefreshView; //上下拉刷新控件
    private RecyclerView recyclerView; //列表
    /**
     * List handed to the adapter. A refresh replaces this field with the newly parsed page, while
     * load-more appends through the adapter instead.
     */
    private ArrayList<JSONObject> mNewsListArrayList = new ArrayList<>();  //初始化集合(加载)
    /**
     * Paging cursor holding the id of the last item of the most recent non-empty page; "0" starts
     * from the beginning. Example: a refresh returning 10 items that end with id "57" makes the
     * next load-more ask for items after 57.
     */
    private String lastId = "0";   //列表最后ID

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    private Context mContext;

    private RelativeLayout backRl;
    /*****************网络异常********************/
    private RelativeLayout hintRl;
    private ImageView networkAnomalyImg;   //网络异常

    /*******************我的收藏（新闻数据缓存）**************************/
    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    /**
     * Reused as the per-row variable in getCache's loop.
     */
    private NewsListEntity newsListEntity = new NewsListEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        //通知栏和状态栏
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
        hintRl = (RelativeLayout) findViewById(R.id.hintRl);
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        // The adapter is created here, before setListener attaches its item click listener, using
        // the current mNewsListArrayList instance.
        mMyCollectAdapter = new MyCollectSimpleAdapter(this, mNewsListArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(header);
        recyclerView.setAdapter(mMyCollectAdapter);
        //设置是否自动加载更多
        xRefreshView.setAutoLoadMore(true);
        //设置刷新完成后的停留时间
        xRefreshView.setPinnedTime(400);
        //设置是否横向移动
        xRefreshView.setMoveForHorizontal(true);
        // The load-more footer is set on the adapter rather than on XRefreshView.
        mMyCollectAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        //数据刷新
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                    // Pulling down restarts paging from lastId "0". Reaching the end of the list
                    // (auto load-more is on) continues from getLastId().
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
        getActionOrNewsDataRefresh();
    }

    //读取数据库缓存
    private void getCache() {
            // Rebuilds the rows from the local "newestEventNews" table, copying each cached
            // entity's fields into a new JSONObject. If a put throws, that object keeps the keys
            // already set and is still added.
            mNewsListEntities = TableService.queryNewsList("newestEventNews");
            mNewsListArrayList.clear();
            //数据库有缓存
            MLogger.v("从数据查询的数据mNewsListEntities---"+mNewsListEntities);
            // A null or empty result shows a toast, hides the list and shows the network image,
            // whose tap triggers a refresh.
            if (mNewsListEntities != null && mNewsListEntities.size() > 0) {
                for (int i = 0; i < mNewsListEntities.size(); i++) {
                    newsListEntity = mNewsListEntities.get(i);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id",newsListEntity.getId());
                        object.put("categoryId",newsListEntity.getCategoryId());
                        object.put("title",newsListEntity.getNewsTitle());
                        object.put("author",newsListEntity.getAuthor());
                        object.put("abstract",newsListEntity.getAbstractUrl());
                        object.put("thumb",newsListEntity.getThumb());
                        object.put("ticketCount",newsListEntity.getTicketCount());
                        object.put("viewCount",newsListEntity.getViewCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mNewsListArrayList.add(object);
                }
                MLogger.v("从数据查询的数据--mNewsListArrayList-"+mNewsListArrayList);
                mMyCollectAdapter.setDatas(mNewsListArrayList);
            }  else {
                //数据库没有缓存
                MToast.makeShortText("无缓存");
                xRefreshView.setVisibility(View.GONE);
                networkAnomalyImg.setVisibility(View.VISIBLE);
            }


    }

    @Override
    public void setListener() {
        // Both views are handled by the onClick switch below.
        networkAnomalyImg.setOnClickListener(this);
        backRl.setOnClickListener(this);
        //item点击,跳转新闻详情
        mMyCollectAdapter.setOnItemClickListener(new MyCollectSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = null;
                try {
                    // Only an articleCategoryId equal to "1" maps to a detail screen. Any other
                    // value leaves intent null and the tap is ignored. A missing key makes get
                    // throw a JSONException, which is caught below.
                    if (mMyCollectAdapter.getItem(position).get("articleCategoryId").equals("1")){
                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }
                    if (intent == null) {
                        return;
                    }
                    // The item's objectId, not its id, is passed as the detail key, and sourceFlag
                    // "7" marks this list as the origin.
                    intent.putExtra("ID", mMyCollectAdapter.getItem(position).get("objectId").toString());
                    intent.putExtra("sourceFlag","7");    //来源标识
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static final int GET_AC_OR_NEWS_REFRESH = 1000;  //下拉刷新
    private static final int GET_AC_OR_NEWS_LOAD = 1001;  //上拉加载
    private static final int MSG_INSERT_DB = 0x2001;  //新闻刷新插入数据库,获取到内容
    private static final int MSG_DELETE_DB = 0x2002;  //新闻数据库删除表
    private static final int SAVE_COLUMN = 0x2004;  //缓存大类
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {

            }
        }
    };

    private MyCollectSimpleAdapter mMyCollectAdapter;

    /**
     * Handles the replies to two request codes: GET_AC_OR_NEWS_REFRESH replaces the list, and
     * GET_AC_OR_NEWS_LOAD appends a page.
     */
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case GET_AC_OR_NEWS_REFRESH:
                MDebug.debug(mContext,"最新-下拉刷新--json-"+json);
                if (JsonUtils.getStatus(json) == 1) {
                    xRefreshView.stopRefresh(true);
                    try {
                        JSONObject data = JsonUtils.getJSONObject(json, "data");
                        // An isfinal of "0" marks the last page, so load-more is disabled; any
                        // other value keeps load-more available.
                        String isfinal = data.getString("isfinal").toString();
                        //数据全部加载完毕,不能下拉加载更多
                        if (isfinal.equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {    //没有加载完,能够下拉加载更多
                            xRefreshView.setLoadComplete(false);
                        }
                        //清空数据
                        mNewsListArrayList.clear();
                        // The field is reassigned to a new parsed list, and that new list is what
                        // setDatas receives below. A non-empty page shows the list and takes its
                        // last item's id as the cursor. An empty page hides the list and shows
                        // hintRl.
                        mNewsListArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        //刷新
                        if (mNewsListArrayList.size() > 0) {
                            networkAnomalyImg.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            setLastId(mNewsListArrayList.get(mNewsListArrayList.size() - 1).get("id").toString());  //每页最后id

                        }else {
                            networkAnomalyImg.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                        MDebug.debug("最新-下拉刷新--每页最后id--"+ getLastId());

                        /******************** 刷新列表数据***************************/
                        if (mMyCollectAdapter != null) {
                            MDebug.debug("最新-下拉刷新--mNewsListArrayList-", mNewsListArrayList);
                            mMyCollectAdapter.setDatas(mNewsListArrayList);
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any parse failure, the adapter still receives whatever
                        // mNewsListArrayList holds at that moment.
                        if (mMyCollectAdapter != null) {
                            mMyCollectAdapter.setDatas(mNewsListArrayList);
                        }
                    }
                } else {
                    //刷新数据失败
                    MToast.makeLongText(JsonUtils.getError(json));
                    // A failed status shows the server error and ends the refresh as failed.
                    xRefreshView.stopRefresh(false);
                }

                break;
            case GET_AC_OR_NEWS_LOAD:
                MLogger.v("最新-上拉加载--json-:" + json);
                try {
                    if (JsonUtils.getStatus(json) == 1) {
                        JSONObject data = JsonUtils.getJSONObject(json, "data");
                        String isfinal = data.getString("isfinal").toString();
                        //数据全部加载完毕,不能下拉加载更多
                        if (isfinal.equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {    //没有加载完,能够下拉加载更多
                            xRefreshView.setLoadComplete(false);
                        }
                        // The page size decides the final flag and overrides the isfinal result
                        // just set. An empty page disables loading. A non-empty page re-enables it
                        // and advances lastId. Example: isfinal "0" with 3 items gives
                        // setLoadComplete(true) and then false, and lastId becomes the third
                        // item's id.
                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (mNewsList.size() == 0) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            /*** set false 届时还能加载**/
                            xRefreshView.setLoadComplete(false);
                            setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString());
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());
                        mHandler.sendEmptyMessage(MSG_INSERT_DB);
                        MLogger.v("mNewsList--:"+mNewsList);
                        if (mMyCollectAdapter != null) {
                            // Appends rather than replaces, so earlier pages stay in the list.
                            mMyCollectAdapter.addMoreData(mNewsList);
                        }


                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure ends load-more as failed. lastId is unchanged, so the
                        // next attempt asks for the same page.
                        xRefreshView.stopLoadMore(false);
                }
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
                //点击布局触发点击事件--（无网络）
                if (NetworkUtil.isNetwork(mContext) ) {
                    // With a network, list visibility is restored and a refresh runs from the
                    // first page. Without one, the network image stays and the user is asked to
                    // try again.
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



    /******************下拉数据刷新--get方式**********************/
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            // Every query value is passed through DES.DesEncrypt before sending; psize "10" is the
            // page size in both requests.
            RequestParams params = new RequestParams();
        /*************我的收藏********************/
            params.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            getData(GET_AC_OR_NEWS_REFRESH, "http://api.example//Collect/getMyCollect", params, HttpRequest.HttpMethod.GET);

        } else {
            MToast.makeShortText(R.string.network_anomaly);
            // No request was sent, so the refresh spinner is ended as failed.
            xRefreshView.stopRefresh(false);
        }
    }

    /*****************上拉加载---get方式*****************/
    private void getActionOrNewsDataLoad() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("lastId", DES.DesEncrypt(getLastId()));
            MDebug.debug(mContext,"上拉加载---列表最后id--" + getLastId());
            params.addQueryStringParameter("psize",DES.DesEncrypt("10"));
            getData(GET_AC_OR_NEWS_LOAD, "http://api.example//Collect/getMyCollect", params, HttpRequest.HttpMethod.GET);

        } else {
            // Without a network, load-more stays enabled and lastId is unchanged, so the next
            // scroll to the end retries the same page.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back simply closes this screen, with no double-press rule.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
