/*
 * Shows a pull-to-refresh, paged list of search results for a shared keyword, in two network steps
 * per page. A search request tagged 1006 returns items, from which only each id and author_id are
 * sent (DES-encrypted) in a POST tagged 1000. The 1000 reply is merged row by row with the stored
 * search items and either replaces the adapter's data or is appended to it. Both replies arrive
 * through handleMsgFragment. The fields start, end, page and viewtotal form the paging state that
 * every request and reply reads and advances. Retry, refresh and initData reset that state.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.zentetec.wharf.activity.NewsDetailsActivity;
import com.zentetec.wharf.adapter.FindAmusementNewsSimpleAdapter;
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

@SuppressWarnings("all")
public class FindAmusementFragment extends BaseFragment {
/**
 * Host activity captured in onCreateView; it is null before that, and every network check, adapter
 * and intent here uses it as the Context.
 */
private Activity mContext;
    //消息
    private static final int MSG_INSERT_DB = 8193;
    private static final int MSG_DELETE_DB = 8194;
    private static final int SAVE_COLUMN = 8196;

    /**
     * Created in initView; setListener and the reply handler both require it to exist, so initView
     * must run first.
     */
    private FindAmusementNewsSimpleAdapter mAmusementNewsBaseAdapter;
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    private RelativeLayout networkAnomalyRl;
    private RelativeLayout hintRl;
    private ImageView retryImg;
/**
 * Handed to the adapter at construction; on a successful refresh this field is reassigned to the
 * freshly parsed page before being pushed to the adapter with setDatas.
 */
private   ArrayList<JSONObject> datasArrayList = new ArrayList();;
private   List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    private NewsListEntity newsListEntity = new NewsListEntity();

    /**
     * page is the 1-based number of the next page to fetch; viewtotal is the total hit count from
     * the latest search reply, compared against page to decide whether more pages exist.
     */
    private int page = 1, viewtotal;

    /**
     * Window of search results for the next request; end == 10 also marks the next 1000 reply as a
     * refresh rather than a load-more.
     */
    private int start=0, end=10;
    /**
     * Raw JSON of the latest search reply, kept so the 1000 reply can copy display fields from its
     * items.
     */
    private String aliResult;
    public FindAmusementFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments bundle, so the fragment carries no parameters.
     */
    public static FindAmusementFragment getInstance() {
        Bundle args = new Bundle();
        FindAmusementFragment fragment = new FindAmusementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        // Runs on each visibility change, setting a white status bar with dark icons.
        super.onSupportVisible();
        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(mContext);
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true,0.2f)   //原理:如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .init();
        MDebug.debug("HomeFragment", "---onSupportVisible---");
    }

    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params of the root come only from the layout file.
        View convertView = inflater.inflate(R.layout.amusement_fragment_layout, null);
        mContext=getActivity();
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView registers the refresh listener, and that must happen before startRefresh so the
        // first load runs through onRefresh and fetches page one.
        initView(convertView);//初始化 控件
        xRefreshView.startRefresh();
        // Called after initView because it dereferences retryImg and the adapter created there.
        setListener();
        return convertView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing started in onResume under the same mPageName.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * Page name that pairs the analytics start and end calls.
     */
    private final String mPageName = "FindAmusementFragment";
    @Override
    public void initView(View convertView) {
          networkAnomalyRl= (RelativeLayout) convertView.findViewById(R.id.networkAnomalyRl);
        retryImg= (ImageView) convertView.findViewById(R.id.retryImg);
        hintRl=(RelativeLayout) convertView.findViewById(R.id.hintRl) ;
        xRefreshView = (XRefreshView) convertView.findViewById(R.id.xrefreshview);
        // Enables pull-up loading; combined with setAutoLoadMore below, reaching the end of the
        // list triggers onLoadMore.
        xRefreshView.setPullLoadEnable(true);
        recyclerView = (RecyclerView)convertView. findViewById(R.id.mRecyclerView);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);
        mAmusementNewsBaseAdapter = new FindAmusementNewsSimpleAdapter(mContext,datasArrayList);
        RecyclerView.LayoutManager layoutManager =  new  LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        final CustomAnimationDrawableHeader headerView = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(headerView);    // add headerView
        xRefreshView.setAutoLoadMore(true);
        //设置对下拉刷新的时候view停顿距离的支持
        xRefreshView.setPinnedTime(400);
        //增加对横向滑动的的处理
        xRefreshView.setMoveForHorizontal(true);
        // Adapter is attached only after the layout manager is set, so the list can lay out on
        // first bind.
        recyclerView.setAdapter(mAmusementNewsBaseAdapter);

        //设置上拉加载回来显示的view
        mAmusementNewsBaseAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        //设置XRecycleView的刷新回调
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // Resets the paging window to the first ten results so the reply is handled as a
            // refresh (end == 10).
            @Override
            public void onRefresh(boolean pullToRefresh) {
                //下拉刷新，这里应该初始化页面重新设置数据
                start = 0;
                end =10;
                page = 1;
                getDatasFromAlibabaCloud(start, end);
            }

            @Override
            public void onLoadMore(boolean pullToRefresh) {
                //上拉加载回来，这里应该在数组后追加数据
                MDebug.debug("八卦-上拉加载---:", start + "  end: " + end);
                // Reuses the window that the last successful 1000 reply advanced; if no advance
                // happened, the same range is requested again.
                getDatasFromAlibabaCloud(start, end);
            }
        });

    }

    @Override
    public void initData() {
        // Resets start and end but not page, so the paging check uses whatever page value is
        // current.
        start=0;
        end=10;
        getDatasFromAlibabaCloud(start, end);
                   }

    /**
     * 调用综合-阿里云搜索
     * @param start
     * @param end
     */
    private void getDatasFromAlibabaCloud( final   int start,  final   int end) {
        // The start and end parameters shadow the fields, so the worker thread sends the values
        // passed at call time even if the fields change later.
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug("FindFragment", "-SynthesizeFragment--getActionOrNewsDataRefresh---");
            //阿里云关键词搜索
            new Thread() {
                public void run() {
                    // Runs off the main thread with request code 1006; its reply is handled in
                    // handleMsgFragment case 1006, which stores it and continues to
                    // getFindComprehList.
                    searchArticle(1006, VideoFragment.keywordStr,start,end);
                }
            }.start();
        } else {
            // Offline: the refresh animation is stopped and only the network-error layout stays
            // visible, with the list and the empty hint hidden.
            xRefreshView.stopRefresh();
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }
    /**
     * 根据阿里云搜索结果请求综合新闻列表
     * @param json
     */
    private void getFindComprehList(String json) {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            try {
                // Reads the search reply's items array; a missing key or a non-array throws
                // JSONException, handled in the catch below.
                ArrayList<JSONObject> arrayList= JsonUtils.getJSONArrayList(json, "items");

                List<JSONObject> finalDatas = new ArrayList<>();
                // Keeps just id and author_id from each item, in the same order as the search
                // results, because the merge in case 1000 pairs rows with items by index.
                for (int i = 0; i < arrayList.size(); i++) {
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("id", arrayList.get(i).getString("id"));
                    mJsonObject.put("author_id", arrayList.get(i).getString("author_id"));
                    finalDatas.add(mJsonObject);
                }
                MDebug.debug("阿里云综合搜索成功结果截取后finalDatas:", finalDatas.toString());
                // Both the reduced list and the keyword are encrypted before posting.
                requestParams.addBodyParameter("aliyunResult", DES.DesEncrypt(finalDatas.toString()));
                requestParams.addBodyParameter("keyword", DES.DesEncrypt(VideoFragment.keywordStr));
                // The reply comes back tagged 1000 and is processed by the refresh or load-more
                // branch of handleMsgFragment.
                getDataFragment(1000, "http://api.backend.example//Search/getFindNewsList", requestParams, HttpRequest.HttpMethod.POST);
            } catch (JSONException e) {
                e.printStackTrace();
                // end still equal to 10 means a refresh is in progress, so the refresh is stopped;
                // otherwise the pending load-more is stopped.
                if (end == 10) {
                    xRefreshView.stopRefresh(false);
                } else {
                    xRefreshView.stopLoadMore(false);
                }
            }
        } else {
            xRefreshView.stopRefresh();
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }
    @Override
    protected  void immersionInit() {    }

    /**
     * handleMsgFragment
     *
     * @param msg
     */
    @Override
    public void handleMsgFragment(Message msg) {
        // The reply body is carried in the message's data bundle under the key json; msg.what
        // selects the request it answers.
        Bundle data = msg.getData();
        final String json=data.getString("json");
        switch (msg.what) {
            case 1006://阿里云综合搜索
                LoadingDialog.closeLoading();
                aliResult = json;
                MDebug.debug("阿里云综合搜索返回的结果: ", json);
                try {
                    // A missing or non-numeric viewtotal throws here, and the catch below ends the
                    // pending refresh or load-more, passing false.
                    viewtotal = Integer.parseInt(JsonUtils.getString(json, "viewtotal"));
                    MDebug.debug("阿里云返回的搜索结果总条数: ", viewtotal);
                    getFindComprehList(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (end == 10) {
                        xRefreshView.stopRefresh(false);
                    } else {
                        xRefreshView.stopLoadMore(false);
                    }
                }
                break;
            case 1000:
                // Refresh branch: end still 10 means no page has been advanced since the last
                // reset.
                if (end == 10) {//下拉刷新
                    MDebug.debug("八卦-下拉刷新--json-" + json);
                    if (JsonUtils.getStatus(json) == 1) {
                        try {
                            xRefreshView.stopRefresh(true);
                            recyclerView.setVisibility(View.VISIBLE);
                            MDebug.debug("综合-下拉刷新--page-:", page);
                            datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                            // More pages exist when the total exceeds this page's size and does
                            // not equal the rows fetched so far. Example with viewtotal 35: page 1
                            // returns 10, and 35 ≠ 10 + 0, so the window moves to 10..20 and page
                            // becomes 2. Pages 2 and 3 advance the same way. On page 4, 5 rows
                            // give 5 + 30 = 35, so loading is marked complete.
                            if (((viewtotal > datasArrayList.size()) && (viewtotal != datasArrayList.size() + (page - 1) * 10))) {
                                xRefreshView.setLoadComplete(false);
                                //计算上拉加载的栏目索引和加载数量
                                start = start + 10;
                                end = end + 10;
                                ++page;
                            } else {
                                xRefreshView.setLoadComplete(true);
                            }
                            // The list is parsed again from the same reply after being cleared, so
                            // the adapter receives this page's rows.
                            datasArrayList.clear();
                            datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                            if (datasArrayList.size() > 0) {//是否有数据
                                networkAnomalyRl.setVisibility(View.GONE);
                                hintRl.setVisibility(View.GONE);
                                xRefreshView.setVisibility(View.VISIBLE);

                                if (mAmusementNewsBaseAdapter != null) {
                                    MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", datasArrayList);
                                    // Display fields are taken from the stored search items by
                                    // position, so row i of the server list must match item i. Any
                                    // mismatch throws and ends the refresh with false.
                                    ArrayList<JSONObject> arrayList= JsonUtils.getJSONArrayList(aliResult.toString(), "items");
                                    MDebug.debug("阿里云综合搜索成功结果截取后arrayList:", arrayList.toString());
                                    for ( int i=0; i<datasArrayList.size();i++){
                                        datasArrayList.get(i).put("category_id",arrayList.get(i).getString("category_id"));
                                        datasArrayList.get(i).put("title",arrayList.get(i).getString("title"));
                                        datasArrayList.get(i).put("thumb",arrayList.get(i).getString("thumb"));
                                        datasArrayList.get(i).put("author_img",arrayList.get(i).getString("author_img"));
                                        datasArrayList.get(i).put("duration",arrayList.get(i).getString("duration"));
                                        datasArrayList.get(i).put("create_time",arrayList.get(i).getString("create_time"));
                                        datasArrayList.get(i).put("author",arrayList.get(i).getString("author"));
                                    }
                                    // Replaces all adapter rows with this page, discarding earlier
                                    // pages.
                                    mAmusementNewsBaseAdapter.setDatas(datasArrayList);
                               }
                            } else {
                                // A successful but empty page shows the no-results hint instead of
                                // the list.
                                networkAnomalyRl.setVisibility(View.GONE);
                                hintRl.setVisibility(View.VISIBLE);
                                xRefreshView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            xRefreshView.stopRefresh(false);
                        }
                    } else {
                        // A status other than 1 ends the refresh with no change to the list or the
                        // paging state.
                        xRefreshView.stopRefresh(false);
                    }
                } else {//上拉加载
                    // Load-more branch: any 1000 reply arriving after the window has advanced past
                    // the first ten is appended.
                    MDebug.debug("八卦-上拉加载--json-:" + json);
                    try {
                        if (JsonUtils.getStatus(json) == 1) {
                            ArrayList<JSONObject> mMyDynamicArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                            // Same more-pages rule as the refresh branch, measured on this page's
                            // size with the page count reached so far.
                            if (((viewtotal > mMyDynamicArrayList.size()) && (viewtotal != mMyDynamicArrayList.size() + (page - 1) * 10))) {
                                xRefreshView.setLoadComplete(false);
                                //计算上拉加载的栏目索引和加载数量
                                start = start + 10;
                                end = end + 10;
                                ++page;
                            } else {
                                xRefreshView.setLoadComplete(true);
                            }
                            if (mAmusementNewsBaseAdapter != null) {
                                ArrayList<JSONObject> arrayList= JsonUtils.getJSONArrayList(aliResult.toString(), "items");
                                MDebug.debug("阿里云综合搜索成功结果截取后arrayList:", arrayList.toString());
                                // Fills each appended row from the search items at the same index,
                                // then appends the rows with addMoreData instead of replacing the
                                // list.
                                for ( int i=0; i<mMyDynamicArrayList.size();i++){
                                    mMyDynamicArrayList.get(i).put("category_id",arrayList.get(i).getString("category_id"));
                                    mMyDynamicArrayList.get(i).put("title",arrayList.get(i).getString("title"));
                                    mMyDynamicArrayList.get(i).put("thumb",arrayList.get(i).getString("thumb"));
                                    mMyDynamicArrayList.get(i).put("author_img",arrayList.get(i).getString("author_img"));
                                    mMyDynamicArrayList.get(i).put("duration",arrayList.get(i).getString("duration"));
                                    mMyDynamicArrayList.get(i).put("create_time",arrayList.get(i).getString("create_time"));
                                    mMyDynamicArrayList.get(i).put("author",arrayList.get(i).getString("author"));
                                }
                                //给adapter绑定数据集
                                mAmusementNewsBaseAdapter.addMoreData(mMyDynamicArrayList);
                            }
                        } else {
                            // On a status other than 1, the server's error text is shown and the
                            // load-more ends with false, leaving the paging state as it was.
                            MToast.makeLongText(JsonUtils.getError(json));
                            xRefreshView.stopLoadMore(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        xRefreshView.stopLoadMore(false);
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void setListener() {
        // The fragment's own onClick handles the retry tap.
        retryImg.setOnClickListener(this);
        mAmusementNewsBaseAdapter.setOnItemClickListener(new FindAmusementNewsSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent mIntent = new Intent(mContext, NewsDetailsActivity.class);
                    // Opens the detail screen for the clicked row's id with sourceFlag 5. If the
                    // row has no id, the JSONException is caught and nothing opens.
                    mIntent.putExtra("ID", mAmusementNewsBaseAdapter.getItem(position).get("id").toString());//新闻ID
                    mIntent.putExtra("sourceFlag", "5");
                    startActivity(mIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Retry resets page along with the window, unlike initData, then starts a new search only
        // when the network is available.
        if (view.getId() == R.id.retryImg) {
            if (NetworkUtil.isNetwork(mContext)) {
                networkAnomalyRl.setVisibility(View.GONE);
                hintRl.setVisibility(View.GONE);
                xRefreshView.setVisibility(View.VISIBLE);
                page = 1;
                start=0;
                end=10;
                getDatasFromAlibabaCloud(start,end);
              } else {
                networkAnomalyRl.setVisibility(View.VISIBLE);
                hintRl.setVisibility(View.GONE);
                xRefreshView.setVisibility(View.GONE);
                // Still offline: the error layout stays visible and a short toast is shown.
                MToast.makeShortText(R.string.net_anomaly_again);
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Its switch has only a default branch, so any message posted to this handler is
            // ignored.
            switch (msg.what) {
              default:
                    break;
            }
        }
    };

}
