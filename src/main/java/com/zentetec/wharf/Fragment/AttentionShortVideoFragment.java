/*
 * Shows the signed-in user's followed short-video feed in a pull-to-refresh list, backed by a
 * local table cache. initView builds the list and the refresh view, then initData registers a
 * broadcast receiver. If the user is logged in, initData loads cached rows and starts a refresh;
 * otherwise it shows the not-logged-in or network panel. A pull-down refresh posts the
 * newest-known item's id, type and createTime kept in UserState, and the reply reaches
 * handleMsgFragment. That method records the new first item, stores the list through mHandler and
 * hands it to the adapter. Loading more reads further rows from the local table through mHandler,
 * and the receiver reacts to login, logout and new-follow broadcasts.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.ColumnDetailsActivity;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.activity.NewsDetailsActivity;
import com.zentetec.wharf.adapter.MyAttentionSimpleAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.MyAttentionEntity;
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
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * --------------关注------最近--短视频----------------
 */
public class AttentionShortVideoFragment extends BaseFragment {
    /**
     * Name reported to the analytics page start and end calls in onResume and onPause.
     */
    private final String mPageName = "AttentionVideoFragment";
    /**
     * Set in initView; registerMReceiver and onDestroyView use it for receiver registration, so
     * initView must run before initData.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Handed to the adapter's constructor, refilled by getCache, and replaced by the parsed server
     * list in handleMsgFragment; MSG_INSERT_DB persists whatever list this field holds when the
     * message is handled.
     */
    private ArrayList<JSONObject> mMyDynamicArrayList = new ArrayList<JSONObject>();
    private static final String TAG = "关注___短视频";// log标签
    private XRefreshView xRefreshView;
    /**
     * Created in initView; setListener dereferences it, so setListener has to come after initView.
     */
    private MyAttentionSimpleAdapter MyAttentionSimpleAdapter2;
    private RelativeLayout hintRl;
    /**
     * True right after onCreateView so that the first onSupportVisible skips its refresh; initData
     * has already started one.
     */
    private boolean isNew;
    /**
     * Non-null only while registered; registerMReceiver and onDestroyView both check it to avoid
     * double registration or unregistration.
     */
    private MReceiver mReceiver;
    private RelativeLayout notLoginRl;
    private Button loginBtn;
    private RelativeLayout networkAnomalyRl;
    private ImageView retryImg;
    /**
     * Scratch object overwritten with each row while cache rows are turned into JSON.
     */
    private MyAttentionEntity myAttentionEntity = new MyAttentionEntity();
    /**
     * First page of cached rows from getCache; the empty-refresh branch checks it before showing
     * the empty hint.
     */
    List<MyAttentionEntity> mDatas;

    private static final int MSG_INSERT_DB = 8193;
    private static final int MSG_DELETE_DB = 8194;

    private static final int ONLOADMORE_ACTION = 8197;

    /**
     * Handles database writes and local paging; it is created without an explicit looper, so
     * messages run on the thread that constructed the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSERT_DB:
                    // Saves the list most recently parsed from the server into the local
                    // short-video table.
                    UserState.insertMyShortVideoAttentionAData(mMyDynamicArrayList);
                    break;
                case ONLOADMORE_ACTION:
                    ArrayList<JSONObject> mInsertListData = new ArrayList<JSONObject>();
                    // page grows by 10 on each onLoadMore (10, 20, 30, ...) and is passed straight
                    // to the table query.
                    List<MyAttentionEntity> mNewsListEntities2 = TableService.queryMyShortVideoAttention(page);
                    MLogger.v("从数据查询的数据mNewsListEntities---"+mNewsListEntities2);

                    if (mNewsListEntities2 != null && mNewsListEntities2.size() > 0) {
                        // Rows came back, so loading more stays enabled.
                        xRefreshView.setLoadComplete(false);
                        for (int i = 0; i < mNewsListEntities2.size(); i++) {
                            myAttentionEntity = mNewsListEntities2.get(i);
                            JSONObject myDynamicJb2 = new JSONObject();
                            try {
                                myDynamicJb2.put("type", myAttentionEntity.getType());
                                myDynamicJb2.put("id", myAttentionEntity.getId());
                                myDynamicJb2.put("createTime", myAttentionEntity.getCreateTime());
                                myDynamicJb2.put("title", myAttentionEntity.getTitle());
                                myDynamicJb2.put("thumb", myAttentionEntity.getThumb());
                                myDynamicJb2.put("objectType", myAttentionEntity.getObjectType());
                                myDynamicJb2.put("des", myAttentionEntity.getDes());
                                myDynamicJb2.put("number", myAttentionEntity.getNumber());
                                myDynamicJb2.put("viewCount", myAttentionEntity.getViewCount());
                                myDynamicJb2.put("userId", myAttentionEntity.getUserId());
                                myDynamicJb2.put("nickname", myAttentionEntity.getNickname());
                                myDynamicJb2.put("img", myAttentionEntity.getImg());
                            } catch (JSONException e) {
                                // A failed put ends the load-more animation, but the partly filled
                                // object is still added below.
                                xRefreshView.stopLoadMore(true);
                                e.printStackTrace();
                            }
                            mInsertListData.add(myDynamicJb2);
                        }
                        MLogger.v("从数据查询的数据--mMyDynamicArrayList-" + mInsertListData);
                        // Appends the new rows after those already shown, without replacing the
                        // list.
                        MyAttentionSimpleAdapter2.addMoreData(mInsertListData);
                    } else {
                        // No more cached rows: marks loading as complete, so the footer stops
                        // asking for more.
                        xRefreshView.setLoadComplete(true);
                    }
                    // Runs on both paths so the footer spinner always stops.
                    xRefreshView.stopLoadMore(true);
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static AttentionShortVideoFragment newInstance() {
        Bundle args = new Bundle();
        AttentionShortVideoFragment fragment = new AttentionShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Activity mActivity;

    /**
     * Listens for the user-info change action that the login, logout and follow events arrive on.
     */
    private void registerMReceiver() {
        // 只注册一次，避免重复收到广播
        if (mReceiver != null) {
            return;
        }
        mReceiver = new MReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("packageName.userinfo_change_action");
        mContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Unregistered with the view, so the next onCreateView, through initData, registers a
        // fresh receiver.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent.
        View view = inflater.inflate(R.layout.attention_video_fragment_layout, null);

        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());

        MDebug.debug("-------------------首页关注--onCreateView----");
        mActivity = getActivity();
        // Order matters: initView creates the adapter and views, setListener attaches click
        // handlers to them, and initData uses both.
        initView(view);
        setListener();
        initData();

        /**
         * 处理第一次加载时，重复触发刷新事件问题
         */
        isNew = true;
        return view;
    }

    @Override
    protected void immersionInit() {
        // Makes the status bar white with dark text, then applies the colorPrimary colour through
        // ImmersionBar.
        MDebug.debug("AttentionVideoFragment", "---immersionInit---");

        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());

        ImmersionBar.with(this)
                .statusBarColor(com.zentetec.wharf.R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2F)
                .init();
    }

    //初始化加载更多的页数
    private int page = 0;

    /**
     * 用于fragment显示时调用
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // On the first visibility after creation only the flag is cleared; later visibilities
        // refresh from the server when logged in.
        if (isNew == false) {
            MDebug.debug("AttentionVideoFragment", "---更新---");
            if (UserState.getLoginStatus()) {
                getActionOrNewsDataRefresh();
            }
        }
        isNew = false;

        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());

        // The later dark-font setting overrides the earlier statusBarDarkFont(false) in the same
        // chain.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(com.zentetec.wharf.R.color.colorPrimary)

                .statusBarDarkFont(true, 0.2F)

                .init();

        MDebug.debug("AttentionVideoFragment", "---onSupportVisible---");
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        notLoginRl = (RelativeLayout) view.findViewById(R.id.notLoginRl);
        loginBtn = (Button) view.findViewById(R.id.loginBtn);
        networkAnomalyRl = (RelativeLayout) view.findViewById(R.id.networkAnomalyRl);
        retryImg = (ImageView) view.findViewById(R.id.retryImg);
        hintRl = (RelativeLayout) view.findViewById(R.id.hintRl);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        // Enables pull-up loading, which calls onLoadMore in the listener below.
        xRefreshView.setPullLoadEnable(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        MyAttentionSimpleAdapter2 = new MyAttentionSimpleAdapter(mContext, mMyDynamicArrayList);
        recyclerView.setHasFixedSize(true);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        // Load more starts on its own when the list is scrolled to the end.
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(MyAttentionSimpleAdapter2);

        MyAttentionSimpleAdapter2.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                MobclickAgent.onEvent(mContext, "attention_refresh");
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                page = page + 10;
                mHandler.sendEmptyMessage(ONLOADMORE_ACTION);
            }
        });
    }

    @Override
    public void initData() {
        // Registered before the login check, so logged-out users still get the login broadcast.
        registerMReceiver();

        if (UserState.getLoginStatus()) {
            // Shows cached rows right away, before the network refresh returns.
            getCache();

            xRefreshView.setVisibility(View.VISIBLE);
            networkAnomalyRl.setVisibility(View.GONE);
            notLoginRl.setVisibility(View.GONE);
            hintRl.setVisibility(View.GONE);

            if (NetworkUtil.isNetwork(mContext)) {
                // Starts the pull-down refresh, which leads the listener to call
                // getActionOrNewsDataRefresh.
                xRefreshView.startRefresh();
            } else {
                MToast.makeShortText(R.string.network_anomaly);
                // Offline: shows a message and ends the refresh as failed, leaving only cached
                // rows.
                xRefreshView.stopRefresh(false);
            }
        } else {
            // Logged out: shows the login panel when online, or the network panel when offline.
            if (NetworkUtil.isNetwork(mContext)) {
                notLoginRl.setVisibility(View.VISIBLE);
                networkAnomalyRl.setVisibility(View.GONE);
                xRefreshView.setVisibility(View.GONE);
                hintRl.setVisibility(View.GONE);
            } else {
                notLoginRl.setVisibility(View.GONE);
                networkAnomalyRl.setVisibility(View.VISIBLE);
                xRefreshView.setVisibility(View.GONE);
                hintRl.setVisibility(View.GONE);
            }
        }
    }

    private void getCache() {
        // Resets paging so the next load more continues from offset 10 after this first page.
        page = 0;
        mDatas = TableService.queryMyShortVideoAttention(page);
        // Offline with an empty cache switches to the network panel; the list is still rebuilt
        // below.
        if (NetworkUtil.isNetwork(mContext) == false && mDatas.size() == 0) {
            notLoginRl.setVisibility(View.GONE);
            networkAnomalyRl.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.GONE);
            hintRl.setVisibility(View.GONE);
        }

        // Cleared before the rebuild, so cached rows are not added twice after a retry.
        mMyDynamicArrayList.clear();
        MLogger.v("关注-从数据查询的数据mNewsListEntities---" + mDatas);
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                myAttentionEntity = mDatas.get(i);
                JSONObject myDynamicJb2 = new JSONObject();
                try {
                    myDynamicJb2.put("id", myAttentionEntity.getId());
                    myDynamicJb2.put("type", myAttentionEntity.getType());
                    myDynamicJb2.put("createTime", myAttentionEntity.getCreateTime());
                    myDynamicJb2.put("title", myAttentionEntity.getTitle());
                    myDynamicJb2.put("thumb", myAttentionEntity.getThumb());
                    myDynamicJb2.put("objectType", myAttentionEntity.getObjectType());
                    myDynamicJb2.put("des", myAttentionEntity.getDes());
                    myDynamicJb2.put("number", myAttentionEntity.getNumber());
                    myDynamicJb2.put("viewCount", myAttentionEntity.getViewCount());
                    myDynamicJb2.put("userId", myAttentionEntity.getUserId());
                    myDynamicJb2.put("nickname", myAttentionEntity.getNickname());
                    myDynamicJb2.put("img", myAttentionEntity.getImg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMyDynamicArrayList.add(myDynamicJb2);
            }
            MLogger.v("从数据查询的数据--mMyDynamicArrayList-" + mMyDynamicArrayList);
            // Points the adapter at the rebuilt list; with zero cached rows this is skipped and
            // the adapter keeps its current items.
            MyAttentionSimpleAdapter2.setDatas(mMyDynamicArrayList);

            // Reopens load more after an earlier run marked it complete.
            xRefreshView.setLoadComplete(false);
        }
    }

    @Override
    public void setListener() {
        retryImg.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        /**
         * item点击监听（关注：动态，视频和活动）
         */
        MyAttentionSimpleAdapter2.setOnItemClickListener(new MyAttentionSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent intent = null;
                    if (MyAttentionSimpleAdapter2.getItem(position).getString("type").toString().equals("1")
                            && MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("1")) {

                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }

                    if (MyAttentionSimpleAdapter2.getItem(position).getString("type").toString().equals("2")
                            && MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("1")) {
                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }

                    // Column items copy title, des, thumb and viewCount into the name, des,
                    // logoPath and sort extras.
                    if (MyAttentionSimpleAdapter2.getItem(position).getString("type").toString().equals("3")) {
                        try {
                            intent = new Intent(mContext, ColumnDetailsActivity.class);
                            MDebug.debug(mContext, "栏目id==" + MyAttentionSimpleAdapter2.getItem(position).get("id").toString());
                            intent.putExtra("name", MyAttentionSimpleAdapter2.getItem(position).get("title").toString());
                            intent.putExtra("des", MyAttentionSimpleAdapter2.getItem(position).get("des").toString());
                            intent.putExtra("logoPath", MyAttentionSimpleAdapter2.getItem(position).get("thumb").toString());
                            intent.putExtra("sort", MyAttentionSimpleAdapter2.getItem(position).get("viewCount").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (MyAttentionSimpleAdapter2.getItem(position).getString("type").toString().equals("4")
                            && MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("1")) {
                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }

                    // 没有匹配的类型时不跳转
                    if (intent == null) {
                        return;
                    }

                    // Every matched item also gets its id as ID and sourceFlag "3".
                    intent.putExtra("ID", MyAttentionSimpleAdapter2.getItem(position).get("id").toString());
                    intent.putExtra("sourceFlag", "3");
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void handleMsgFragment(Message msg) {
        Bundle data = msg.getData();
        String json = data.getString("json");
        switch (msg.what) {

            case 1000:// 最新下拉刷新
                MDebug.debug(TAG, "关注--最新-下拉刷新--json-" + json);
                // Status 1 is the success path; any other status shows the server's error text and
                // ends the refresh as failed.
                if (JsonUtils.getStatus(json) == 1) {
                    xRefreshView.stopRefresh(true);

                    try {
                        mMyDynamicArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // The parsed list is reversed before use, so element 0 is the server
                        // list's last entry.
                        Collections.reverse(mMyDynamicArrayList);

                        if (mMyDynamicArrayList.size() > 0) {
                            // Saves the id, type and createTime of element 0 as the newest-known
                            // item, which the next refresh posts back to the server.
                            UserState.setMyShortVideoAttentionFirstId(mMyDynamicArrayList.get(0).get("id").toString());
                            UserState.setMyShortVideoAttentiongetFirstType(mMyDynamicArrayList.get(0).get("type").toString());
                            UserState.setMyShortVideoAttentiongetFirstCreateTime(mMyDynamicArrayList.get(0).get("createTime").toString());
                            MDebug.debug("最新id----" + mMyDynamicArrayList.get(0).get("id").toString());
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);

                            if (MyAttentionSimpleAdapter2 != null) {
                                // Queues a database write of this list instead of saving it
                                // inline.
                                mHandler.sendEmptyMessage(MSG_INSERT_DB);
                                MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", mMyDynamicArrayList);
                                // Copies the items into a new list, so the adapter does not hold
                                // the list that the field and database message use.
                                ArrayList<JSONObject> mArrayList = new ArrayList<JSONObject>();
                                for (int i = 0; i < mMyDynamicArrayList.size(); i++) {
                                    mArrayList.add(mMyDynamicArrayList.get(i));
                                }
                                MyAttentionSimpleAdapter2.addNewData(mArrayList);
                                MDebug.debug("最新-下拉刷新--mArrayList:  ", mArrayList);
                            }
                        } else {
                            // The empty hint appears only when the server sent nothing, the first
                            // cache page was empty and the adapter holds no rows.
                            if (mDatas.size() == 0 && MyAttentionSimpleAdapter2.getAdapterItemCount() == 0) {
                                notLoginRl.setVisibility(View.GONE);
                                networkAnomalyRl.setVisibility(View.GONE);
                                xRefreshView.setVisibility(View.GONE);
                                hintRl.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retryImg:
                // Retry when online shows the list and repeats initData; when offline it stops the
                // refresh, shows a message and reloads the cache.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    notLoginRl.setVisibility(View.GONE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    initData();
                } else {
                    xRefreshView.stopRefresh();
                    MToast.makeShortText(R.string.net_anomaly_again);
                    getCache();
                }
                break;

            case R.id.loginBtn:
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 将最新一条的id、类型和发布时间提交服务器，刷新关注列表
     */
    private void getActionOrNewsDataRefresh() {
        // Every body parameter goes through DES.DesEncrypt before being added.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams valuesPost = new RequestParams();
            valuesPost.addBodyParameter("id", DES.DesEncrypt(UserState.getMyShortVideoAttentionFirstId()));
            valuesPost.addBodyParameter("type", DES.DesEncrypt(UserState.getMyShortVideoAttentiongetFirstType()));
            valuesPost.addBodyParameter("listtype", DES.DesEncrypt("3"));//关注：短视频
            valuesPost.addBodyParameter("createTime", DES.DesEncrypt(UserState.getMyShortVideoAttentiongetFirstCreateTime()));
            MDebug.debug(TAG, "最新一条的ID: " + UserState.getMyShortVideoAttentionFirstId()
                    + "   最新一条的类型: " + UserState.getMyShortVideoAttentiongetFirstType()
                    + "   最新一条的时间戳字段的值: " + UserState.getMyShortVideoAttentiongetFirstCreateTime());
            // Reply arrives in handleMsgFragment under request code 1000.
            getDataFragment(1000, "http://api.app.example//UserFans/followHome", valuesPost, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            // Without a network the refresh ends as failed and nothing is requested.
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * Handles one intent action and branches on its "action" string extra to choose login,
     * new-follow or logout handling.
     */
    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.userinfo_change_action")) {
                MDebug.debug(TAG, "用户登录成功后刷新关注信息");
                if (action.equals("packageName.login_successfully_action")) {
                    if (UserState.getLoginStatus()) {
                        xRefreshView.setVisibility(View.VISIBLE);
                        networkAnomalyRl.setVisibility(View.GONE);
                        notLoginRl.setVisibility(View.GONE);
                        hintRl.setVisibility(View.GONE);

                        // Clears the adapter before initData, so the new user's cache and refresh
                        // results replace the previous user's items.
                        MyAttentionSimpleAdapter2.clear();
                        MyAttentionSimpleAdapter2.setDatas(null);

                        MDebug.debug(TAG, "已经登录");
                        initData();
                    } else {
                        MDebug.debug(TAG, "未登录");
                        notLoginRl.setVisibility(View.VISIBLE);
                        networkAnomalyRl.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.GONE);
                        hintRl.setVisibility(View.GONE);
                    }
                }
                /**
                 * 关注新内容
                 */
                if (action.equals("packageName.attention_new_thing")) {
                    MDebug.debug(TAG, "用户关注新内容");
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    notLoginRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    // A new follow switches to the list panel and starts a refresh to fetch it.
                    xRefreshView.startRefresh();
                }
                // Logout only switches to the login panel; the adapter keeps its items until the
                // next login clears them.
                if (action.equals("packageName.logout_successfully_action")) {
                    MDebug.debug(TAG, "更新用户信息");
                    notLoginRl.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                }
            }
        }
    }
}
