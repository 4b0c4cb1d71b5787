/*
 * Shows video search results in two stages: searchVideo sends the keyword to an Aliyun search, and
 * its reply (message 1006) supplies the total hit count and the matching items. The id and
 * author_id of each item are DES-encrypted with the keyword and posted to the app server, whose
 * reply (message 1000) is merged with the Aliyun fields by position and shown in a RecyclerView
 * inside an XRefreshView. A broadcast with a new keyword starts a refresh. The fields start, end,
 * page, viewtotal and aliResult carry state from one stage to the next, and end equal to 10 tells
 * a first-page reply apart from a load-more reply.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.VideoSimpleAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.popup.LoadingDialog;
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

/**
 * Describe - 搜索-视频 页面
 */
public class VideoFragment extends BaseFragment {

    /**
     * Page name given to the Umeng page-tracking calls in onResume and onPause; both calls must
     * use the same name to form one page visit.
     */
    private static final String mPageName = "VideoFragment"; // 页面统计
    private Activity mContext;
    private static final int MSG_INSERT_DB = 0x2001;
    private static final int MSG_DELETE_DB = 0x2002;
    private static final int SAVE_COLUMN = 0x2004;
    private String columnId;
    private MReceiver mReceiver;
    private ArrayList<JSONObject> datasArrayList = new ArrayList<>();
    private String authoId;
    private VideoSimpleAdapter mVideoBaseAdapter;
    private RecyclerView recyclerView;//recyclerView
    /**
     * The request window moves in steps of 10: start 0 and end 10 mean the first page, and start,
     * end and page are only advanced after a reply is handled. That is why end == 10 at reply time
     * marks a first-page reply.
     */
    private int page = 1, start = 0, end = 10;
    /**
     * Static, so one keyword is shared by every instance; the receiver writes it and each search
     * request reads it.
     */
    public static String keywordStr; //当前的搜索词
    private RelativeLayout networkAnomalyRl;
    private ImageView retryImg;
    private XRefreshView xRefreshView; //  自定义刷新组件view
    /**
     * Parsed from the Aliyun reply in case 1006 and compared in case 1000 to decide whether
     * another page exists.
     */
    private int viewtotal; //  综合搜索条目总数
    /**
     * Raw JSON of the latest Aliyun reply. Case 1000 reads its "items" again to copy display
     * fields onto the server rows, so it must be set before the server reply arrives.
     */
    private String aliResult; //  综合搜索--阿里云搜索返回的结果
    private RelativeLayout hintRl; //  提示占位框
    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    private NewsListEntity newsListEntity = new NewsListEntity();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static VideoFragment getInstance() {
        Bundle bundle = new Bundle();
        VideoFragment mFragment = new VideoFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);// 统计页面
    }

    /**
     * Unregisters the receiver added in initView and clears the reference, so a later onCreateView
     * can register a fresh one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment_layout, null);
        // mContext must be set before initView, because registerMReceiver and the adapter both use
        // it.
        mContext = getActivity();
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView(view);
        setListener();
        return view;
    }

    @Override
    public void initView(View view) {
        // Registering before the views are looked up still works: the receiver runs on the main
        // thread, so onReceive cannot run before initView has assigned xRefreshView.
        registerMReceiver();
        networkAnomalyRl = (RelativeLayout) view.findViewById(R.id.networkAnomalyRl);
        retryImg = (ImageView) view.findViewById(R.id.retryImg);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        hintRl = (RelativeLayout) view.findViewById(R.id.hintRl);
        // 设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        //   初始化recyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        // 设置适配器
        mVideoBaseAdapter = new VideoSimpleAdapter(mContext, datasArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);

        xRefreshView.setAutoLoadMore(true);
        // Keeps the header visible for 400 ms after a refresh finishes.
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(mVideoBaseAdapter);
        XRefreshViewFooter footTest = new XRefreshViewFooter(mContext);
        // The load-more footer is handed to the adapter, not to the refresh view.
        mVideoBaseAdapter.setCustomLoadMoreView(footTest);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down always restarts from the first 10-item window, so the reply goes
                // down the first-page branch of case 1000.
                page = 1;
                start = 0;
                end = 10;
                getDatasFromAlibabaCloud(start,end);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                MDebug.debug("综合-上拉加载---:",start+"  end: "+end);
                // Reuses the start and end already advanced by the last successful reply, so no
                // arithmetic is needed here.
                getDatasFromAlibabaCloud(start,end);
            }
        });
    }

    @Override
    public void initData() {
        // Fetches the first window; page keeps its current value.
        start = 0;
        end = 10;
        getDatasFromAlibabaCloud(start,end);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retryImg) {
            // With a network, hides the error and empty-result panels and reloads from page one.
            // Without one, keeps the error panel visible and shows a toast.
            if (NetworkUtil.isNetwork(mContext)) {
                networkAnomalyRl.setVisibility(View.GONE);
                hintRl.setVisibility(View.GONE);
                xRefreshView.setVisibility(View.VISIBLE);
                page = 1;
                start = 0;
                end = 10;
                getDatasFromAlibabaCloud(start,end);
            } else {
                networkAnomalyRl.setVisibility(View.VISIBLE);
                hintRl.setVisibility(View.GONE);
                xRefreshView.setVisibility(View.GONE);
                MToast.makeShortText(R.string.net_anomaly_again);
            }
        }
    }

    @Override
    public void setListener() {
        retryImg.setOnClickListener(this);

        mVideoBaseAdapter.setOnItemClickListener(new VideoSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * Handles the replies of both stages. Case 1006 stores the Aliyun result and starts the server
     * request. Case 1000 merges the server list with the Aliyun fields and either replaces the
     * adapter data (first page) or appends to it.
     */
    @Override
    public void handleMsgFragment(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000: // 综合-关键词搜索
                // end is advanced only after a reply is handled, so end still equal to 10 here
                // means this reply answers a first-page request.
                if (end == 10) {
                    MDebug.debug(mContext, "搜索_视频_最新-下拉刷新--json-" + json);
                    // A status of 1 marks a successful reply; any other status ends the refresh as
                    // failed.
                    boolean netWorkFlag = JsonUtils.getStatus(json) == 1 ? true : false;
                    if (netWorkFlag) {
                        // The refresh is stopped before parsing, so the header closes even if
                        // parsing throws below.
                        xRefreshView.stopRefresh(true);
                        try {
                            // This first parse is used only to count the rows for the more-pages
                            // check.
                            datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");

                            // 是否可以再次加载更多
                            if (viewtotal > datasArrayList.size() ) {
                                // More pages exist while rows seen so far, (page-1)*10 plus this
                                // reply's size, are fewer than viewtotal. For example, with
                                // viewtotal 25: page 1 gets 10 rows (10 != 25, so the window moves
                                // to 10–20 and page becomes 2); page 2 gets 10 rows (20 != 25, so
                                // the window moves to 20–30 and page becomes 3); page 3 gets 5
                                // rows (25 == 25, so loading is complete).
                                if (viewtotal != (datasArrayList.size()+((page-1)*10))){
                                    xRefreshView.setLoadComplete(false);
                                    start += 10;
                                    end += 10;
                                    page++;
                                }else {
                                    xRefreshView.setLoadComplete(true);
                                }
                            } else {
                                xRefreshView.setLoadComplete(true);
                            }

                            // 更新数据
                            datasArrayList.clear();
                            // The list is parsed again to get the rows that are merged and shown.
                            datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                            // An empty result hides the list and shows the hint placeholder
                            // instead of the network-error panel.
                            if (datasArrayList.size() > 0) {
                                networkAnomalyRl.setVisibility(View.GONE);
                                hintRl.setVisibility(View.GONE);
                                xRefreshView.setVisibility(View.VISIBLE);
                                if (mVideoBaseAdapter != null) {
                                    MDebug.debug("VideoFragment最新-下拉刷新--datasArrayList-",datasArrayList);
                                    ArrayList<JSONObject> aLiarrayList = new ArrayList<>();
                                    aLiarrayList = JsonUtils.getJSONArrayList(aliResult.toString(), "items");
                                    MDebug.debug("VideoFragment阿里云综合搜索成功结果截取后aLiarrayList:", aLiarrayList.toString()); // 阿里云搜索返回的结果截取
                                    // Rows are paired with Aliyun items by index, so the server
                                    // list must keep the Aliyun order and be no longer than the
                                    // items list. Otherwise get(i) throws, and the exception is
                                    // only printed.
                                    for (int i=0; i<datasArrayList.size(); i++){
                                        datasArrayList.get(i).put("category_id", aLiarrayList.get(i).getString("category_id"));
                                        datasArrayList.get(i).put("title", aLiarrayList.get(i).getString("title"));
                                        datasArrayList.get(i).put("thumb", aLiarrayList.get(i).getString("thumb"));
                                        datasArrayList.get(i).put("author_img", aLiarrayList.get(i).getString("author_img"));
                                        datasArrayList.get(i).put("duration",aLiarrayList.get(i).getString("duration"));
                                        datasArrayList.get(i).put("create_time",aLiarrayList.get(i).getString("create_time"));
                                        datasArrayList.get(i).put("author",aLiarrayList.get(i).getString("author"));
                                    }
                                    // A first page replaces whatever the adapter held.
                                    mVideoBaseAdapter.setDatas(datasArrayList);
                                }
                            } else {
                                // Successful reply but no rows: show the hint placeholder only.
                                networkAnomalyRl.setVisibility(View.GONE);
                                hintRl.setVisibility(View.VISIBLE);
                                xRefreshView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-success status ends the pull-down as failed; the visible list is
                        // left unchanged.
                        xRefreshView.stopRefresh(false);
                    }
                } else {
                    MDebug.debug(mContext, "搜索_视频_最新-上拉加载--json-:" + json);
                    try {
                        // Load-more branch. It uses its own list so the rows already shown are not
                        // touched, and it applies the same more-pages rule as the first-page
                        // branch.
                        if (JsonUtils.getStatus(json) == 1) { // 判断是否请求数据状态成功标记
                            ArrayList<JSONObject> datasArrayList1 = new ArrayList<>();
                            datasArrayList1 = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                            // 是否可以再次加载更多
                            if (viewtotal > datasArrayList1.size()) {
                                if (viewtotal != (datasArrayList1.size()+((page-1)*10))){
                                    xRefreshView.setLoadComplete(false);
                                    start += 10;
                                    end += 10;
                                    page++;
                                }else {
                                    xRefreshView.setLoadComplete(true);
                                }
                            }else {
                                xRefreshView.setLoadComplete(true);
                            }
                            // 添加数据
                            if (mVideoBaseAdapter != null) {
                                ArrayList<JSONObject> aLiarrayList = new ArrayList<>();
                                aLiarrayList = JsonUtils.getJSONArrayList(aliResult.toString(), "items");
                                MDebug.debug("搜索_视频_阿里云搜索成功结果截取后arrayList:", aLiarrayList.toString()); // 阿里云搜索返回的结果截取
                                // Same index pairing as the first-page branch; only the new rows
                                // are enriched.
                                for (int i=0; i<datasArrayList1.size(); i++){
                                    datasArrayList1.get(i).put("category_id", aLiarrayList.get(i).getString("category_id"));
                                    datasArrayList1.get(i).put("title", aLiarrayList.get(i).getString("title"));
                                    datasArrayList1.get(i).put("thumb", aLiarrayList.get(i).getString("thumb"));
                                    datasArrayList1.get(i).put("author_img", aLiarrayList.get(i).getString("author_img"));
                                    datasArrayList1.get(i).put("duration",aLiarrayList.get(i).getString("duration"));
                                    datasArrayList1.get(i).put("create_time",aLiarrayList.get(i).getString("create_time"));
                                    datasArrayList1.get(i).put("author",aLiarrayList.get(i).getString("author"));
                                }
                                // Appends the new rows after those already shown.
                                mVideoBaseAdapter.addMoreData(datasArrayList1);
                            }
                        } else {
                            // On a failed status, shows the server's error text and marks the
                            // load-more as failed.
                            MToast.makeLongText(JsonUtils.getError(json));
                            xRefreshView.stopLoadMore(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or pairing error also ends the load-more as failed, so the
                        // footer does not stay in its loading state.
                        xRefreshView.stopLoadMore(false);
                    }
                }
                break;
            case 1006: // 综合-搜索-阿里云搜索
                // Closes the loading dialog as soon as the Aliyun reply arrives.
                LoadingDialog.closeLoading();
                // Stored before the server request is sent, because case 1000 reads these items
                // again to fill the display fields.
                aliResult = json;
                MDebug.debug("搜索_视频_阿里云搜索返回的结果: ", json);
                try {
                    //   阿里云再次返回结果集判断综合搜索条目总数
                    String total = JsonUtils.getString(json, "viewtotal");
                    // parseInt throws on a missing or non-numeric total. The catch below then ends
                    // the current refresh or load-more, and no server request is made.
                    viewtotal = Integer.parseInt(total);
                    MDebug.debug("搜索_视频_阿里云返回的搜索结果总条数: ", viewtotal);
                    getFindComprehList(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The same end == 10 test picks which operation to end: the first-page refresh
                    // or a load-more.
                    if (end == 10) {
                        xRefreshView.stopRefresh(false);
                    } else {
                        xRefreshView.stopLoadMore(false);
                    }
                }
                break;
        }
    }

    /**
     * 阿里云搜索
     */
    private void getDatasFromAlibabaCloud(int start, int end) {
        // searchVideo runs on a new thread and its reply is handled by case 1006. The start and
        // end parameters shadow the fields, so each thread keeps the window values it was started
        // with.
        if (NetworkUtil.isNetwork(mContext)) {
            new Thread() {
                @Override
                public void run() {
                    searchVideo(1006, keywordStr, start, end);
                }
            }.start();
        } else {
            // Without a network, ends the refresh and shows only the network-error panel.
            xRefreshView.stopRefresh();
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * 关键词搜索
     */
    private void getFindComprehList(String json) {
        // Builds the server request from the Aliyun reply: only id and author_id are kept for each
        // item. The JSON text of that list and the keyword are DES-encrypted as POST body fields,
        // and the reply is handled by case 1000.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            try {
                ArrayList<JSONObject> arrayList = new ArrayList<>();
                arrayList = JsonUtils.getJSONArrayList(json, "items");
                ArrayList<JSONObject> finalDatas = new ArrayList<>(); //  截取阿里云返回的部分数据作为请求我方接口的参数
                for (int i=0; i<arrayList.size(); i++){
                    JSONObject object = new JSONObject();
                    object.put("id",arrayList.get(i).getString("id"));//阿里云资源id
                    object.put("author_id",arrayList.get(i).getString("author_id")); //阿里云发布者id
                    finalDatas.add(object);
                }
                MDebug.debug("搜索_视频_阿里云搜索成功结果截取后finalDatas:", finalDatas.toString()); // 阿里云搜索返回的结果截取
                params.addBodyParameter("aliyunResult", DES.DesEncrypt(finalDatas.toString())); //  阿里云搜索返回的结果
                params.addBodyParameter("keyword", DES.DesEncrypt(keywordStr)); // 关键词
                getDataFragment(1000, "http://api.search.example//Search/getFindVideoList", params, HttpRequest.HttpMethod.POST);
            } catch (JSONException e) {
                // An item without id or author_id throws JSONException, which ends the current
                // refresh or load-more as failed.
                e.printStackTrace();
                if (end == 10) {
                    xRefreshView.stopRefresh(false);
                } else {
                    xRefreshView.stopLoadMore(false);
                }
            }
        } else {
            // Without a network, shows the same network-error state as getDatasFromAlibabaCloud.
            xRefreshView.stopRefresh();
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Paints the status bar white and switches its text to dark so it stays readable, using
        // three separate helpers.
        StatusBarCompat.compat(getActivity(), 0XFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(getActivity()); // 状态栏黑色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(false)//直接修改字体颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        MDebug.debug("FindFragment", "---onSupportVisible---");
    }

    /**
     * 动态注册广播接收者
     */
    private void registerMReceiver() {
        // Listens only for the search action; the matching unregister is in onDestroyView.
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.search_action");
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 广播接受者接受数据通过各种条件动态更新
     */
    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the new keyword from the intent and starts a refresh. That runs onRefresh,
            // which resets the window and searches with the new keyword.
            if (intent.getAction().equals("packageName.search_action")) {
                keywordStr = intent.getStringExtra("packageNamekeyword");
                MDebug.debug(mContext, "搜索--keywordStr--" + keywordStr);
                xRefreshView.startRefresh();
            }

        }
    }
}
