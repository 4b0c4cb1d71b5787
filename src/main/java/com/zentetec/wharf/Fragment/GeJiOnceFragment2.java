/*
 * Shows a vertically paged feed of short videos for one partition, with a slide-up comment panel
 * and per-video actions: author page, share, follow, vote and collect. Each network call goes
 * through getDataFragment with a numeric code and parameters passed through DES.DesEncrypt, and
 * each JSON reply is handled in handleMsgFragment under the case with the same code, which updates
 * the lists and adapters. Video pages are fetched by the page number kept in page, and comments by
 * the cursor kept in gejiOnceCommentLastId. mPosition, set on each tap, tells the later reply
 * handlers and the share broadcast which video to update.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.activity.OtherUserCenterActivity;
import com.zentetec.wharf.adapter.GejiOnceAdapter;
import com.zentetec.wharf.adapter.GejiOnceCommentAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.GejiOnceCommentItemBean;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.bean.TwoMinutesBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.easytagdragview.bean.Tip;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements RequestLoadMoreListener so the video adapter calls onLoadMoreRequested when its
 * footer is reached; the comment adapter uses its own anonymous listener instead.
 */
public class GeJiOnceFragment2 extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "鸽叽一下";
    /**
     * Static, so it is shared by every instance and readable from other classes; a pull-down
     * refresh sets it back to true before the list is fetched again.
     */
    public static boolean isShortVideoPause = true;
    /**
     * Static and reset to 0 both when a refresh reply arrives and each time the pager stops
     * scrolling.
     */
    public static int shortvideoCurrentPosition;
    private RelativeLayout outsideLL, networkAnomalyRl, hintRl;
    private RecyclerViewPager mRecyclerViewPager;
    /**
     * Set from getActivity() in onCreateView and used for every view, dialog, broadcast and
     * receiver registration that follows, so none of those steps may run before onCreateView.
     */
    private Activity mContext;
    private XRefreshView xRefreshView;
    private GejiOnceAdapter gejiOnceAdapter;
    private ImageView retryImg;
    private LinearLayout commentRootLL;
    private TextView commentInputTxt;
    private List<Tip> finalyTip;

    private XRefreshView shortVideoCommentXrefreshview;
    private RecyclerView shortVideoCommentRecyclerView;


    //分享
    private SharePop mSharePop;
    //频道分类ID
    private String partitionId = "0";
    /**
     * Page name reported to MobclickAgent, pairing onPageStart in onResume with onPageEnd in
     * onPause.
     */
    private final String mPageName = "NewestFragment";
    /**
     * Starts as true and is set back to true when the post-refresh timer finishes or when a
     * refresh finds no network.
     */
    private boolean isHorizontalListViewClickable = true;

    /**
     * Cursor for comment paging: the id of the last comment received, which the load-more request
     * sends as lastId.
     */
    public String getGejiOnceCommentLastId() {
        return gejiOnceCommentLastId;
    }

    /**
     * Called by both comment reply cases with the id of the final item of a non-empty page; an
     * empty page leaves the cursor unchanged.
     */
    public void setGejiOnceCommentLastId(String gejiOnceCommentLastId) {
        this.gejiOnceCommentLastId = gejiOnceCommentLastId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.gejionce_layout2, null);
        mContext = getActivity();

        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, and
        // STATE_HIDDEN keeps the keyboard closed when the screen first shows.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // White status bar with dark icons; onSupportVisible and immersionInit apply the same
        // setup again when the fragment comes back into view.
        StatusBarCompat.compat(mContext, Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(mContext);

        // Empties the DanmakuInfo table each time the view is rebuilt, before any video data is
        // loaded.
        TableService.empty("DanmakuInfo");

        // initView runs here, before onLazyInitView, because initData and setListener read the
        // views and adapters it creates.
        initView(view);
        MDebug.debug(TAG, "onCreateView--:" + partitionId);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Without arguments partitionId keeps its default "0"; with arguments it is replaced by
        // the partition_id entry, which newInstance supplies.
        if (getArguments() != null) {
            partitionId = getArguments().getString("partition_id");
            MDebug.debug(TAG, "-----------onLazyInitView----partitionId-:  " + partitionId);
        }
        MDebug.debug(TAG, "-----------onLazyInitView-----:  " + partitionId);
        // The order matters: initData may start a refresh whose reply needs the adapters,
        // setListener wires the click and scroll handlers, and the receiver is registered last.
        // registerMReceiver creates a new receiver each time this runs.
        initData();
        setListener();
        registerMReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MDebug.debug(TAG, "onDestroy--:" + partitionId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both receivers are released with the view: the adapter's own, then this fragment's,
        // which is nulled so a second pass skips unregistering it.
        gejiOnceAdapter.unregisterMReceiver();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retains the fragment instance across configuration changes, so fields such as mdatas,
        // page and the comment cursor outlive a rebuilt view.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        MDebug.debug(TAG, "onCreate--:" + partitionId);
    }

    /**
     * Factory that stores the partition id under "partition_id", the key onLazyInitView reads
     * back.
     */
    public static GeJiOnceFragment2 newInstance(String partitionId) {
        Bundle bundle = new Bundle();
        GeJiOnceFragment2 geJiOnceFragment2 = new GeJiOnceFragment2();
        bundle.putString("partition_id", partitionId);
        geJiOnceFragment2.setArguments(bundle);
        return geJiOnceFragment2;
    }

    @Override
    public void onPause() {
        super.onPause();
        MDebug.debug(TAG, "onPause--:" + partitionId);
        // Ends the analytics page that onResume started under the same mPageName.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        MDebug.debug(TAG, "onSupportVisible--:" + partitionId);
        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());
        // Reapplies the white status bar with dark icons each time the fragment becomes visible,
        // matching immersionInit.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MDebug.debug(TAG, "onSupportInvisible--:" + partitionId);
    }

    @Override
    public void onStart() {
        super.onStart();
        MDebug.debug(TAG, "onStart--:" + partitionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        MDebug.debug(TAG, "onResume--:" + partitionId);
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onStop() {
        super.onStop();
        MDebug.debug(TAG, "onStop--:" + partitionId);
    }

    /**
     * Finds the views and builds two lists. Videos use a RecyclerViewPager with GejiOnceAdapter
     * over mdatas, and comments use a plain RecyclerView with GejiOnceCommentAdapter over
     * gejiOnceCommentDatas. Each list sits in an XRefreshView whose pull-down starts the matching
     * refresh request.
     */
    @Override
    public void initView(View view) {
        //频道ID
        MDebug.debug(TAG, "频道id: " + partitionId);

        outsideLL = view.findViewById(R.id.outsideLL);
        commentRootLL = view.findViewById(R.id.commentRootLL);
        networkAnomalyRl = view.findViewById(R.id.networkAnomalyRl);
        hintRl = view.findViewById(R.id.hintRl);
        retryImg = view.findViewById(R.id.retryImg);

        mRecyclerViewPager = view.findViewById(R.id.mRecyclerViewPager);
        xRefreshView = view.findViewById(R.id.xrefreshview);


        commentInputTxt = view.findViewById(R.id.commentInputTxt);
        shortVideoCommentRecyclerView = view.findViewById(R.id.shortVideoCommentRecyclerView);
        shortVideoCommentXrefreshview = view.findViewById(R.id.shortVideoCommentXrefreshview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Tunes how far a drag must go and how much a fling counts before the pager turns to
        // another video.
        mRecyclerViewPager.setTriggerOffset(0.3f);
        // 滑动的灵敏度设置
        mRecyclerViewPager.setFlingFactor(0.2f);
        mRecyclerViewPager.setLayoutManager(mLayoutManager);
        mRecyclerViewPager.setHasFixedSize(true);

        //设置长按事件
        mRecyclerViewPager.setLongClickable(true);
        // The adapter is given mdatas, the same list the reply cases index by mPosition, so
        // changes made there show after notifyDataSetChanged.
        gejiOnceAdapter = new GejiOnceAdapter(mContext, R.layout.geji_once_video_item, mdatas);
        gejiOnceAdapter.setOnLoadMoreListener(GeJiOnceFragment2.this, mRecyclerViewPager);
        gejiOnceAdapter.setUpFetchEnable(false);
        // Load more stays off until the first refresh reply says another page exists; case 1000
        // turns it on or leaves it off.
        gejiOnceAdapter.setEnableLoadMore(false);
        gejiOnceAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerViewPager.setAdapter(gejiOnceAdapter);

        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        //设置下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //设置加载更多
        xRefreshView.setPullLoadEnable(false);
        //设置上拉自动加载
        xRefreshView.setAutoLoadMore(false);
        // Pull-to-load on the XRefreshView stays off above; paging at the bottom is done by the
        // adapter's load-more footer instead.
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        //设置下拉刷新和上拉加载的监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Records the refresh in analytics, then resets paging: page goes back to 1, the
                // pause flag is set and GejiOnceAdapter.isEnd is cleared before the first page is
                // fetched again.
                MobclickAgent.onEvent(mContext, "homepage_geji_refresh");
                page = 1;
                MDebug.debug(TAG + "--onRefresh-页码: " + page);
                isShortVideoPause = true;
                GejiOnceAdapter.isEnd = false;
                // This request always asks for page 1; page itself advances only when the reply
                // holds items.
                getActionOrNewsDataRefresh(partitionId);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
            }
        });

        //评论

        shortVideoCommentRecyclerView.setHasFixedSize(true);
        shortVideoCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The comment adapter shares gejiOnceCommentDatas, and its load-more listener asks for the
        // comments after gejiOnceCommentLastId.
        gejiOnceCommentAdapter = new GejiOnceCommentAdapter(R.layout.geji_once_comment_item, gejiOnceCommentDatas);
        gejiOnceCommentAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        gejiOnceCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCommentGejiOnceLoad();
            }
        }, shortVideoCommentRecyclerView);
        gejiOnceCommentAdapter.setUpFetchEnable(false);
        // Comment load more starts off and is enabled by case 1012 when the first comment page
        // says more remain.
        gejiOnceCommentAdapter.setEnableLoadMore(false);
        gejiOnceCommentAdapter.setLoadMoreView(new CustomLoadMoreView());
        shortVideoCommentRecyclerView.setAdapter(gejiOnceCommentAdapter);

        //头部动画集合
        CustomAnimationDrawableHeader headerGeJi = new CustomAnimationDrawableHeader(mContext);
        shortVideoCommentXrefreshview.setCustomHeaderView(headerGeJi);
        //设置下拉刷新
        shortVideoCommentXrefreshview.setPullRefreshEnable(true);
        //设置上拉自动加载
        shortVideoCommentXrefreshview.setAutoLoadMore(false);
        shortVideoCommentXrefreshview.setPinnedTime(400);
        shortVideoCommentXrefreshview.setMoveForHorizontal(true);
        // Comment pull-down is enabled again before each programmatic startRefresh and turned off
        // by case 1012 once a comment page arrives.
        shortVideoCommentXrefreshview.setPullLoadEnable(false);
        //设置下拉刷新和上拉加载的监听
        shortVideoCommentXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Fetches the first comment page of the video in videoIdStr, which the comment
                // button sets before starting this refresh.
                getCommentGejiOnceRefresh();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
            }
        });

    }

    private MReceiver mReceiver;

    /**
     * Listens for three actions: user login or logout changes, newest activity events and the
     * share callback; the "action" extra decides what MReceiver does for each.
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("packageName.userinfo_change_action");
        filter.addAction("packageName.newest_activity_action");
        filter.addAction("packageName.callback_share_count_action");
        // Registered on the Activity, so it has to be unregistered on the same context, as
        // onDestroyView does.
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Starts at "0", the same value the refresh request sends as lastId for the first page.
     */
    private String gejiOnceCommentLastId = "0";
    /**
     * Holds the raw JSON objects of the last refreshed comment page; case 1012 replaces it with
     * each new reply.
     */
    private ArrayList<JSONObject> gejiOnceCommentDatasArrayList = new ArrayList<>();
    private List<GejiOnceCommentItemBean> gejiOnceCommentDatas = new ArrayList<>();
    private GejiOnceCommentAdapter gejiOnceCommentAdapter;

    //获取计时制视频评论下拉刷新
    private void getCommentGejiOnceRefresh() {
        // Refresh always sends lastId "0" and a page size of 10 for the current videoIdStr;
        // without a network it only shows a toast.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("id", DES.DesEncrypt(videoIdStr));
            requestParams.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            requestParams.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
            MDebug.debug("getCommentGejiOnceRefresh", "videoIdStr: " + videoIdStr);
            // Code 1012 routes the reply to the comment refresh case of handleMsgFragment.
            getDataFragment(1012, "http://api.service.example//Gejionce/getCommentGejiOnceList", requestParams, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    //获取计时制评论上拉加载
    private void getCommentGejiOnceLoad() {
        // Load more sends the stored cursor instead of "0". Example: if the last comment received
        // has id 57, lastId goes out as 57 together with psize 10.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("id", DES.DesEncrypt(videoIdStr));
            requestParams.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            MDebug.debug("getCommentGejiOnceLoad", "最后一条的ID: " + getGejiOnceCommentLastId() + "  videoIdStr:  " + videoIdStr);
            requestParams.addQueryStringParameter("lastId", DES.DesEncrypt(getGejiOnceCommentLastId()));

            getDataFragment(1013, "http://api.service.example//Gejionce/getCommentGejiOnceList", requestParams, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            // Without a network the footer is put back into its normal state and load more is
            // enabled again, so scrolling to the bottom can retry.
            gejiOnceCommentAdapter.loadMoreComplete();
            gejiOnceCommentAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Called by the video adapter's footer; logs an analytics event and requests the page number
     * held in page.
     */
    @Override
    public void onLoadMoreRequested() { //上拉加载
        MobclickAgent.onEvent(mContext, "homepage_geji_upglide");
        getActionOrNewsDataLoad(partitionId);
    }

    /**
     * Starts the first refresh through the XRefreshView so its header shows, and the refresh
     * listener then sends the request. Without a network only the network error panel is shown.
     */
    @Override
    public void initData() {//先刷新一次
        if (NetworkUtil.isNetwork(mContext)) {
            xRefreshView.startRefresh();
        } else {
            hintRl.setVisibility(View.GONE);
            networkAnomalyRl.setVisibility(View.VISIBLE);
        }

        // When the traffic warning setting is on and the current network type is not "Wi-Fi", a
        // toast warns about data use.
        if (UserState.getIsOpenFlow()) {
            if (!NetworkUtil.getCurrentNetworkType().equals("Wi-Fi")) {
                MToast.makeShortText("正在使用非wifi网络，请注意流量消耗");
            }
        }
        //开启引导弹窗倒计时
        if (mGejiOnceGuidancePopCountDownTimer == null) {
            // Timer of 5 units, which the constructor turns into 500 ms; the null check stops a
            // second initData from starting another timer while the first runs.
            mGejiOnceGuidancePopCountDownTimer = new GejiOnceGuidancePopCountDownTimer(5);
            mGejiOnceGuidancePopCountDownTimer.start();
        }

    }

    @Override
    public void setListener() {
        // These three views send their clicks to onClick in this fragment.
        outsideLL.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
        retryImg.setOnClickListener(this);
        //视频item点击
        gejiOnceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item and its position are captured first. mPosition stays set after
                // this handler returns, and the reply cases 1003 to 1008 and the share receiver
                // read it to find the item to update.
                TwoMinutesBean twoMinutesBean = (TwoMinutesBean) adapter.getItem(position);
                mPosition = position;
                switch (view.getId()) {
                    case R.id.authorUserHeadImg://进入发布者的个人中心
                        try {
                            // The author id goes in the "ID" extra; any error while starting the
                            // activity is only printed.
                            Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                            intent.putExtra("ID", twoMinutesBean.getAuthorId());
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.commentRL://评论
                        // Binds the comment panel to this video: videoIdStr is stored for the
                        // comment requests, the panel is shown, and pull-down is enabled again
                        // because case 1012 turns it off after each load.
                        videoIdStr = twoMinutesBean.getId();
                        commentRootLL.setVisibility(View.VISIBLE);
                        shortVideoCommentXrefreshview.setPullRefreshEnable(true);
                        shortVideoCommentXrefreshview.startRefresh();
                        break;
                    case R.id.shareLL://分享
                        try {
                            // The share popup gets title, shareUrl and thumb in one JSONObject and
                            // is anchored on retryImg.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("title", twoMinutesBean.getTitle());
                            jsonObject.put("shareUrl", twoMinutesBean.getShareUrl());
                            jsonObject.put("thumb", twoMinutesBean.getThumb());

                            MDebug.debug(TAG + "分享", jsonObject.toString());
                            showSharePop(retryImg, jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.attentionLL://关注
                        if (UserState.getLoginStatus()) {
                            try {
                                // String.valueOf makes the check work whether isFollow holds a
                                // number or a string. "0" means not followed, so the tap follows
                                // the author; any other value unfollows.
                                if (String.valueOf(twoMinutesBean.getIsFollow()).equals("0")) {
                                    addAttention(twoMinutesBean.getAuthorId());
                                } else {
                                    delUserFans(twoMinutesBean.getAuthorId());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case R.id.voteLL://投票
                        // Voting is a two-step chain: getUserInfo sends code 1007, and its success
                        // case stores the user info and then posts the vote for the item at
                        // mPosition as code 1008.
                        if (UserState.getLoginStatus()) {
                            try {
                                getUserInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case R.id.collectLL://收藏
                        if (UserState.getLoginStatus()) {
                            try {
                                // Same toggle as follow: isCollect "0" adds a collect and any
                                // other value removes it, with the reply handled by case 1005 or
                                // 1006.
                                if (String.valueOf(twoMinutesBean.getIsCollect()).equals("0")) {
                                    addCollect(twoMinutesBean.getId());
                                } else {
                                    delCollect(twoMinutesBean.getId());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;

                }
            }
        });

        //监听页面滑动
        mRecyclerViewPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://手指拖动滚动
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL--1");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://松手后惯性滚动
                        Log.e("videoTest", "SCROLL_STATE_FLING---2");
                        break;
                    // When scrolling stops, a play broadcast goes out whose "action" extra tells
                    // its listeners whether the last item is fully visible or not.
                    case RecyclerView.SCROLL_STATE_IDLE://滚动停止，通知播放或加载
                        Log.e("videoTest", "SCROLL_STATE_IDLE----3");
                        shortvideoCurrentPosition = 0;
                        Intent intent = new Intent("packageName.once_geji_video_play_action");
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Example: with 10 items, if item 9 is fully visible,
                        // findLastCompletelyVisibleItemPosition returns 9, which equals
                        // getItemCount() - 1, so load_end is sent; if item 9 is only partly on
                        // screen, load_more is sent.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount() - 1)) {
                            Log.e("videoTest", "滑到底了");
                            intent.putExtra("action", "packageName.once_geji_load_end");
                        } else {
                            intent.putExtra("action", "packageName.once_geji_load_more");
                        }
                        mContext.sendBroadcast(intent);
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**
             * @param dx 水平滚动距离
             * @param dy 垂直滚动距离
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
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
                // Only logged-in users may reply; other users are sent to LoginActivity.
                if (UserState.getLoginStatus()) {
                    GejiOnceCommentItemBean gejiOnceCommentItemBean = (GejiOnceCommentItemBean) adapter.getItem(position);

                    // A reply is offered only on a comment whose beUserName is null or empty;
                    // tapping any other comment does nothing.
                    if (gejiOnceCommentItemBean.getBeUserName() == null || gejiOnceCommentItemBean.getBeUserName().equals("")) {

                        // Replies are grouped under a root comment: a root comment (pid "0")
                        // becomes both beId and pid, and a nested one keeps its own pid. Example:
                        // tapping comment 42 with pid "0" sends beId 42 and pid 42; tapping
                        // comment 57 with pid 42 sends beId 57 and pid 42.
                        if (gejiOnceCommentItemBean.getPid().equals("0")) {
                            inputReplyComments("@" + gejiOnceCommentItemBean.getUserName(), shortVideoCommentXrefreshview, gejiOnceCommentItemBean.getId(), gejiOnceCommentItemBean.getId());
                        } else {
                            inputReplyComments("@" + gejiOnceCommentItemBean.getUserName(), shortVideoCommentXrefreshview, gejiOnceCommentItemBean.getId(), gejiOnceCommentItemBean.getPid());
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

                // The item is read before the login check; a user who is not logged in is sent to
                // LoginActivity instead of seeing the dialog.
                GejiOnceCommentItemBean gejiOnceCommentItemBean = (GejiOnceCommentItemBean) adapter.getItem(position);

                if (UserState.getLoginStatus()) {
                    ShortVideoInformDialog shortVideoInformDialog = new ShortVideoInformDialog(mContext, gejiOnceCommentItemBean.getId(), gejiOnceCommentItemBean.getAuthorId(), gejiOnceCommentItemBean.getUserName(), gejiOnceCommentItemBean.getContent());
                    shortVideoInformDialog.show();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

    }


    public void inputReplyComments(String hintContent, View mRootView, final String beId, final String pid) {
        CommentFun.inputComment(hintContent, mContext, commentInputTxt, mRootView, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content) {
                replyComments(content, beId, pid);
            }
        });
    }

    /**
     * Posts a reply on the video in videoIdStr with objectType "1". Case 1011 closes the loading
     * dialog shown here and reloads the comment list.
     */
    private void replyComments(String content, String beId, String pid) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("objectId", DES.DesEncrypt(videoIdStr));
            requestParams.addBodyParameter("objectType", DES.DesEncrypt("1"));
            requestParams.addBodyParameter("beCommentContent", DES.DesEncrypt(content));
            requestParams.addBodyParameter("beId", DES.DesEncrypt(beId));
            requestParams.addBodyParameter("pid", DES.DesEncrypt(pid));
            MDebug.debug(TAG + "回复别人评论", "objectId:  " + videoIdStr + "  beCommentContent: " + content + "  beId: " + beId + "  pid: " + pid);


            getDataFragment(1011, "http://api.service.example//Comment/replyComments", requestParams, HttpRequest.HttpMethod.POST);
        } else {


            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    //弹出分享框
    private void showSharePop(View view, JSONObject jsonObject) {
        // A new SharePop is built for each share, so it always carries the current item's JSON.
        mSharePop = null;
        mSharePop = new SharePop(mContext, jsonObject);
        mSharePop.init();
        mSharePop.showMoreWindow(view, 100);
    }

    /**
     * Holds the raw JSON of the last refreshed video page; case 1000 replaces it with each reply.
     */
    private ArrayList<JSONObject> datasList = new ArrayList<>();

    private List<TwoMinutesBean> mdatas = new ArrayList<>();

    /**
     * Receives each network reply with its JSON under "json" in the message data, and switches on
     * msg.what, which matches the code its request passed to getDataFragment.
     * JsonUtils.getStatus(json) == 1 marks success; on any other status the error text is shown in
     * a long toast.
     */
    @Override
    public void handleMsgFragment(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        switch (msg.what) {
            //下拉刷新
            case 1000:
                // Refresh reply: the header is stopped first, then isfinal decides the footer. "0"
                // means no further page, so load more is ended and turned off; any other value
                // turns it on.
                shortvideoCurrentPosition = 0;
                xRefreshView.stopRefresh(true);
                MDebug.debug(TAG + "-下拉刷新--json-", json);
                MLogger.json(json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        MDebug.debug("isfinal", "下拉刷新" + JsonUtils.getJSONObject(json, "data").getString("isfinal").toString());
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {//到底了
                            MDebug.debug(TAG + "加载数据", "下拉刷新----已经没有更多数据了");
                            gejiOnceAdapter.loadMoreEnd();
                            gejiOnceAdapter.setEnableLoadMore(false);
                        } else {
                            MDebug.debug(TAG + "加载数据", "下拉刷新----还有下页数据");
                            gejiOnceAdapter.loadMoreComplete();
                            gejiOnceAdapter.setEnableLoadMore(true);
                        }

                        //下拉刷新
                        datasList.clear();
                        // An empty list shows the hint panel in place of the feed; a non-empty one
                        // shows the feed and advances page. Example: page is 1 before the refresh
                        // and 10 items arrive, so page becomes 2 and the next load asks for page
                        // 2.
                        datasList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (datasList.size() > 0) {
                            isHint = false;

                            xRefreshView.setVisibility(View.VISIBLE);
                            hintRl.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            page++;
                            MDebug.debug(TAG + "--下拉刷新-页码: " + page);
                            Gson gson = new Gson();
                            List<TwoMinutesBean> data = new ArrayList<>();
                            for (int i = 0; i < datasList.size(); i++) {
                                TwoMinutesBean shotVideoListBean = gson.fromJson(datasList.get(i).toString(), TwoMinutesBean.class);
                                data.add(shotVideoListBean);
                            }
                            if (gejiOnceAdapter != null) {
                                MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", datasList);
                                // replaceData swaps the whole list, so items from earlier pages
                                // are dropped.
                                gejiOnceAdapter.replaceData(data);
                            }
                        } else {
                            hintRl.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            isHint = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error marks the refresh as failed.
                        xRefreshView.stopRefresh(false);
                    }
                } else {
                    xRefreshView.stopRefresh(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                // Starts the post-refresh timer unless one is already running; its onFinish clears
                // mCountDownTimer so a later reply can start another.
                if (mCountDownTimer == null) {
                    mCountDownTimer = new MCountDownTimer(10);
                    mCountDownTimer.start();
                }

                break;


            //上拉加载
            case 1001:
                // Load-more reply: isfinal sets the footer as in case 1000, new items are appended
                // with addData, and page advances only when the list is not empty. A bad status or
                // a parse error puts the footer into its failed state.
                MLogger.json(json);
                MDebug.debug(TAG + "----上拉加载--json:  ", json);
                try {
                    if (JsonUtils.getStatus(json) == 1) {

                        MDebug.debug("isfinal", "上拉加载" + JsonUtils.getJSONObject(json, "data").getString("isfinal").toString());
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {//到底了
                            MDebug.debug(TAG + "加载数据", "上拉加载---已经没有更多数据了");
                            gejiOnceAdapter.loadMoreEnd();
                            gejiOnceAdapter.setEnableLoadMore(false);
                        } else {
                            MDebug.debug(TAG + "加载数据", "上拉加载---还有下页数据");
                            gejiOnceAdapter.loadMoreComplete();
                            gejiOnceAdapter.setEnableLoadMore(true);
                        }

                        ArrayList<JSONObject> mNewsList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (mNewsList.size() > 0) {
                            // Example: page 2 is requested and 10 items come back, so page becomes
                            // 3 for the next load; an empty list leaves page at 2.
                            page++;
                            MDebug.debug(TAG + "--上拉加载--页码: " + page);
                            MLogger.v("mNewsList--:" + mNewsList);
                            Gson gson = new Gson();
                            List<TwoMinutesBean> data = new ArrayList<>();

                            for (int i = 0; i < mNewsList.size(); i++) {
                                TwoMinutesBean shotVideoListBean = gson.fromJson(mNewsList.get(i).toString(), TwoMinutesBean.class);
                                data.add(shotVideoListBean);
                            }
                            if (gejiOnceAdapter != null) {
                                gejiOnceAdapter.addData(data);
                            }
                        }

                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                        gejiOnceAdapter.loadMoreFail();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    gejiOnceAdapter.loadMoreFail();
                }

                break;

            //关注
            case 1003:
                // Follow succeeded: every video by the same author as the item at mPosition is
                // marked followed, not only the tapped one, and a userinfo_change_action broadcast
                // with attention_new_thing tells other listeners.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "关注:  " + json);

                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        // Example: if items 0, 3 and 7 share an author and item 3 was tapped, all
                        // three get isFollow 1.
                        for (int i = 0; i < mdatas.size(); i++) {
                            if (mdatas.get(i).getAuthorId().equals(mdatas.get(mPosition).getAuthorId())
                                    ) {
                                mdatas.get(i).setIsFollow(1);
                            }
                        }
                        mdatas.get(mPosition).setIsFollow(1);
                        gejiOnceAdapter.notifyDataSetChanged();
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


            //取消关注
            case 1004:
                // Unfollow mirrors case 1003, setting isFollow to 0 on every video by that author,
                // but sends no broadcast.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注:   " + json);

                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        for (int i = 0; i < mdatas.size(); i++) {
                            if (mdatas.get(i).getAuthorId().equals(mdatas.get(mPosition).getAuthorId())
                                    ) {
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


            //收藏
            case 1005:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏:  " + json);

                if (JsonUtils.getStatus(json) == 1) {

                    try {
                        // The count is kept as a string, so it is parsed, raised by one and stored
                        // back as text. Example: "12" becomes 13 and is stored as "13". A
                        // non-numeric count throws before any setter runs, so the item stays
                        // unchanged.
                        int VoteCount = Integer.parseInt(mdatas.get(mPosition).getCollectCount().toString()) + 1;
                        mdatas.get(mPosition).setCollectCount(VoteCount + "");
                        mdatas.get(mPosition).setIsCollect(1);
                        gejiOnceAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                break;

            //取消收藏
            case 1006:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消收藏:  " + json);

                if (JsonUtils.getStatus(json) == 1) {

                    try {
                        // Same parse and store as case 1005 but one lower: "13" becomes "12";
                        // isCollect is then set to 0.
                        int VoteCount = Integer.parseInt(mdatas.get(mPosition).getCollectCount().toString()) - 1;
                        mdatas.get(mPosition).setCollectCount(VoteCount + "");
                        mdatas.get(mPosition).setIsCollect(0);
                        gejiOnceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;


            //获取个人信息
            case 1007:
                // First step of voting: the reply is saved with UserState.setUserInfo, then the
                // vote for the item at mPosition is posted. The loading dialog closed here was
                // opened in getUserInfo, and postVoteArticle does not reopen it.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "个人信息:  " + json);

                if (JsonUtils.getStatus(json) == 1) {
                    MDebug.debug(mContext, "个人中心用户信息: " + JsonUtils.getJSONObject(json, "data").toString());
                    UserState.setUserInfo(json);
                    Gson gson = new Gson();
                    LoginInfoBean userdata = gson.fromJson(UserState.getUserInfo(), LoginInfoBean.class);
                    postVoteArticle(mdatas.get(mPosition).getId());
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            //投蛋
            case 1008:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "投蛋成功: " + json);
                if (JsonUtils.getStatus(json) == 1) {
                    // Vote succeeded: a success toast, then the item's ticket count goes up by one
                    // with the same string parse as the collect count.
                    MToast.makeShortText(R.string.ticket_succeed);
                    try {
                        int ticket = Integer.parseInt(mdatas.get(mPosition).getTicketCount().toString()) + 1;
                        mdatas.get(mPosition).setTicketCount(ticket + "");
                        gejiOnceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            //分享回调
            case 1009:
                // Reply to the share count callback sent by the receiver; on success it is only
                // logged, because the share count was already raised locally.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "分享回调--json-:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MDebug.debug(mContext, "---分享回调成功---");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            //发布评论成功
            case 1010:
                // New comment posted: comment pull-down is enabled again and a refresh reloads the
                // list from lastId "0", so the new comment shows.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "发布评论---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    shortVideoCommentXrefreshview.setPullRefreshEnable(true);
                    shortVideoCommentXrefreshview.startRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            //回复别人的评论成功
            case 1011:
                // Same as case 1010, for a reply to another comment.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "回复别人---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    shortVideoCommentXrefreshview.setPullRefreshEnable(true);
                    shortVideoCommentXrefreshview.startRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1012:
                // Comment refresh reply: pull-down is turned off at once whatever the status; the
                // comment button and cases 1010 and 1011 turn it back on before their next
                // startRefresh.
                shortVideoCommentXrefreshview.setPullRefreshEnable(false);
                MDebug.debug(" 鸽叽一下评论-下拉刷新--json: ", json);

                if (JsonUtils.getStatus(json) == 1) {
                    shortVideoCommentXrefreshview.stopRefresh(true);
                    try {
                        //下拉刷新
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {//到底了
                            // isfinal "0" ends comment paging; any other value keeps the footer
                            // ready for load more.
                            gejiOnceCommentAdapter.loadMoreEnd();
                            gejiOnceCommentAdapter.setEnableLoadMore(false);
                            MDebug.debug("鸽叽评论", "下拉刷新没有更多数据了");
                        } else {
                            gejiOnceCommentAdapter.loadMoreComplete();
                            gejiOnceCommentAdapter.setEnableLoadMore(true);
                            MDebug.debug("鸽叽评论", "下拉刷新有更多数据了");
                        }
                        /**
                         * 下拉刷新
                         */
                        gejiOnceCommentDatasArrayList.clear();
                        gejiOnceCommentDatasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (gejiOnceCommentDatasArrayList.size() > 0) {
                            // The id of the final comment becomes the cursor for load more.
                            // Example: comments with ids 90, 75 and 57 arrive, so the cursor
                            // becomes "57". An empty page leaves the old cursor in place.
                            setGejiOnceCommentLastId(gejiOnceCommentDatasArrayList.get(gejiOnceCommentDatasArrayList.size() - 1).get("id").toString());
                        }
                        Gson gson = new Gson();
                        List<GejiOnceCommentItemBean> data = new ArrayList<>();
                        for (int i = 0; i < gejiOnceCommentDatasArrayList.size(); i++) {
                            GejiOnceCommentItemBean shotVideoCommentItemBean = gson.fromJson(gejiOnceCommentDatasArrayList.get(i).toString(), GejiOnceCommentItemBean.class);
                            data.add(shotVideoCommentItemBean);
                        }
                        if (gejiOnceCommentAdapter != null) {
                            // replaceData drops the comments of the previous video or of earlier
                            // pages.
                            gejiOnceCommentAdapter.replaceData(data);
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
            case 1013:
                MDebug.debug(" 鸽叽一下评论-上拉加载--json-:", json);
                // Declared locally, so it shadows the field of the same name, and the field keeps
                // only the last refreshed page.
                ArrayList<JSONObject> gejiOnceCommentDatasArrayList = new ArrayList<>();
                try {
                    if (JsonUtils.getStatus(json) == 1) {
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {//到底了
                            gejiOnceCommentAdapter.loadMoreEnd();
                            gejiOnceCommentAdapter.setEnableLoadMore(false);
                            MDebug.debug("鸽叽评论", "上拉加载没有更多数据了");
                        } else {
                            gejiOnceCommentAdapter.loadMoreComplete();
                            gejiOnceCommentAdapter.setEnableLoadMore(true);
                            MDebug.debug("鸽叽评论", "上拉加载有更多数据了");
                        }
                        gejiOnceCommentDatasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (gejiOnceCommentDatasArrayList.size() > 0) {
                            // Each non-empty page moves the cursor to its last id, and its items
                            // are appended.
                            setGejiOnceCommentLastId(gejiOnceCommentDatasArrayList.get(gejiOnceCommentDatasArrayList.size() - 1).get("id").toString());
                        }

                        List<GejiOnceCommentItemBean> data = new ArrayList<>();
                        Gson gson = new Gson();
                        for (int i = 0; i < gejiOnceCommentDatasArrayList.size(); i++) {
                            GejiOnceCommentItemBean shotVideoCommentItemBean = gson.fromJson(gejiOnceCommentDatasArrayList.get(i).toString(), GejiOnceCommentItemBean.class);
                            data.add(shotVideoCommentItemBean);
                        }
                        if (gejiOnceCommentAdapter != null) {
                            gejiOnceCommentAdapter.addData(data);
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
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
     * Id of the video whose comments are open; set only by the comment button and used by the
     * comment fetch, add and reply requests.
     */
    private String videoIdStr;

    /**
     * 刷新后启动的定时器
     */
    private MCountDownTimer mCountDownTimer;

    private boolean isHint = false;

    /**
     * Timer started after a refresh reply; onFinish sets isHorizontalListViewClickable back to
     * true and clears mCountDownTimer so case 1000 may start a new one.
     */
    public class MCountDownTimer extends CountDownTimer {
        /**
         * millisInFuture    总计时长
         * countDownInterval 时间间隔
         */
        public MCountDownTimer(long i) {
            // The argument counts units of 100 ms, with a 1000 ms tick. Example: new
            // MCountDownTimer(10) lasts 10 × 100 = 1000 ms.
            super(i * 100, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            MToast.makeShortText(millisUntilFinished + "");
        }

        @Override
        public void onFinish() {
            isHorizontalListViewClickable = true;
            mCountDownTimer = null;
        }
    }

    /**
     * Delay before the guide popup; initData starts it when no such timer is running.
     */
    public class GejiOnceGuidancePopCountDownTimer extends CountDownTimer {
        /**
         * millisInFuture    总计时长
         * countDownInterval 时间间隔
         */
        public GejiOnceGuidancePopCountDownTimer(long i) {
            // Same unit as MCountDownTimer: an argument of 5 gives 500 ms.
            super(i * 100, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            //这里开启引导弹窗
            if (UserState.getIsOpenGejiOnceGuide()) {//打开鸽叽一下的指导
                // The popup appears only when the guide setting is on, anchored on xRefreshView.
                // The field is cleared in both cases, so initData can start the timer again.
                GejiOnceGuidancePop gejiOnceGuidancePop = new GejiOnceGuidancePop(mContext);
                gejiOnceGuidancePop.initPoputWindow(xRefreshView);
            }

            mGejiOnceGuidancePopCountDownTimer = null;
        }
    }

    private GejiOnceGuidancePopCountDownTimer mGejiOnceGuidancePopCountDownTimer;

    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // intent.getAction() picks which of the three registered actions arrived, and the
            // "action" extra picks the event within it.
            String action = intent.getStringExtra("action");
            // Login and logout both show the feed and refresh it, so the list is fetched again
            // under the new login state.
            if (intent.getAction().equals("packageName.userinfo_change_action")) {
                if (action.equals("packageName.login_successfully_action")) {//登录成功
                    xRefreshView.setVisibility(View.VISIBLE);
                    MDebug.debug(TAG, "登录成功");
                    xRefreshView.startRefresh();
                }
                if (action.equals("packageName.logout_successfully_action")) {//退出登录
                    xRefreshView.setVisibility(View.VISIBLE);
                    MDebug.debug(TAG, "退出登录");
                    xRefreshView.startRefresh();

                }
            }

            // After an add_anchor_successfully event the feed is refreshed.
            if (intent.getAction().equals("packageName.newest_activity_action")) {
                if (action.equals("packageName.add_anchor_successfully")) {
                    MDebug.debug(TAG, "添加主播成功");
                    xRefreshView.startRefresh();
                }
            }

            // Share succeeded: the share count of the item at mPosition, the last video tapped,
            // goes up by one locally, then callbackShareCount reports it with code 1009. A
            // non-numeric count throws before either step, and nothing is sent.
            if (intent.getAction().equals("packageName.callback_share_count_action")) {
                MDebug.debug(mContext, "分享成功回调");
                try {
                    int VoteCount = Integer.parseInt(mdatas.get(mPosition).getShareCount().toString()) + 1;
                    mdatas.get(mPosition).setShareCount(VoteCount + "");
                    gejiOnceAdapter.notifyDataSetChanged();

                    //增加分享回调
                    callbackShareCount(mdatas.get(mPosition).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 分享回调
     *
     * @param objectId
     */
    private void callbackShareCount(String objectId) {
        // Sends the shared video's id as objectId; case 1009 handles the reply.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();

            MDebug.debug(mContext, "对象ID----" + objectId);
            params.addQueryStringParameter("objectId", DES.DesEncrypt(objectId));
            getDataFragment(1009, "http://api.service.example//Article/callbackShareCount",
                    params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 投票
     */
    private void postVoteArticle(String objectId) {
        // Posts the vote with objectType "1"; case 1008 handles the reply. Without a network the
        // loading dialog opened by getUserInfo is closed here.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "资讯id----" + objectId);
            params.addBodyParameter("id", DES.DesEncrypt(objectId));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            getDataFragment(1008, "http://api.service.example//PlayTicket/postVoteArticle",
                    params, HttpRequest.HttpMethod.POST);
        } else {
            LoadingDialog.closeLoading();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取用户个人信息
     */
    private void getUserInfo() {
        // Shows the loading dialog and posts empty parameters; case 1007 continues the vote.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);

            getDataFragment(1007, "http://api.service.example/user/index",
                    new RequestParams(), HttpRequest.HttpMethod.POST);
        } else {
            LoadingDialog.closeLoading();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 收藏
     */
    private void addCollect(String objectId) {
        // Adds the video to the collection; case 1005 closes the loading dialog and raises the
        // count.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();

            MDebug.debug(mContext, "对象ID----" + objectId);
            params.addBodyParameter("objectId", DES.DesEncrypt(objectId));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            getDataFragment(1005, "http://api.service.example//Collect/addCollect",
                    params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 取消收藏
     */
    private void delCollect(String objectId) {
        // Removes the video from the collection; case 1006 closes the dialog and lowers the count.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();

            MDebug.debug(mContext, "对象ID----" + objectId);
            params.addBodyParameter("objectId", DES.DesEncrypt(objectId));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            getDataFragment(1006, "http://api.service.example//Collect/delCollect",
                    params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Index of the last video whose child view was tapped. The reply cases and the share receiver
     * read it when the reply arrives, not when the request is sent.
     */
    private int mPosition = 0;

    /**
     * 取消关注用户
     *
     * @param followedId
     */
    private void delUserFans(String followedId) {
        // Unfollows the author with type "1"; case 1004 handles the reply.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();

            MDebug.debug(mContext, "别人ID----" + followedId);
            params.addBodyParameter("befollowed", DES.DesEncrypt(followedId));
            params.addBodyParameter("type", DES.DesEncrypt("1"));
            getDataFragment(1004, "http://api.service.example//UserFans/delUserFans",
                    params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 关注用户
     *
     * @param followerId
     */
    private void addAttention(String followerId) {
        // Follows the author with type "1"; case 1003 handles the reply and updates every video by
        // that author.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + followerId);
            params.addBodyParameter("befollowed", DES.DesEncrypt(followerId));
            params.addBodyParameter("type", DES.DesEncrypt("1"));
            getDataFragment(1003, "http://api.service.example//UserFans/addUserFans",
                    params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 输入评论
     */
    public void inputComment(View mRootView) {
        // Opens the comment input anchored on the feed; addComments posts the committed text for
        // the open video.
        CommentFun.inputComment(mContext, xRefreshView, mRootView, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content) {
                addComments(content);
            }
        });
    }


    /**
     * Activity返回键处理事件
     *
     * @return true 拦截
     * false 不拦截
     */
    @Override
    public boolean onBackPressedSupport() {


        // Only logs, and leaves the back press to the base class.
        MDebug.debug("onBackPressedSupport", "onBackPressedSupport");
        return super.onBackPressedSupport();
    }

    /**
     * 发布评论
     */
    private void addComments(String content) {
        // Posts a new comment on videoIdStr with objectType "1" and no beId or pid; case 1010
        // closes the loading dialog and reloads the comments.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();

            MDebug.debug(mContext, "对象ID----" + videoIdStr);
            params.addBodyParameter("objectId", DES.DesEncrypt(videoIdStr));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            params.addBodyParameter("content", DES.DesEncrypt(content));
            getDataFragment(1010, "http://api.service.example//Comment/addComments",
                    params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Users who are not logged in go to LoginActivity; logged-in users get the comment
            // input.
            case R.id.commentInputTxt://评论
                if (UserState.getLoginStatus()) {
                    inputComment(commentInputTxt);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            // Tapping outside the panel only hides it; the loaded comments and the cursor stay
            // until comments are opened again.
            case R.id.outsideLL://点击关闭评论
                commentRootLL.setVisibility(View.GONE);
                break;
            case R.id.retryImg://重试
                // With a network, retry shows the feed and refreshes it; without one the network
                // error panel stays up and a toast asks the user to try again.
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

        }

    }

    @Override
    protected void immersionInit() {
        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Next page number for load more: reset to 1 on pull-down and raised by one after each reply
     * that carries items.
     */
    private int page = 1;

    private boolean isfinal = false;//是否结束

    /**
     * 获取最新列表（下拉刷新）
     */
    private void getActionOrNewsDataRefresh(String partitionId) {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            // Refresh always asks for page 1 with 10 items for this partition; code 1000 routes
            // the reply.
            params.addQueryStringParameter("p", DES.DesEncrypt("1"));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            params.addQueryStringParameter("partitionId", DES.DesEncrypt(partitionId));

            getDataFragment(1000,
                    "http://api.service.example//Gejionce/getGejiOnceList", params,
                    HttpRequest.HttpMethod.GET);
        } else {
            // Without a network no reply will arrive to start the timer that usually restores the
            // clickable flag, so it is restored here.
            isHorizontalListViewClickable = true;
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取最新列表,加载更多（上拉加载）
     */
    private void getActionOrNewsDataLoad(String partitionId) {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            // Asks for the page held in page, already advanced by the previous non-empty reply;
            // code 1001 routes the reply.
            params.addQueryStringParameter("p", DES.DesEncrypt(page + ""));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            params.addQueryStringParameter("partitionId", DES.DesEncrypt(partitionId));
            getDataFragment(1001, "http://api.service.example//Gejionce/getGejiOnceList",
                    params, HttpRequest.HttpMethod.GET);
        } else {
            // Without a network only a toast is shown.
            MToast.makeShortText("上拉加载---" + mContext.getString(R.string.network_anomaly));
        }
    }
}
