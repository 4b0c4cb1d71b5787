/*
 * Runs a short-video feed screen. A horizontal row of partitions picks which feed a vertical
 * snapping pager shows, and a slide-up panel lists and posts comments for the video whose comment
 * button was tapped. Every server call goes through getDataFragment with a numeric request code
 * and parameters passed through DES.DesEncrypt, and handleMsgFragment switches on the same codes
 * to update the adapters, the page counter, the comment cursor and per-item counts. Row actions
 * store the tapped index in mPosition, which later response and broadcast handlers use to find the
 * item in mdatas. Partition choices persist through UserState with a recommend entry at index 0,
 * and MReceiver reloads partitions and the feed when login or anchor events arrive.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.activity.OtherUserCenterActivity;
import com.zentetec.wharf.adapter.ColumnAdapter;
import com.zentetec.wharf.adapter.GejiOnceAdapter;
import com.zentetec.wharf.adapter.GejiOnceCommentAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.GejiOnceCommentItemBean;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.bean.TwoMinutesBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.easytagdragview.EasyTipDragView;
import com.zentetec.wharf.easytagdragview.bean.Tip;
import com.zentetec.wharf.easytagdragview.widget.TipItemView;
import com.zentetec.wharf.popup.CommentFun;
import com.zentetec.wharf.popup.GejiOnceGuidancePop;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.popup.SharePop;
import com.zentetec.wharf.popup.ShortVideoInformDialog;
import com.zentetec.wharf.service.TableService;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.zentetec.wharf.view.CustomLoadMoreView;
import com.zentetec.wharf.view.MHorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the feed pager and the comment panel; it is also the pager adapter's load-more
 * listener, so onLoadMoreRequested below fetches the next feed page. Views are looked up in
 * initView and must exist before setListener, registerMReceiver and initData run.
 */
public class GeJiOnceFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private Activity mContext;
    private final String mPageName = "GeJiOnceFragment";
    /**
     * Log tag used by the MDebug calls in the lifecycle methods and the request handlers.
     */
    private static final String TAG = "鸽叽一下";
    private int mPosition;
    private ImageView retryImg;
    private boolean isfinal = false;
    /**
     * Set to false when a partition is tapped. MCountDownTimer.onFinish sets it back to true, and
     * so does getActionOrNewsDataRefresh when offline. Until then a second tap cannot start
     * another refresh while the first one is still pending.
     */
    private boolean isHorizontalListViewClickable = true;//横向列表按钮是否可以点击
    private LinearLayout zoneSelectLL;
    private RelativeLayout partitionLL;
    private EasyTipDragView easyTipDragView ;
    private ImageView addPartitionImg;
    private List<Tip> finalyTip;
    private RelativeLayout hintRl;
    private RelativeLayout networkAnomalyRl;
    private LinearLayout commentRootLL;
    private RelativeLayout outsideLL;
    private XRefreshView shortVideoCommentXrefreshview;
    private TextView commentInputTxt;
    /**
     * Set by case 1000: true when a refresh returned an empty list and hintRl is showing. The
     * partition editor's completion callback reads it to restore either hintRl or the feed.
     */
    private boolean isHint = false;
    private RecyclerView shortVideoCommentRecyclerView;
    private GejiOnceCommentAdapter gejiOnceCommentAdapter;
    /**
     * Backing list for gejiOnceCommentAdapter; case 1012 replaces its contents and case 1013
     * appends to it.
     */
    private List<GejiOnceCommentItemBean> gejiOnceCommentDatas = new ArrayList<>();
    /**
     * Paging cursor for comments. "0" asks for the first page, and afterwards it holds the id of
     * the last comment received. Example: a refresh returning ids 58, 57, 41 sets it to "41", and
     * the next load sends lastId 41.
     */
    private String gejiOnceCommentLastId = "0";
    /**
     * Raw JSON rows from the last comment refresh; reassigned to the freshly parsed list on each
     * refresh before they are turned into beans.
     */
    private ArrayList<JSONObject> gejiOnceCommentDatasArrayList = new ArrayList<>();

    /**
     * Read by getCommentGejiOnceLoad to build its lastId parameter.
     */
    public String getGejiOnceCommentLastId() {
        return gejiOnceCommentLastId;
    }

    public void setGejiOnceCommentLastId(String gejiOnceCommentLastId) {
        this.gejiOnceCommentLastId = gejiOnceCommentLastId;
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads the
     * arguments back.
     */
    public static GeJiOnceFragment newInstance() {
        Bundle args = new Bundle();
        GeJiOnceFragment fragment = new GeJiOnceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root element's layout_ attributes are not applied and
        // the view is not attached here.
        View view = inflater.inflate(R.layout.gejionce_layout, null);
        mContext = getActivity();
        // ADJUST_PAN keeps the window size and pans it so the focused comment input stays above
        // the keyboard. STATE_HIDDEN keeps the keyboard closed when the screen opens.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
        StatusBarCompat.compat(mContext, 0xFFFFFFFF);//任意颜色
        BarTextColorUtils.StatusBarLightMode(mContext);
        // Clears the local DanmakuInfo table each time the view is created, so rows from an
        // earlier view do not remain.
        TableService.empty("DanmakuInfo");//清空弹幕表中的数据
        // Order matters. initView creates the adapters and the refresh listener that setListener
        // and initData depend on. initData calls xRefreshView.startRefresh, which only reaches
        // onRefresh once the listener from initView is set.
        initView(view);
        setListener();
        registerMReceiver();
        initData();
        return view;
    }

    public static boolean isShortVideoPause = true; //判断短视频是否暂停
    public static int shortvideoCurrentPosition;    //暂停时短视频的时间位置
    /**
     * Static, so it is reached through the class rather than an instance; VideoPauseTimer.onFinish
     * sets it back to null.
     */
    public static VideoPauseTimer videoPauseTimer;

    @Override
    public void onPause() {
        super.onPause();
        MDebug.debug(TAG, "onPause");
        // MobclickAgent page timing is paired: onResume starts the page and onPause ends it under
        // the same name.
        MobclickAgent.onPageEnd( "GeJiOnceFragment");//统计主界面
    }

    /**
     * show时调用
     */
    @Override
    public void onSupportVisible() {
        // Reapplies the same white status bar with dark text as immersionInit each time the
        // fragment becomes visible again.
        super.onSupportVisible();
        MDebug.debug(TAG, "onSupportVisible");
        StatusBarCompat.compat(getActivity(), 0xFFFFFFFF);//任意颜色
        BarTextColorUtils.StatusBarLightMode(getActivity());
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Hide时调用
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MDebug.debug(TAG, "onSupportInvisible");
    }

    @Override
    public void onStart() {
        super.onStart();
        MDebug.debug(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        MDebug.debug(TAG, "onResume");
        MobclickAgent.onPageStart("GeJiOnceFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        MDebug.debug(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the adapter's own receiver, then this fragment's MReceiver. mReceiver is
        // nulled so that a second call skips unregisterReceiver, which throws for a receiver that
        // is not registered.
        gejiOnceAdapter.unregisterMReceiver();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private ColumnAdapter mColumnAdapter;
    /**
     * Item list shared with gejiOnceAdapter. The follow, collect, vote and share handlers edit
     * entries in place at mPosition and then call notifyDataSetChanged.
     */
    private List<TwoMinutesBean> mdatas = new ArrayList<>();
    private ArrayList<JSONObject> mColumnArrayList = new ArrayList<>();
    private MHorizontalListView mHorizontalListView;
    private GejiOnceAdapter gejiOnceAdapter;
    /**
     * Vertical pager that snaps to one video per page.
     */
    private RecyclerViewPager mRecyclerViewPager;
    private XRefreshView xRefreshView;
    private SharePop mSharePop;
    /**
     * Id of the video whose comments are open. It is set when a row's comment button is tapped and
     * is used by every comment fetch, reply and post.
     */
    private String videoIdStr;
    /**
     * Non-null while the partition cooldown runs. Case 1000 only starts a new cooldown when this
     * is null, and onFinish clears it.
     */
    private MCountDownTimer mCountDownTimer;

    private MReceiver mReceiver;

    /**
     * Listens for three custom broadcast actions. The actual event is carried in the "action"
     * extra, which MReceiver checks separately for each action.
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.userinfo_change_action");
        intentFilter.addAction("packageName.newest_activity_action");
        intentFilter.addAction("packageName.callback_share_count_action");
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Builds both lists and both pull-to-refresh containers: the video pager with its load-more
     * footer, and the comment list with its own footer. Each starts with load more off until the
     * first response says whether more pages exist.
     */
    @Override
    public void initView(View view) {
        outsideLL = view.findViewById(R.id.outsideLL);
        commentRootLL = view.findViewById(R.id.commentRootLL);
        mHorizontalListView = (MHorizontalListView) view.findViewById(R.id.mHorizontalListView);

        easyTipDragView=view.findViewById(R.id.easy_tip_drag_view);

        zoneSelectLL=(LinearLayout)view.findViewById(R.id.zoneSelectLL);
        networkAnomalyRl = view.findViewById(R.id.networkAnomalyRl);
        partitionLL=(RelativeLayout)view.findViewById(R.id.partitionLL);
        hintRl = view.findViewById(R.id.hintRl);
        retryImg = view.findViewById(R.id.retryImg);
        addPartitionImg = view.findViewById(R.id.addPartitionImg);
        mRecyclerViewPager = (RecyclerViewPager) view.findViewById(R.id.mRecyclerViewPager);
        xRefreshView = view.findViewById(R.id.xrefreshview);
        commentInputTxt = view.findViewById(R.id.commentInputTxt);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Tuning for the pager's snap behaviour: how far a drag must go and how much a fling
        // carries before it moves on to the next video.
        mRecyclerViewPager.setTriggerOffset(0.3f);
        mRecyclerViewPager.setFlingFactor(0.2f);
        mRecyclerViewPager.setLayoutManager(linearLayoutManager);
        mRecyclerViewPager.setHasFixedSize(true);
        mRecyclerViewPager.setLongClickable(true);

        //栏目分区
        mColumnAdapter = new ColumnAdapter(mContext, mColumnArrayList);
        mHorizontalListView.setAdapter(mColumnAdapter);

        //短视频播放界面
        gejiOnceAdapter = new GejiOnceAdapter(mContext, R.layout.geji_once_video_item, mdatas);
        // Registers this fragment as the load-more listener, so reaching the end of the pager
        // calls onLoadMoreRequested.
        gejiOnceAdapter.setOnLoadMoreListener(this,
                mRecyclerViewPager);
        gejiOnceAdapter.setUpFetchEnable(false);
        // Load more stays off until case 1000 reads isfinal and either enables it or ends it.
        gejiOnceAdapter.setEnableLoadMore(false);
        gejiOnceAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerViewPager.setAdapter(gejiOnceAdapter);

        //设置刷新动画
        final CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setPullRefreshEnable(true);
        // XRefreshView handles only the pull-down refresh; paging is left to the adapter's
        // load-more footer.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                MobclickAgent.onEvent(mContext, "homepage_geji_refresh");
                // A refresh always restarts paging from page 1; case 1000 then moves page to 2 if
                // any items arrive.
                page = 1;
                MDebug.debug(TAG + "--onRefresh-页码: " + page);

                // Marks playback as paused and clears the adapter's end flag before the new feed
                // for partitionId is requested.
                isShortVideoPause = true;
                GejiOnceAdapter.isEnd = false;
                getActionOrNewsDataRefresh(partitionId);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });

        //评论界面显示
        shortVideoCommentRecyclerView = (RecyclerView) view.findViewById(R.id.shortVideoCommentRecyclerView);
        shortVideoCommentXrefreshview = (XRefreshView) view.findViewById(R.id.shortVideoCommentXrefreshview);
        shortVideoCommentRecyclerView.setHasFixedSize(true);
        shortVideoCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Comment list, shown inside commentRootLL once a row's comment button has been tapped.
        gejiOnceCommentAdapter = new GejiOnceCommentAdapter(R.layout.geji_once_comment_item, gejiOnceCommentDatas);
        gejiOnceCommentAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        gejiOnceCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Called when the comment list reaches its end; it fetches the page after
                // gejiOnceCommentLastId.
                getCommentGejiOnceLoad();
            }
        }, shortVideoCommentRecyclerView);
        gejiOnceCommentAdapter.setUpFetchEnable(false);
        gejiOnceCommentAdapter.setEnableLoadMore(false);
        gejiOnceCommentAdapter.setLoadMoreView(new CustomLoadMoreView());
        shortVideoCommentRecyclerView.setAdapter(gejiOnceCommentAdapter);
        // 设置刷新动画
        final CustomAnimationDrawableHeader commentHeader = new CustomAnimationDrawableHeader(mContext);
        shortVideoCommentXrefreshview.setCustomHeaderView(commentHeader);
        // Case 1012 turns pull refresh on this container off after every result. Each caller turns
        // it back on just before its own startRefresh.
        shortVideoCommentXrefreshview.setPullRefreshEnable(true);
        shortVideoCommentXrefreshview.setAutoLoadMore(false);
        shortVideoCommentXrefreshview.setPinnedTime(400);
        shortVideoCommentXrefreshview.setMoveForHorizontal(true);
        shortVideoCommentXrefreshview.setPullLoadEnable(false);
        shortVideoCommentXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pulling down reloads the first page of comments for videoIdStr.
                getCommentGejiOnceRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }


    /**
     * Requests the first 10 comments of the open video with lastId "0". The response returns as
     * case 1012, which replaces the list. Offline, only a toast is shown.
     */
    private void getCommentGejiOnceRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("id", DES.DesEncrypt(videoIdStr));//视频id
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));//每页的条数
            params.addQueryStringParameter("lastId", DES.DesEncrypt("0"));//下拉刷新为‘0’,上拉加载为最后一条数据ID
            MDebug.debug("getCommentGejiOnceRefresh", "videoIdStr: " + videoIdStr);
            getDataFragment(1012, "http://api.wharf.example//Gejionce/getCommentGejiOnceList", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Requests the next 10 comments after gejiOnceCommentLastId; the response returns as case
     * 1013, which appends them.
     */
    private void getCommentGejiOnceLoad() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("id", DES.DesEncrypt(videoIdStr));//视频id
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));//每页的条数
            MDebug.debug("getCommentGejiOnceLoad", "最后一条的ID: " + getGejiOnceCommentLastId() + "  videoIdStr:  " + videoIdStr);
            params.addQueryStringParameter("lastId", DES.DesEncrypt(getGejiOnceCommentLastId()));//下拉刷新为‘0’,上拉加载为最后一条数据ID
            getDataFragment(1013, "http://api.wharf.example//Gejionce/getCommentGejiOnceList", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            // Offline, the footer is reset and load more is re-enabled, so scrolling to the end
            // again makes another attempt.
            gejiOnceCommentAdapter.loadMoreComplete();
            gejiOnceCommentAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Next feed page to request on load more. It is reset to 1 on refresh and advanced by each
     * non-empty response. Example: a refresh sends p=1 and moves page to 2, then the first load
     * sends p=2 and moves it to 3.
     */
    private int page = 1;
    /**
     * Rows parsed from the latest feed refresh; reassigned in case 1000.
     */
    private ArrayList<JSONObject> datasList = new ArrayList<>();
    /**
     * Partition whose feed is shown; "0" is the recommend entry that initColumnAdapter puts first.
     * A partition tap changes it, and it is reset to "0" after login, logout, an added anchor or a
     * partition edit.
     */
    private String partitionId = "0";

    /**
     * Logs an analytics event, then asks for page number page of the current partition; the
     * response returns as case 1001.
     */
    @Override
    public void onLoadMoreRequested() {
        MobclickAgent.onEvent(mContext, "homepage_geji_upglide");
        getActionOrNewsDataLoad(partitionId);
    }

    /**
     * When online, fills the partition row from the cached list in UserState, or fetches the list
     * when nothing is cached, and then starts the feed refresh. When offline, it shows only the
     * network error view. The data-usage toast and the guide popup are decided outside the network
     * check.
     */
    @Override
    public void initData() {
        if (NetworkUtil.isNetwork(mContext)) {
            //获取本地存储分区数据
            if (UserState.getColumnDatas() == null || UserState.getColumnDatas().equals("")) {
                // A null or empty cache triggers getPartitionList, whose case 1002 builds the row
                // and saves the cache.
                getPartitionList();
            } else {
                ArrayList<JSONObject> myDatasList = new ArrayList<>();
                myDatasList = JsonUtils.getJSONArrayList(UserState.getColumnDatas());
                // The cached list was saved after initColumnAdapter had already put the recommend
                // entry at index 0. That entry is removed here because initColumnAdapter adds it
                // again, and keeping it would show recommend twice.
                myDatasList.remove(0);//移除推荐栏目
                initColumnAdapter(myDatasList);
            }
            // Fires the refresh listener set in initView, which loads page 1 for partitionId.
            xRefreshView.startRefresh();
        } else {
            hintRl.setVisibility(View.GONE);
            networkAnomalyRl.setVisibility(View.VISIBLE);
        }

        // With the flow-warning setting on, any network type other than "Wi-Fi" produces a one-off
        // toast.
        if (UserState.getIsOpenFlow()) {
            if(!NetworkUtil.getCurrentNetworkType().equals("Wi-Fi")){
                MToast.makeShortText("正在使用非wifi网络，请注意流量消耗");
            }
        }

        if (UserState.getIsOpenGejiOnceGuide()) {
         // Posted to the button so the guide popup is anchored after the view has been attached
         // and laid out.
         addPartitionImg.post(() -> new GejiOnceGuidancePop(mContext).initPoputWindow(addPartitionImg));
        }
    }


    /**
     * 将栏目分区添加到绑定的adapter中
     *
     * @param myDatasList
     */
    private void initColumnAdapter(ArrayList<JSONObject> myDatasList) {
        // First inserts a fixed recommend entry with id "0" at index 0 of the caller's own list.
        // Then each row is copied into a new JSONObject, with isChecked true only for id "0". A
        // row missing any of the four keys makes getString throw, and the catch leaves the adapter
        // as it was.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "0");
            jsonObject.put("name", "推荐");
            jsonObject.put("logoPath", "无");
            jsonObject.put("isSelected", "1");
            jsonObject.put("isChecked", true);
            // Changes the list passed in. Case 1002 and the partition editor rely on this when
            // they save that same list to UserState afterwards.
            myDatasList.add(0, jsonObject);

            ArrayList<JSONObject> newList = new ArrayList<>();
            for (int i = 0; i < myDatasList.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("id", myDatasList.get(i).getString("id"));
                jsonObject1.put("name", myDatasList.get(i).getString("name"));
                jsonObject1.put("logoPath", myDatasList.get(i).getString("logoPath"));
                jsonObject1.put("isSelected", myDatasList.get(i).getString("isSelected"));
                // Only the recommend entry starts checked, which matches the callers resetting
                // partitionId to "0".
                if (myDatasList.get(i).getString("id").equals("0")) {
                    jsonObject1.put("isChecked", true);
                } else {
                    jsonObject1.put("isChecked", false);
                }
                newList.add(jsonObject1);
            }
            MDebug.debug("未登录状态下的分区列表:  ", newList);

            if (mColumnAdapter != null) {
                mColumnAdapter.setDatas(newList);
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //这里是使HorizontalListView默认滚动到最左边
                    mHorizontalListView.scrollTo(0, 0);
                }
            };
            // The scroll to the left edge is posted through mHandler, so it runs on a later
            // message rather than inside this call, after setDatas.
            mHandler.post(runnable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取分区列表
     */
    private void getPartitionList() {
        // Asks for the partition list with fixed categoryId and order values; the response is
        // handled as case 1002. Offline, it closes any loading dialog and shows a toast.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("categoryId", DES.DesEncrypt("3"));
            params.addQueryStringParameter("order", DES.DesEncrypt("0"));
            getDataFragment(1002, "http://api.wharf.example//Partition/getPartitionList", params, HttpRequest.HttpMethod.GET);
        } else {
            LoadingDialog.closeLoading();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Clicks on the four plain buttons go to onClick. The partition row, the video row children,
     * pager scrolling and the comment rows each get their own listener here.
     */
    @Override
    public void setListener() {
        outsideLL.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
        retryImg.setOnClickListener(this);
        addPartitionImg.setOnClickListener(this);


        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while a previous partition change is still cooling down.
                if (isHorizontalListViewClickable) {
                    ArrayList<JSONObject> objectArrayList = new ArrayList<>();
                    try {
                        // The id of the tapped row becomes the partition that the refresh below
                        // loads.
                        partitionId = mColumnAdapter.getDataList().get(position).get("id").toString();
                        List<TwoMinutesBean> list = new ArrayList<TwoMinutesBean>();
                        // Hides any open comment panel, empties the feed and disables load more
                        // before refreshing, so the old partition's videos and footer state do not
                        // carry over.
                        commentRootLL.setVisibility(View.GONE);
                        gejiOnceAdapter.setUpFetchEnable(false);
                        gejiOnceAdapter.setEnableLoadMore(false);
                        gejiOnceAdapter.setLoadMoreView(new CustomLoadMoreView());
                        gejiOnceAdapter.replaceData(list);
                        // Started after partitionId is set, because onRefresh reads partitionId.
                        xRefreshView.startRefresh();
                        isHorizontalListViewClickable = false;

                        // Rebuilds the row list so that only the tapped entry is checked. The
                        // analytics event is chosen by id, and ids other than the six listed log
                        // no extra event.
                        List<JSONObject> mDataList = mColumnAdapter.getDataList();
                        for (int i = 0; i < mDataList.size(); i++) {
                            JSONObject object = new JSONObject();
                            object.put("id", mDataList.get(i).getString("id"));
                            object.put("name", mDataList.get(i).getString("name"));
                            object.put("logoPath", mDataList.get(i).getString("logoPath"));
                            object.put("isSelected", mDataList.get(i).getString("isSelected"));
                            // Compares each row's id with the tapped row's id. With ids "0", "2",
                            // "4" and a tap on position 1, only the row with "2" becomes checked.
                            if (mDataList.get(i).getString("id").equals(mDataList.get(position).get("id").toString())) {
                                if (mDataList.get(i).getString("id").equals("1")) {
                                    MobclickAgent.onEvent(mContext, "geji_beauty_click");
                                }
                                if (mDataList.get(i).getString("id").equals("7")) {
                                    MobclickAgent.onEvent(mContext, "geji_chiji_click");
                                }
                                if (mDataList.get(i).getString("id").equals("2")) {
                                    MobclickAgent.onEvent(mContext, "geji_lol_click");
                                }
                                if (mDataList.get(i).getString("id").equals("999")) {
                                    MobclickAgent.onEvent(mContext, "geji_moregame_click");
                                }
                                if (mDataList.get(i).getString("id").equals("0")) {
                                    MobclickAgent.onEvent(mContext, "geji_recommend_click");
                                }
                                if (mDataList.get(i).getString("id").equals("4")) {
                                    MobclickAgent.onEvent(mContext, "geji_wangzhe_click");
                                }
                                object.put("isChecked", true);
                            } else {
                                object.put("isChecked", false);
                            }
                            objectArrayList.add(object);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mColumnAdapter.setDatas(objectArrayList);
                }
            }
        });

        gejiOnceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is saved in mPosition before any request is sent, because the follow,
                // collect and vote response handlers read mdatas at mPosition when the reply
                // arrives.
                TwoMinutesBean bean = ((TwoMinutesBean) adapter.getItem(position));
                mPosition = position;
                switch (view.getId()) {
                    // Opens the author's user center with the author id as the "ID" extra; this
                    // does not require login.
                    case R.id.authorUserHeadImg:
                        try {
                            Intent intentUserMessage = new Intent(mContext, OtherUserCenterActivity.class);
                            intentUserMessage.putExtra("ID", bean.getAuthorId());
                            mContext.startActivity(intentUserMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.attentionLL:
                        if (UserState.getLoginStatus()) {
                            try {
                                // isFollow is compared as a string: "0" sends a follow request
                                // (case 1003), and any other value sends an unfollow (case 1004).
                                // Logged-out users are sent to login instead.
                                if (String.valueOf(bean.getIsFollow()).equals("0")) {
                                    addAttention(bean.getAuthorId());
                                } else {
                                    delUserFans(bean.getAuthorId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case R.id.voteLL:
                        if (UserState.getLoginStatus()) {
                            try {
                                // Voting first reloads the user info. Case 1007 stores it and then
                                // calls postVoteArticle for the item at mPosition.
                                getUserInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case R.id.collectLL:
                        if (UserState.getLoginStatus()) {
                            try {
                                // Same toggle as follow: isCollect "0" adds a collect (case 1005),
                                // and anything else removes it (case 1006).
                                if (String.valueOf(bean.getIsCollect()).equals("0")) {
                                    addCollect(bean.getId());
                                } else {
                                    delCollect(bean.getId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case R.id.shareLL:
                        try {
                            // The share popup gets the tapped item's title, shareUrl and thumb.
                            // The share count only rises later, when the share callback broadcast
                            // reaches MReceiver.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("title", bean.getTitle());
                            jsonObject.put("shareUrl", bean.getShareUrl());
                            jsonObject.put("thumb", bean.getThumb());
                            MDebug.debug(TAG + "分享", jsonObject.toString());
                            showSharePop(zoneSelectLL, jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.commentRL:
                        // Opens the comment panel for this video. Pull refresh is re-enabled first
                        // because case 1012 turns it off, and startRefresh then triggers
                        // getCommentGejiOnceRefresh.
                        videoIdStr = bean.getId();
                        commentRootLL.setVisibility(View.VISIBLE);
                        shortVideoCommentXrefreshview.setPullRefreshEnable(true);
                        shortVideoCommentXrefreshview.startRefresh();
                        break;
                }
            }
        });

        mRecyclerViewPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When the pager stops, a broadcast reports whether the settled page is the last
                // one. Example: with 10 items and item 9 the last fully visible, the extra is the
                // load-end value; with item 4 it is the load-more value.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE----3");
                        // The stored playback position is reset whenever scrolling stops.
                        shortvideoCurrentPosition = 0;
                        Intent video_pause_action = new Intent("packageName.once_geji_video_play_action");
                        // 获取最后一个完全显示的ItemPosition
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                        // findLastCompletelyVisibleItemPosition gives -1 when no item is fully
                        // visible. An empty list (count 0) therefore compares -1 with -1 and is
                        // reported as the end.
                        int totalItemCount = layoutManager.getItemCount();
                        // 判断是否滚动到底部
                        if (lastVisibleItem == (totalItemCount - 1)) {
                            Log.e("videoTest", "滑到底了");
                            video_pause_action.putExtra("action", "packageName.once_geji_load_end");
                        } else {
                            video_pause_action.putExtra("action", "packageName.once_geji_load_more");
                        }
                        mContext.sendBroadcast(video_pause_action);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动屏幕的时候
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL--1");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:  //松开屏幕，界面飞起来的时候
                        Log.e("videoTest", "SCROLL_STATE_FLING---2");
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx>0则表示右滑, dx<0表示左滑, dy<0表示上滑, dy>0表示下滑
                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
        gejiOnceCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment opens a reply box only for comments without a beUserName. A
                // top-level comment (pid "0") passes its own id as both beId and pid, while a
                // reply passes its own id and its parent's pid. Example: comment 41 with pid "0"
                // gives beId 41 and pid 41; comment 77 with pid "41" gives beId 77 and pid 41.
                if (UserState.getLoginStatus()) {
                    GejiOnceCommentItemBean bean = (GejiOnceCommentItemBean) adapter.getItem(position);
                    if (bean.getBeUserName() == null || bean.getBeUserName().equals("")) {
                        if (bean.getPid().equals("0")) {
                            inputReplyComments("@" + bean.getUserName(), shortVideoCommentXrefreshview, bean.getId(), bean.getId());
                        } else {
                            inputReplyComments("@" + bean.getUserName(), shortVideoCommentXrefreshview, bean.getId(), bean.getPid());
                        }
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        gejiOnceCommentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                GejiOnceCommentItemBean bean = (GejiOnceCommentItemBean) adapter.getItem(position);
                if (UserState.getLoginStatus()) {
                    // Long press opens the report dialog with the comment's id, author, user name
                    // and text. Returning true consumes the event, so no click follows it.
                    new ShortVideoInformDialog(mContext, bean.getId(), bean.getAuthorId(), bean.getUserName(), bean.getContent()).show();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                return true;
            }
        });
    }


    /**
     * 弹出回复评论的输入框
     */
    public void inputReplyComments(String hintStr, View popView, String beId, String pid) {
        // Shows the input box with hintStr as its hint. The typed text goes to replyComments
        // together with the tapped comment's beId and pid.
        CommentFun.inputComment(hintStr, mContext, commentInputTxt, popView, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String comment) {
                replyComments(comment, beId, pid);
            }
        });
    }

    /**
     * 回复别人的评论
     *
     * @param comment
     */
    private void replyComments(String comment, String beId, String pid) {
        // Posts a reply under videoIdStr; on success, case 1011 reloads the comment list from the
        // first page.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", DES.DesEncrypt((videoIdStr)));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            params.addBodyParameter("beCommentContent", DES.DesEncrypt(comment));
            params.addBodyParameter("beId", DES.DesEncrypt(beId));//被评论的id
            params.addBodyParameter("pid", DES.DesEncrypt(pid));//被评论的pid
            MDebug.debug(TAG + "回复别人评论", "objectId:  " + videoIdStr +
                    "  beCommentContent: " + comment + "  beId: " + beId + "  pid: " + pid);
            getDataFragment(1011, "http://api.wharf.example//Comment/replyComments", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 分享
     *
     * @param view
     * @param jsonObject
     */
    private void showSharePop(View view, JSONObject jsonObject) {
        // A new SharePop is built on every call, so it carries the current item's JSON; the null
        // branch only drops the old reference.
        if (mSharePop != null) {
            mSharePop = null;
        }
        mSharePop = new SharePop(mContext, jsonObject);
        mSharePop.init();
        mSharePop.showMoreWindow(view, 100);
    }


    /**
     * Routes each response by msg.what, which is the code the request passed to getDataFragment,
     * with the body in the "json" bundle entry. Most cases check that JsonUtils.getStatus is 1
     * before reading data, and otherwise show the server's error text.
     */
    @Override
    public void handleMsgFragment(Message msg) {
        String json = msg.getData().getString("json");
        int what = msg.what;
        switch (what) {
            case 1000://下拉刷新
                // The refresh header is stopped as successful first. It is stopped again as failed
                // below if parsing throws or the status is not 1.
                shortvideoCurrentPosition = 0;
                xRefreshView.stopRefresh(true);
                MDebug.debug(TAG + "-下拉刷新--json-", json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        MDebug.debug("isfinal", "下拉刷新" + JsonUtils.getJSONObject(json, "data").getString("isfinal").toString());
                        // isfinal "0" ends paging and disables load more; any other value leaves
                        // the footer ready for the next page.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            MDebug.debug("鸽叽一下加载数据", "下拉刷新----已经没有更多数据了");
                            gejiOnceAdapter.loadMoreEnd();
                            gejiOnceAdapter.setEnableLoadMore(false);
                        } else {
                            MDebug.debug("鸽叽一下加载数据", "下拉刷新----还有下页数据");
                            gejiOnceAdapter.loadMoreComplete();
                            gejiOnceAdapter.setEnableLoadMore(true);
                        }
                        datasList.clear();
                        datasList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // A non-empty page shows the feed and replaces the adapter data. An empty
                        // page shows hintRl and sets isHint, which the partition editor later uses
                        // to restore this state.
                        if (datasList.size() > 0) {
                            isHint = false;
                            xRefreshView.setVisibility(View.VISIBLE);
                            hintRl.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            // page moves from 1 to 2, so the first load more asks for p=2.
                            page += 1;
                            MDebug.debug(TAG + "--下拉刷新-页码: " + page);
                            Gson gson = new Gson();
                            List<TwoMinutesBean> list = new ArrayList<TwoMinutesBean>();
                            for (int i = 0; i < datasList.size(); i++) {
                                TwoMinutesBean info = gson.fromJson(datasList.get(i).toString(),
                                        TwoMinutesBean.class);
                                list.add(info);
                            }
                            if (gejiOnceAdapter != null) {
                                MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", datasList);
                                gejiOnceAdapter.replaceData(list);
                            }
                        } else {
                            hintRl.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            isHint = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        xRefreshView.stopRefresh(false);
                    }
                } else {
                    xRefreshView.stopRefresh(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                // Runs after every refresh response, including failures, whenever no cooldown is
                // active. MCountDownTimer(10) lasts 10 × 100 = 1000 ms, and its onFinish
                // re-enables partition taps.
                if (mCountDownTimer == null) {
                    mCountDownTimer = new MCountDownTimer(10);
                    mCountDownTimer.start();
                }
                break;
            case 1001://上拉加载
                MLogger.json(json);
                MDebug.debug(TAG + "----上拉加载--json:  ", json);
                try {
                    // Same isfinal rule as the refresh. Rows are appended with addData, and page
                    // only advances when rows arrived, so an empty page requests the same page
                    // number next time.
                    if (JsonUtils.getStatus(json) == 1) {
                        MDebug.debug("isfinal", "上拉加载" + JsonUtils.getJSONObject(json, "data").getString("isfinal").toString());
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            MDebug.debug("鸽叽一下加载数据", "上拉加载---已经没有更多数据了");
                            gejiOnceAdapter.loadMoreEnd();
                            gejiOnceAdapter.setEnableLoadMore(false);
                        } else {
                            MDebug.debug("鸽叽一下加载数据", "上拉加载---还有下页数据");
                            gejiOnceAdapter.loadMoreComplete();
                            gejiOnceAdapter.setEnableLoadMore(true);
                        }
                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (mNewsList.size() > 0) {
                            page += 1;
                            MDebug.debug(TAG + "--上拉加载--页码: " + page);
                            MLogger.v("mNewsList--:" + mNewsList);
                            Gson gson = new Gson();
                            List<TwoMinutesBean> list = new ArrayList<TwoMinutesBean>();
                            for (int i = 0; i < mNewsList.size(); i++) {
                                TwoMinutesBean info = gson.fromJson(mNewsList.get(i).toString(),
                                        TwoMinutesBean.class);
                                list.add(info);
                            }
                            if (gejiOnceAdapter != null) {
                                gejiOnceAdapter.addData(list);
                            }
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                        // A failed status or a parsing error puts the footer into its failure
                        // state.
                        gejiOnceAdapter.loadMoreFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    gejiOnceAdapter.loadMoreFail();
                }
                break;
            case 1002:
                // Partition list response. Entries whose id also appears in the cached
                // not-activated list are moved from the followed list into mDifferJsonArrayList,
                // which then replaces that cache. The remaining entries fill the partition row and
                // are saved as the column cache.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "我关注的主播--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        ArrayList<JSONObject> mFollowUserDatasList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        ArrayList<JSONObject> mCacheNotActivatedZone = JsonUtils.getJSONArrayList(UserState.getNotActivatedZone());//缓存的未激活分区列表
                        MDebug.debug(TAG, "本地缓存的已选分区数据:  " + mFollowUserDatasList.toString());
                        MDebug.debug(TAG, "本地缓存的未激活分区数据:  " + mCacheNotActivatedZone.toString());
                        ArrayList<JSONObject> mDifferJsonArrayList = new ArrayList<>();//已选分区与未激活分区相同的数据
                        for (int i = 0; i < mCacheNotActivatedZone.size(); i++) {
                            for (int j = 0; j < mFollowUserDatasList.size(); j++) {
                                if (mFollowUserDatasList.get(j).getString("id").equals(mCacheNotActivatedZone.get(i).getString("id"))) {
                                    mDifferJsonArrayList.add(mFollowUserDatasList.get(j));
                                    // The matched entry is taken out of the followed list, so that
                                    // entry does not appear in the partition row.
                                    mFollowUserDatasList.remove(j);
                                }
                            }
                        }
                        MDebug.debug(TAG, "赛选后最新的已选分区数据:  " + mFollowUserDatasList.toString());
                        UserState.setNotActivatedZone(mDifferJsonArrayList.toString());
                        MDebug.debug(TAG, "赛选后最新的未激活分区数据:  " + mDifferJsonArrayList.toString());
                        mColumnArrayList.clear();
                        // initColumnAdapter inserts recommend at index 0 of this same list, so the
                        // saved column cache starts with recommend; initData and the editor strip
                        // it off again.
                        initColumnAdapter(mFollowUserDatasList);
                        UserState.setColumnDatas(mFollowUserDatasList.toString());//推荐已加在最前
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1003://关注
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "关注:  " + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        // Every loaded item by the same author is marked as followed, not only the
                        // tapped one. Example: if items 0 and 3 share an author and item 3 was
                        // tapped, both get isFollow 1.
                        for (int i = 0; i < mdatas.size(); i++) {
                            if (mdatas.get(i).getAuthorId().equals(mdatas.get(mPosition).getAuthorId())) {
                                mdatas.get(i).setIsFollow(1);
                            }
                        }
                        mdatas.get(mPosition).setIsFollow(1);
                        gejiOnceAdapter.notifyDataSetChanged();
                        // Tells other screens, through the user-info broadcast, that a follow was
                        // added.
                        Intent intent = new Intent("packageName.userinfo_change_action");
                        intent.putExtra("action", "packageName.attention_new_thing");
                        mContext.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1004://取消关注
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注:   " + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        // Mirrors the follow case, setting isFollow to 0 on every loaded item by
                        // the tapped author.
                        for (int i = 0; i < mdatas.size(); i++) {
                            if (mdatas.get(i).getAuthorId().equals(mdatas.get(mPosition).getAuthorId())) {
                                mdatas.get(i).setIsFollow(0);
                            }
                        }
                        mdatas.get(mPosition).setIsFollow(0);
                        gejiOnceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1005://收藏
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏:  " + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        // The count is stored as a string, so "12" becomes "13". A non-numeric
                        // value throws, is caught, and the item is left unchanged.
                        int count = Integer.parseInt(mdatas.get(mPosition).getCollectCount().toString()) + 1;
                        mdatas.get(mPosition).setCollectCount("" + count);
                        mdatas.get(mPosition).setIsCollect(1);
                        gejiOnceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1006://取消收藏
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消收藏:  " + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        // Same as the collect case but subtracts one: "13" becomes "12" and
                        // isCollect goes to 0.
                        int count = Integer.parseInt(mdatas.get(mPosition).getCollectCount().toString()) - 1;
                        mdatas.get(mPosition).setCollectCount("" + count);
                        mdatas.get(mPosition).setIsCollect(0);
                        gejiOnceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1007://个人中心
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "个人信息:  " + json);
                // The fetched user info is saved to UserState before the vote for the item at
                // mPosition is sent; the vote result arrives as case 1008.
                if (JsonUtils.getStatus(json) == 1) {
                    MDebug.debug(mContext, "个人中心用户信息: " + JsonUtils.getJSONObject(json, "data").toString());
                    UserState.setUserInfo(json);
                    Gson gson = new Gson();
                    LoginInfoBean info = gson.fromJson(UserState.getUserInfo(), LoginInfoBean.class);
                    postVoteArticle(mdatas.get(mPosition).getId());
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1008://投票
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "投蛋成功: " + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeShortText(R.string.ticket_succeed);
                    try {
                        // A successful vote adds one to the item's ticket count, parsed from its
                        // string form as in the collect case.
                        int count = Integer.parseInt(mdatas.get(mPosition).getTicketCount().toString()) + 1;
                        mdatas.get(mPosition).setTicketCount("" + count);
                        gejiOnceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1009:
                // Result of the share-count report. Only errors reach the user; success is just
                // logged.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "分享回调--json-:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MDebug.debug(mContext, "---分享回调成功---");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1010:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "发布评论---:" + json);
                // A new top-level comment or reply reloads the comment list from the first page.
                // Pull refresh is re-enabled because case 1012 turned it off.
                if (JsonUtils.getStatus(json) == 1) {
                    shortVideoCommentXrefreshview.setPullRefreshEnable(true);
                    shortVideoCommentXrefreshview.startRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1011:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "回复别人---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    shortVideoCommentXrefreshview.setPullRefreshEnable(true);
                    shortVideoCommentXrefreshview.startRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1012://评论下拉刷新
                // Turned off for every result, so the list cannot be pulled again until a code
                // path re-enables it just before its own startRefresh.
                shortVideoCommentXrefreshview.setPullRefreshEnable(false);
                MDebug.debug(" 鸽叽一下评论-下拉刷新--json: ", json);

                if (JsonUtils.getStatus(json) == 1) {
                    shortVideoCommentXrefreshview.stopRefresh(true);
                    try {
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            gejiOnceCommentAdapter.loadMoreEnd();
                            gejiOnceCommentAdapter.setEnableLoadMore(false);
                            MDebug.debug("鸽叽评论", "下拉刷新没有更多数据了");
                        } else {
                            gejiOnceCommentAdapter.loadMoreComplete();
                            gejiOnceCommentAdapter.setEnableLoadMore(true);
                            MDebug.debug("鸽叽评论", "下拉刷新有更多数据了");
                        }
                        // The previous rows are dropped and replaced by this page. Only a
                        // non-empty page moves the cursor to the id of its last row.
                        gejiOnceCommentDatasArrayList.clear();
                        gejiOnceCommentDatasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (gejiOnceCommentDatasArrayList.size() > 0) {
                            gejiOnceCommentLastId = gejiOnceCommentDatasArrayList.get(gejiOnceCommentDatasArrayList.size() - 1).get("id").toString();
                        }
                        Gson gson = new Gson();
                        List<GejiOnceCommentItemBean> list = new ArrayList<GejiOnceCommentItemBean>();
                        for (int i = 0; i < gejiOnceCommentDatasArrayList.size(); i++) {
                            GejiOnceCommentItemBean commentBean = gson.fromJson(gejiOnceCommentDatasArrayList.get(i).toString(),
                                    GejiOnceCommentItemBean.class);
                            list.add(commentBean);
                        }
                        if (gejiOnceCommentAdapter != null) {
                            // replaceData swaps the whole list, so comments shown for a previously
                            // opened video are removed.
                            gejiOnceCommentAdapter.replaceData(list);
                        }
                    } catch (Exception e) {
                        shortVideoCommentXrefreshview.stopRefresh(false);
                        e.printStackTrace();
                    }
                } else {
                    shortVideoCommentXrefreshview.stopRefresh(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1013://一级评论上拉加载
                MDebug.debug(" 鸽叽一下评论-上拉加载--json-:", json);
                try {
                    // Same isfinal handling as case 1012. New rows are appended with addData after
                    // the cursor moves to the last new id.
                    if (JsonUtils.getStatus(json) == 1) {
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            gejiOnceCommentAdapter.loadMoreEnd();
                            gejiOnceCommentAdapter.setEnableLoadMore(false);
                            MDebug.debug("鸽叽评论", "上拉加载没有更多数据了");
                        } else {
                            gejiOnceCommentAdapter.loadMoreComplete();
                            gejiOnceCommentAdapter.setEnableLoadMore(true);
                            MDebug.debug("鸽叽评论", "上拉加载有更多数据了");
                        }
                        ArrayList<JSONObject> mList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // 如果返回数组为空，最后一条ID为上一最后一条ID
                        if (mList.size() > 0) {
                            gejiOnceCommentLastId = mList.get(mList.size() - 1).get("id").toString();
                        }
                        List<GejiOnceCommentItemBean> list = new ArrayList<>();
                        Gson gson = new Gson();
                        for (int i = 0; i < mList.size(); i++) {
                            GejiOnceCommentItemBean info = gson.fromJson(mList.get(i).toString(),
                                    GejiOnceCommentItemBean.class);
                            list.add(info);
                        }
                        if (gejiOnceCommentAdapter != null) {
                            gejiOnceCommentAdapter.addData(list);
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                        // A failed status or parse error leaves the cursor unchanged and puts the
                        // comment footer into its failure state.
                        gejiOnceCommentAdapter.loadMoreFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    gejiOnceCommentAdapter.loadMoreFail();
                }
                break;
        }
    }

    /**
     * Reports a completed share for videoId; the result is handled as case 1009.
     */
    private void callbackShareCount(String videoId) {
        if (NetworkUtil.isNetwork(mContext)) {
            //**************************分享回调开始****************************//
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + videoId);
            params.addQueryStringParameter("objectId", DES.DesEncrypt((videoId)));
            getDataFragment(1009, "http://api.wharf.example//Article/callbackShareCount", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 这里是求票接口
     */
    private void postVoteArticle(String id) {
        // Sends the vote for the given item id with a fixed objectType; the response is case 1008.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "资讯id----" + id);
            params.addBodyParameter("id", DES.DesEncrypt((id)));//id
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            getDataFragment(1008, "http://api.wharf.example//PlayTicket/postVoteArticle", params, HttpRequest.HttpMethod.POST);
        } else {
            // On this path the loading dialog that getUserInfo opened is still showing, so it is
            // closed here.
            LoadingDialog.closeLoading();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 这里是获取用户信息接口
     */
    private void getUserInfo() {
        // Opens the loading dialog that case 1007 closes once the user info arrives.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            getDataFragment(1007, "http://api.wharf.example/user/index", params, HttpRequest.HttpMethod.POST);
        } else {
            LoadingDialog.closeLoading();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 这里是收藏
     */
    private void addCollect(String id) {
        // Collect request for the item id; case 1005 closes the dialog and raises the count.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + id);
            params.addBodyParameter("objectId", DES.DesEncrypt((id)));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            getDataFragment(1005, "http://api.wharf.example//Collect/addCollect", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 这里是取消收藏
     */
    private void delCollect(String id) {
        // Uncollect request for the item id; case 1006 closes the dialog and lowers the count.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + id);
            params.addBodyParameter("objectId", DES.DesEncrypt((id)));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            getDataFragment(1006, "http://api.wharf.example//Collect/delCollect", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 这里是取消关注
     */
    private void delUserFans(String belAnchorId) {
        // Unfollow request for the author id with a fixed type value; case 1004 closes the dialog
        // and clears isFollow.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + belAnchorId);
            params.addBodyParameter("befollowed", DES.DesEncrypt((belAnchorId)));
            params.addBodyParameter("type", DES.DesEncrypt("1"));
            getDataFragment(1004, "http://api.wharf.example//UserFans/delUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 这里是关注
     */
    private void addAttention(String belAnchorId) {
        // Follow request for the author id with a fixed type value; case 1003 closes the dialog,
        // sets isFollow and broadcasts the change.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + belAnchorId);
            params.addBodyParameter("befollowed", DES.DesEncrypt((belAnchorId)));
            params.addBodyParameter("type", DES.DesEncrypt("1"));
            getDataFragment(1003, "http://api.wharf.example//UserFans/addUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 这里是输入一级评论
     *
     * @param view
     */
    public void inputComment(View view) {
        // Opens the input for a top-level comment, anchored to the given view with xRefreshView
        // passed alongside. The submitted text goes to addComments.
        CommentFun.inputComment(mContext, xRefreshView, view, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String comment) {
                addComments(comment);
            }
        });
    }

    /**
     * 添加一级评论
     *
     * @param comment
     */
    private void addComments(String comment) {
        // Posts a top-level comment for videoIdStr; on success, case 1010 reloads the comment
        // list.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + videoIdStr);
            params.addBodyParameter("objectId", DES.DesEncrypt((videoIdStr)));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            params.addBodyParameter("content", DES.DesEncrypt(comment));
            getDataFragment(1010, "http://api.wharf.example//Comment/addComments", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Logs the call and returns whatever the base class decides.
        MDebug.debug("onBackPressedSupport", "onBackPressedSupport");
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commentInputTxt:
                // Writing a comment requires login; logged-out users are sent to the login screen.
                if (UserState.getLoginStatus()) {
                    inputComment(commentInputTxt);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.retryImg:
                // Retry checks the network again. Online, it shows the feed and restarts the
                // refresh; offline, it keeps the error view and shows a toast.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    xRefreshView.startRefresh();
                } else {
                    xRefreshView.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    networkAnomalyRl.setVisibility(View.VISIBLE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;
            case R.id.outsideLL:
                // Tapping outside the panel only hides it; the comments stay in the adapter.
                commentRootLL.setVisibility(View.GONE);
                break;
            case R.id.addPartitionImg:
                // Switches to the partition editor. Not-activated partitions become its add list,
                // and the cached column list, without its leading recommend entry, becomes its
                // drag list.
                zoneSelectLL.setVisibility(View.VISIBLE);
                partitionLL.setVisibility(View.GONE);
                xRefreshView.setVisibility(View.GONE);
                hintRl.setVisibility(View.GONE);
                ArrayList<JSONObject> myNotActivatedZoneList = JsonUtils.getJSONArrayList(UserState.getNotActivatedZone());
                easyTipDragView.setAddData(UserState.getZoneList(myNotActivatedZoneList));
                ArrayList<JSONObject> myActivatedZoneList= JsonUtils.getJSONArrayList(UserState.getColumnDatas());
                // The isEmpty check keeps remove(0) from throwing when there is no cached column
                // list.
                if (!myActivatedZoneList.isEmpty()) {
                    myActivatedZoneList.remove(0);//移除推荐栏目
                }
                easyTipDragView.setDragData(UserState.getZoneList(myActivatedZoneList));
                easyTipDragView.setSelectedListener(new TipItemView.OnSelectedListener() {
                            @Override
                            public void onTileSelected(Tip tip, int index, View selectedTip) {

                            }
                        });
                  // Called on each intermediate change; it only logs.
                  easyTipDragView.setDataResultCallback(new EasyTipDragView.OnDataChangeResultCallback() {
                      @Override
                      public void onDataChangeResult(ArrayList<Tip> DragtipList) {
                          Log.i("heheda","每次数据改变后的回调:  "+DragtipList.toString());

                      }
                  });
              easyTipDragView.setOnCompleteCallback(new EasyTipDragView.OnCompleteCallback() {
                  @Override
                  public void onComplete(ArrayList<Tip> tipList) {
                      // A null list skips saving and refreshing, but the views below are still
                      // restored.
                      if (tipList != null){
                              try{
                                  Log.i("heheda","确定按钮后最终数据的回调:  "+tipList.toString());
                                  // The edited tips are turned into rows, and initColumnAdapter
                                  // prepends recommend to that same list before it is saved. The
                                  // feed then goes back to partition "0" and reloads.
                                  ArrayList<JSONObject> mFianllyDragList = UserState.getTipsList(tipList);

                                  initColumnAdapter(mFianllyDragList);
                                  UserState.setColumnDatas(mFianllyDragList.toString());//推荐已加在最前
                                  partitionId = "0";
                                  xRefreshView.startRefresh();

                              }catch (Exception e){
                                  e.printStackTrace();
                              }
                          }
                      zoneSelectLL.setVisibility(View.GONE);
                      partitionLL.setVisibility(View.VISIBLE);
                      // Restores whichever of the empty hint or the feed was showing before the
                      // editor opened, using isHint from the last refresh.
                      if(isHint){
                          hintRl.setVisibility(View.VISIBLE);
                          xRefreshView.setVisibility(View.GONE);
                          networkAnomalyRl.setVisibility(View.GONE);
                      }else{
                          xRefreshView.setVisibility(View.VISIBLE);
                          networkAnomalyRl.setVisibility(View.GONE);
                          hintRl.setVisibility(View.GONE);
                      }
                  }
              });
              // The editor opens only after all three callbacks have been set.
              easyTipDragView.open();
                break;
        }
    }

    private void getActionOrNewsDataRefresh(String partitionId) {
        // Always requests page 1 with 10 items for the given partition; the response is case 1000.
        // Offline, partition taps are re-enabled here because no response will arrive to start the
        // cooldown.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("p", DES.DesEncrypt("1"));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            params.addQueryStringParameter("partitionId", DES.DesEncrypt(partitionId));//分区ID
            getDataFragment(1000, "http://api.wharf.example//Gejionce/getGejiOnceList", params, HttpRequest.HttpMethod.GET);
        } else {
            isHorizontalListViewClickable = true;
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    private void getActionOrNewsDataLoad(String partitionId) {
        // Requests the current value of page. Example: after one refresh and one successful load,
        // page is 3, so this sends p=3. The response is case 1001.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("p", DES.DesEncrypt("" + page));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            params.addQueryStringParameter("partitionId", DES.DesEncrypt(partitionId));//分区ID
            getDataFragment(1001, "http://api.wharf.example//Gejionce/getGejiOnceList", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText("上拉加载---" + mContext.getString(R.string.network_anomaly));
        }
    }


    @Override
    protected void immersionInit() {
        StatusBarCompat.compat(getActivity(), 0xFFFFFFFF);//任意颜色
        BarTextColorUtils.StatusBarLightMode(getActivity());
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Registered in registerMReceiver and removed in onDestroyView. It checks the intent's action
     * first and the "action" extra second.
     */
    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.userinfo_change_action")) {//登录 退出用户信息变化
                // Login and logout do the same work: close the editor, show the feed, refetch
                // partitions and reload the recommend feed.
                if (action.equals("packageName.login_successfully_action")) {
                    zoneSelectLL.setVisibility(View.GONE);
                    partitionLL.setVisibility(View.VISIBLE);
                    xRefreshView.setVisibility(View.VISIBLE);
                    MDebug.debug(TAG, "登录成功");
                    getPartitionList();
                    partitionId = "0";
                    xRefreshView.startRefresh();
                }
                if (action.equals("packageName.logout_successfully_action")) {
                    zoneSelectLL.setVisibility(View.GONE);
                    partitionLL.setVisibility(View.VISIBLE);
                    xRefreshView.setVisibility(View.VISIBLE);
                    MDebug.debug(TAG, "退出登录");
                    getPartitionList();
                    partitionId = "0";
                    xRefreshView.startRefresh();
                }
            }
            if (intent.getAction().equals("packageName.newest_activity_action")) {
                // A newly added anchor triggers a partition refetch and a reload of the recommend
                // feed.
                if (action.equals("packageName.add_anchor_successfully")) {//添加主播成功
                    MDebug.debug(TAG, "添加主播成功");
                    getPartitionList();
                    partitionId = "0";
                    xRefreshView.startRefresh();
                }
            }
            if (intent.getAction().equals("packageName.callback_share_count_action")) {
                // Raises the share count of the item at mPosition, the last row whose child button
                // was tapped, then reports the share to the server.
                MDebug.debug(mContext, "分享成功回调");
                try {
                    int count = Integer.parseInt(mdatas.get(mPosition).getShareCount().toString()) + 1;
                    mdatas.get(mPosition).setShareCount("" + count);
                    gejiOnceAdapter.notifyDataSetChanged();
                    callbackShareCount(mdatas.get(mPosition).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static countdown measured in seconds: VideoPauseTimer(5) runs 5 × 1000 = 5000 ms with
     * one-second ticks. It acts only when it finishes.
     */
    public static class VideoPauseTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以“秒”为单位倒计时的总数
         */
        public VideoPauseTimer(long millisInFuture) {
            // 参数表示 millisInFuture秒，间隔1秒调用一次onTick()
            super(millisInFuture * 1000, 1000);
        }

        //倒计时结束时调用
        @Override
        public void onFinish() {
            // Clears the static field so it no longer holds the finished timer.
            if (GeJiOnceFragment.videoPauseTimer != null) {
                GeJiOnceFragment.videoPauseTimer = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * 切换分区后的冷却计时，结束后横向列表恢复可点击
     */
    public class MCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以100毫秒为单位倒计时的总数
         */
        public MCountDownTimer(long millisInFuture) {
            // 间隔1秒调用一次onTick()
            super(millisInFuture * 100, 1000);
        }

        //倒计时结束时调用
        @Override
        public void onFinish() {
            // Re-enables partition taps and clears the field, so case 1000 can start a new
            // cooldown after the next refresh.
            isHorizontalListViewClickable = true;
            if (mCountDownTimer != null) {
                mCountDownTimer = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining milliseconds as a toast on each tick.
            MToast.makeShortText("" + millisUntilFinished);
        }
    }
}
