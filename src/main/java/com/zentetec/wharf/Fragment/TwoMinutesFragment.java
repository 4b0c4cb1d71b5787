/*
 * Shows a two-column grid of items in one of three modes (requestTag 1, 2 or 3), each backed by
 * its own GET endpoint, with pull-down refresh through XRefreshView and paging through the
 * adapter's load-more callback. A refresh sends its request with tag 1000 and a page request with
 * tag 1001, and handleMsgFragment switches on those same values. It turns the data.list array into
 * TwoMinutesBean items, replaces or appends them, and decides from the response whether more pages
 * exist. Paging state differs per mode: mode 1 keeps an id list in UserState, mode 2 a lastId
 * cursor and mode 3 a page counter. The three mode tabs become unclickable when a refresh starts,
 * and clickable again when a request cannot be sent or when MCountDownTimer finishes after a
 * refresh response.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.MWebViewActivity;
import com.zentetec.wharf.activity.NewsDetailsActivity;
import com.zentetec.wharf.adapter.TwoMinutesAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.TwoMinutesBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.zentetec.wharf.view.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing RequestLoadMoreListener lets the adapter call onLoadMoreRequested when the user
 * reaches the end of the grid while load more is enabled.
 */
public class TwoMinutesFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {

    private Activity mContext;
    private LocalActivityManager mActivityManager;
    private RecyclerView recyclerView;
    private TwoMinutesAdapter twoMinutesAdapter;
    /**
     * Raw JSON rows from the latest refresh response; it is reassigned on each 1000 response,
     * while load-more responses work on a local list of the same name.
     */
    private ArrayList<JSONObject> datasArrayList = new ArrayList<>();
    /**
     * Passed to TwoMinutesAdapter as its initial data; later changes go through the adapter's
     * replaceData and addData.
     */
    private List<TwoMinutesBean> mdatas = new ArrayList<>();
    private XRefreshView xRefreshView;
    private RelativeLayout networkAnomalyRl, hintRl;
    private ImageView retryImg;
    private TextView randomRecommendTxt, newsetProductionTxt, rankingListTxt;
    private LinearLayout applyLL;
    /**
     * Non-null while the delay that re-enables the mode tabs is running; onFinish sets it back to
     * null so a later refresh response can start a new one.
     */
    private MCountDownTimer mCountDownTimer;
    private final String mPageName = "TwoMinutesFragment";
    /**
     * Cursor for mode-2 paging: load more sends it as lastId, and each successful mode-2 response
     * updates it; a refresh sends "0" instead of this value.
     */
    private String lastId = "0";
    /**
     * 标记请求的数据
     * 1，随机推荐
     * 2，最新作品
     * 3，鸽蛋排行
     */
    private int requestTag = 1, page = 1;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * Lets the user switch modes again; called when a request can't be sent and when
     * MCountDownTimer finishes.
     */
    private void setSelectedRootClickable() {
        randomRecommendTxt.setClickable(true);
        newsetProductionTxt.setClickable(true);
        rankingListTxt.setClickable(true);
    }

    /**
     * Blocks mode switches while a refresh is under way; onRefresh calls it before any request is
     * sent.
     */
    private void setSelectedRootUnClickable() {
        randomRecommendTxt.setClickable(false);
        newsetProductionTxt.setClickable(false);
        rankingListTxt.setClickable(false);
    }

    /**
     * The arguments bundle is empty and no argument is read back.
     */
    public static TwoMinutesFragment newInstance() {
        Bundle bundle = new Bundle();
        TwoMinutesFragment fragment = new TwoMinutesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.two_minutes_fragment_layout,
                null);
        mContext = getActivity();
        mActivityManager = new LocalActivityManager(mContext, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it.
        mContext.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Order matters: initView creates the adapter and refresh view that setListener and
        // initData use, and initData may start the first refresh at once.
        initView(view);
        setListener();
        initData();
        return view;
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    public void initView(View view) {
        hintRl = (RelativeLayout) view.findViewById(R.id.hintRl);
        retryImg = (ImageView) view.findViewById(R.id.retryImg);
        randomRecommendTxt = (TextView) view
                .findViewById(R.id.randomRecommendTxt);
        newsetProductionTxt = (TextView) view
                .findViewById(R.id.newsetProductionTxt);
        rankingListTxt = (TextView) view.findViewById(R.id.rankingListTxt);
        networkAnomalyRl = (RelativeLayout) view
                .findViewById(R.id.networkAnomalyRl);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        applyLL = (LinearLayout) view.findViewById(R.id.applyLL);
        recyclerView.setHasFixedSize(true);
        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(manager);
        twoMinutesAdapter = new TwoMinutesAdapter(
                R.layout.two_minutes_listview_item_cardview2, mdatas);
        //设置加载动画样式
        twoMinutesAdapter.openLoadAnimation(3);
        twoMinutesAdapter.setOnLoadMoreListener(this, recyclerView);
        twoMinutesAdapter.setOnLoadMoreListener(this, recyclerView);
        twoMinutesAdapter.setUpFetchEnable(false);
        // Load more stays off until the first refresh response calls loadMoreDatsa; paging is done
        // by the adapter, which is why XRefreshView's own pull-up loading is turned off below.
        twoMinutesAdapter.setEnableLoadMore(false);
        twoMinutesAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(twoMinutesAdapter);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        // Every refresh, from a pull or from startRefresh, ends here and dispatches on requestTag,
        // so requestTag must be set before startRefresh is called. Each branch uses tag 1000 and
        // restarts from the first page: empty ids for mode 1, lastId "0" for mode 2, page 1 for
        // mode 3.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The tabs stay disabled until a send fails or MCountDownTimer runs out.
                setSelectedRootUnClickable();
                switch (requestTag) {
                    case 1:
                        getRandomRecommendDatas("", 1000);
                        break;
                    case 2:
                        MDebug.debug(mPageName, "最新作品下拉刷新");
                        getNewsetProductionDatas("0", 1000);
                        break;
                    case 3:
                        MDebug.debug(mPageName, "鸽蛋排行下拉刷新");
                        page = 1;
                        getRankingListDatas(page, 1000);
                        break;
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Every branch requests with tag 1001 so the response is appended rather than replacing
        // the list.
        switch (requestTag) {
            case 1:
                // Mode 1 pages through the id list stored by the last refresh; when that list is
                // empty, paging ends without a request.
                ArrayList<String> arrayList = JsonUtils.getStringArrayList(UserState.getRandomRecommendIDArray());
                MDebug.debug("随机推荐ids", "两分钟上拉加载得到的ids:  " + arrayList.toString());
                if (arrayList.size() != 0 && arrayList != null) {
                    String ids = UserState.getRandomRecommendIdArrayByOrder();
                    MDebug.debug("随机推荐ids", "两分钟上拉加载最终ids:  " + ids);
                    getRandomRecommendDatas(ids, 1001);
                } else {
                    loadMoreEnd();
                }
                break;
            case 2:
                // Continues after the last id recorded from the previous mode-2 response.
                getNewsetProductionDatas(getLastId(), 1001);
                break;
            case 3:
                // page already points one past the last page loaded.
                getRankingListDatas(page, 1001);
                break;

        }
    }

    /**
     * With a network, startRefresh triggers onRefresh with the initial requestTag of 1; without
     * one, the grid is hidden and the retry panel shown, and retryImg repeats the same check.
     */
    @Override
    public void initData() {
        //判断网络
        if (NetworkUtil.isNetwork(mContext)) {
            //开始刷新获取数据
            xRefreshView.startRefresh();
        } else {
            xRefreshView.stopRefresh();
            xRefreshView.setVisibility(View.GONE);
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 有数据
     */
    private void loadMoreDatsa() {
        // Finishes the current load-more and keeps paging on, so reaching the end again calls
        // onLoadMoreRequested.
        twoMinutesAdapter.loadMoreComplete();
        twoMinutesAdapter.setEnableLoadMore(true);
    }

    /**
     * 加载更多完成 --到底了
     */
    private void loadMoreEnd() {
        // Marks the list as exhausted so the adapter stops asking for more pages.
        twoMinutesAdapter.loadMoreEnd();
    }

    @Override
    public void handleMsgFragment(Message msg) {

        // Both cases read the response body from the "json" entry of the message data.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            /******************************************
             * 下拉刷新
             ******************************************/
            case 1000:
                // Pull refresh is switched off after each refresh response; tapping a mode tab
                // switches it back on before starting the next refresh.
                xRefreshView.setPullRefreshEnable(false);
                MDebug.debug("两分钟下拉刷新JSON", json);
                // A status of 1 means success; any other value shows the server's error and ends
                // the refresh as failed.
                if (JsonUtils.getStatus(json) == 1) {
                    //获取服务器数据成功,停止刷新
                    xRefreshView.stopRefresh(true);
                    try {
                        // 清空列表
                        datasArrayList.clear();
                        // The rows are replaced, not extended, because a refresh always restarts
                        // from the first page.
                        datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // An empty list shows hintRl instead of the grid, and the adapter still
                        // receives the empty list below.
                        if (datasArrayList.size() > 0) {
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            switch (requestTag) {
                                case 1:
                                    // Mode 1 stores the data.baseList string in UserState as the
                                    // ids to page through; without it there is nothing to load
                                    // more.
                                    if (JsonUtils.getString(json, "data", "baseList") != null && !JsonUtils.getString(json, "data", "baseList").equals("")) {
                                        UserState.setRandomRecommendIDArray(JsonUtils.getString(json, "data", "baseList"));
                                        MDebug.debug("随机推荐ids", "两分钟下拉刷新得到的ids:  " + UserState.getRandomRecommendIDArray());
                                        loadMoreDatsa();
                                    } else {
                                        loadMoreEnd();
                                    }
                                    break;
                                case 2:
                                    // An isfinal of "0" means no further pages; any other value
                                    // enables load more.
                                    if (JsonUtils.getJSONObject(json,"data").getString("isfinal").toString().equals("0")) {
                                        loadMoreEnd();
                                    } else {
                                        loadMoreDatsa();
                                    }
                                    // The cursor comes from data.lastId when present and
                                    // non-empty, otherwise from the last row's id; for example,
                                    // rows with ids 41, 40, 39 and no lastId set the cursor to
                                    // "39".
                                    if (JsonUtils.getJSONObject(json,"data").getString("lastId").toString() != null && !JsonUtils.getJSONObject(json,"data").getString("lastId").toString().equals("")) {
                                        setLastId(JsonUtils.getJSONObject(json,"data").getString("lastId").toString());
                                    } else {
                                        setLastId(datasArrayList.get(datasArrayList.size() - 1).get("id").toString());
                                    }
                                    break;
                                case 3:
                                    // Refresh loaded page 1, so page becomes 2 for the next load
                                    // more.
                                    page++;
                                    if (JsonUtils.getJSONObject(json,"data").getString("isfinal").toString().equals("0")) {
                                        loadMoreEnd();
                                    } else {
                                        loadMoreDatsa();
                                    }
                                    break;

                            }
                        } else {
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                        }
                        // Each JSON row becomes a TwoMinutesBean through Gson, and the whole set
                        // replaces the adapter's data.
                        Gson gson = new Gson();
                        List<TwoMinutesBean> MyDynamicBeans = new ArrayList<>();
                        for (int i = 0; i < datasArrayList.size(); i++) {
                            TwoMinutesBean bean = gson.fromJson(datasArrayList.get(i).toString(), TwoMinutesBean.class);
                            MyDynamicBeans.add(bean);
                        }
                        if (twoMinutesAdapter != null) {
                            MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-",datasArrayList);
                            twoMinutesAdapter.replaceData(MyDynamicBeans);
                        }
                    } catch (Exception e) {
                        //停止刷新、显示刷新失败
                        xRefreshView.stopRefresh(false);
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
                // Runs after both success and failure. The first refresh response starts a 500 ms
                // timer (5 × 100) that re-enables the tabs, and while one is running no second one
                // is started.
                if (mCountDownTimer == null) {
                    mCountDownTimer = new MCountDownTimer(5);
                    mCountDownTimer.start();
                }
                break;
            /******************************************
             * 加载更多
             ******************************************/
            case 1001:
                MDebug.debug("两分钟上拉加载JSON", json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        // This local list shadows the field, so a page load leaves the refresh
                        // rows in datasArrayList untouched.
                        ArrayList<JSONObject> datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        switch (requestTag) {
                            case 1:
                                // The stored id list, read again after the request, decides
                                // whether mode 1 may page further.
                                ArrayList<String> sarrayList = JsonUtils.getStringArrayList(UserState.getRandomRecommendIDArray());
                                if (sarrayList.size() != 0 && sarrayList != null) {
                                    loadMoreDatsa();
                                } else {
                                    loadMoreEnd();
                                }
                                MDebug.debug("随机推荐ids", "两分钟上拉加载完以后:  " + sarrayList.toString());
                                break;
                            case 2:
                                // Same isfinal and cursor rules as in the refresh case, applied to
                                // this page.
                                if (JsonUtils.getJSONObject(json,"data").getString("isfinal").toString().equals("0")) {
                                    loadMoreEnd();
                                } else {
                                    loadMoreDatsa();
                                }
                                if (JsonUtils.getJSONObject(json,"data").getString("lastId").toString() != null && !JsonUtils.getJSONObject(json,"data").getString("lastId").toString().equals("")) {
                                    setLastId(JsonUtils.getJSONObject(json,"data").getString("lastId").toString());
                                } else {
                                    // If the page is empty and has no lastId, get(-1) throws and
                                    // the catch below marks the load as failed.
                                    setLastId(datasArrayList.get(datasArrayList.size() - 1).get("id").toString());
                                }
                                break;
                            case 3:
                                // page moves one ahead after each successful page, e.g. from 2 to
                                // 3 once page 2 arrives.
                                page++;
                                if (JsonUtils.getJSONObject(json,"data").getString("isfinal").toString().equals("0")) {
                                    loadMoreEnd();
                                } else {
                                    loadMoreDatsa();
                                }
                                break;
                        }

                        // The grid stays visible if this page or earlier data has rows; hintRl is
                        // shown only when both are empty.
                        if (datasArrayList.size() > 0 || twoMinutesAdapter.getData().size() > 0) {
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                        } else {
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                        }

                        Gson gson = new Gson();
                        List<TwoMinutesBean> myDynamicBeans = new ArrayList<TwoMinutesBean>();
                        for (int i = 0; i < datasArrayList.size(); i++) {
                            TwoMinutesBean bean = gson.fromJson(datasArrayList.get(i).toString(), TwoMinutesBean.class);
                            myDynamicBeans.add(bean);
                        }
                        if (twoMinutesAdapter != null) {
                            // addData appends, so earlier pages stay in the grid.
                            twoMinutesAdapter.addData(myDynamicBeans);
                        }
                    } catch (Exception e) {
                        // Any parse error marks this load-more as failed in the adapter.
                        twoMinutesAdapter.loadMoreFail();
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    twoMinutesAdapter.loadMoreFail();
                }
                break;
        }
    }

    @Override
    public void setListener() {

        // The fragment itself handles the apply, tab and retry clicks in onClick.
        applyLL.setOnClickListener(this);
        randomRecommendTxt.setOnClickListener(this);
        newsetProductionTxt.setOnClickListener(this);
        rankingListTxt.setOnClickListener(this);
        retryImg.setOnClickListener(this);
        //item点击事件
        twoMinutesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    TwoMinutesBean twoMinutesBean = (TwoMinutesBean) adapter.getItem(position);
                    Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                    MDebug.debug("两分钟视频AuthorId:"+twoMinutesBean.getId());
                    intent.putExtra("ID", twoMinutesBean.getId());
                    intent.putExtra("sourceFlag", "10");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 随机推荐请求参数
     */
    private void getRandomRecommendDatas(String ids, int tag) {
        // Each query value passes through DES.DesEncrypt before sending. Mode 1 always sends p 1
        // and varies only ids: empty on refresh, the ordered id string on load more.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(
                    "p",
                    DES.DesEncrypt("1"));
            params.addQueryStringParameter(
                    "psize",
                    DES.DesEncrypt("6"));
            params.addQueryStringParameter(
                    "partitionId",
                    DES.DesEncrypt("9"));
            params.addQueryStringParameter(
                    "ids",
                    DES.DesEncrypt(ids));
            getDataFragment(tag,
                    "http://api.service.example//Match/getRandRecMatchList", params,
                    HttpRequest.HttpMethod.GET);
        } else {
            // Without a network no request is sent: the tabs are re-enabled and the refresh ends
            // as failed, including when this was a load-more call.
            MToast.makeShortText(R.string.network_anomaly);
            setSelectedRootClickable();
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * 最新作品请求参数
     */
    private void getNewsetProductionDatas(String lastId, int tag) {
        // firstId is fixed at "0"; the lastId argument is "0" on refresh and the stored cursor on
        // load more.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(
                    "firstId",
                    DES.DesEncrypt("0"));
            params.addQueryStringParameter(
                    "lastId",
                    DES.DesEncrypt(lastId));
            params.addQueryStringParameter(
                    "psize",
                    DES.DesEncrypt("6"));
            params.addQueryStringParameter(
                    "partitionId",
                    DES.DesEncrypt("9"));
            getDataFragment(tag,
                    "http://api.service.example//Match/getTimeOrderMatchList", params,
                    HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            setSelectedRootClickable();
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * 鸽蛋排行请求参数
     */
    private void getRankingListDatas(int page, int tag) {
        // The page number is turned into a string before encryption, e.g. page 2 is sent as
        // encrypted "2".
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter(
                    "p",
                    DES.DesEncrypt("" + page));
            params.addQueryStringParameter(
                    "psize",
                    DES.DesEncrypt("6"));
            params.addQueryStringParameter(
                    "partitionId",
                    DES.DesEncrypt("9"));
            getDataFragment(tag,
                    "http://api.service.example//Match/getTicketOrderMatchList", params,
                    HttpRequest.HttpMethod.GET);
        } else {
            setSelectedRootClickable();
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.stopRefresh(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applyLL:
                // Opens the web page in MWebViewActivity and names this fragment as the origin.
                Intent intent = new Intent(mContext, MWebViewActivity.class);
                intent.putExtra("URL", "http://html.site.example/bisai/index.html");
                intent.putExtra("origin", "TwoMinutesFragment");
                startActivity(intent);
                break;
            /******************************************
             * 最新作品
             ******************************************/
            case R.id.newsetProductionTxt:
                MDebug.debug(mPageName, "\u6700\u65b0\u4f5c\u54c1111111111111111");
                // Any running refresh is stopped first. Pull refresh is re-enabled because each
                // refresh response turns it off, and requestTag is set before startRefresh because
                // onRefresh reads it.
                xRefreshView.stopRefresh();
                xRefreshView.setPullRefreshEnable(true);
                requestTag = 2;
                xRefreshView.startRefresh();
                // The selected tab gets main_color and the other two get username.
                newsetProductionTxt.setTextColor(getResources().getColor(R.color.main_color));
                randomRecommendTxt.setTextColor(getResources().getColor(R.color.username));
                rankingListTxt.setTextColor(getResources().getColor(R.color.username));
                break;
            /******************************************
             * 随机推荐
             ******************************************/
            case R.id.randomRecommendTxt:
                // Same steps as the other tabs, without the stopRefresh call first.
                xRefreshView.setPullRefreshEnable(true);
                requestTag = 1;
                xRefreshView.startRefresh();
                randomRecommendTxt.setTextColor(getResources().getColor(R.color.main_color));
                newsetProductionTxt.setTextColor(getResources().getColor(R.color.username));
                rankingListTxt.setTextColor(getResources().getColor(R.color.username));
                break;
            /******************************************
             * 鸽蛋排行
             ******************************************/
            case R.id.rankingListTxt:
                MDebug.debug(mPageName, "鸽蛋排行2222222222222222");
                xRefreshView.stopRefresh();
                xRefreshView.setPullRefreshEnable(true);
                requestTag = 3;
                xRefreshView.startRefresh();
                rankingListTxt.setTextColor(getResources().getColor(R.color.main_color));
                newsetProductionTxt.setTextColor(getResources().getColor(R.color.username));
                randomRecommendTxt.setTextColor(getResources().getColor(R.color.username));
                break;
            case R.id.retryImg:
                // Checks the network again: with a connection it restores the grid and refreshes
                // in the current mode, otherwise it keeps the retry panel and shows a different
                // toast.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    xRefreshView.startRefresh();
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

    @Override
    public void onPause() {
        super.onPause();
        // Reports page end and start to the Umeng analytics agent under mPageName.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    //防止点击过快
    public class MCountDownTimer extends CountDownTimer {

        public MCountDownTimer(long millisInFuture) {
            // The argument counts units of 100 ms, so 5 gives 500 ms; the 1000 ms tick interval is
            // longer than that whole span.
            super(millisInFuture * 100, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Re-enables the tabs and clears the field so the next refresh response can start a
            // fresh timer.
            setSelectedRootClickable();
            mCountDownTimer = null;
        }
    }

}
