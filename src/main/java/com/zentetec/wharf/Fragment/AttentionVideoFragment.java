/*
 * Shows the user's followed items in a pull-to-refresh list that combines rows cached in a local
 * table with newer items fetched from the server. onCreateView wires up the views and the adapter.
 * initData then picks one of four panels (list, not logged in, network error, empty hint) and
 * starts a refresh when the user is logged in and online. A pull-down posts a request whose reply
 * comes back to handleMsgFragment under code 1000; the new items are added to the front of the
 * adapter and passed to mHandler to be stored, while load-more reads further table rows through
 * mHandler. A broadcast receiver reacts to login, logout and new-follow events by switching panels
 * or refreshing.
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
import android.support.annotation.Nullable;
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

/***
 *  首页关注中的视频列表
 */

public class AttentionVideoFragment extends BaseFragment {
    private static final String TAG = "关注__视频";
    /**
     * Page name reported to MobclickAgent; onResume starts the page and onPause ends it, so the
     * two must stay paired.
     */
    private final String mPageName = "AttentionVideoFragment";
    /**
     * Message codes for mHandler. Only MSG_INSERT_DB and ONLOADMORE_ACTION have a branch in
     * handleMessage, so any other code falls through to default and does nothing.
     */
    private static final int MSG_INSERT_DB = 0x2001;             // 插入数据库
    private static final int MSG_DELETE_DB = 0x2002;             // 删除数据库
    private static final int SAVE_COLUMN = 0x2004;//保存栏目
    private static final int ONLOADMORE_ACTION = 0x2005;
    private Activity mActivity;
    private Context mContext;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private RelativeLayout notLoginRl,networkAnomalyRl,hintRl;
    private Button loginBtn;
    private ImageView retryImg;
    private MReceiver mReceiver;
    /**
     * Rows read from the table by getCache. handleMsgFragment reads its size for the empty-hint
     * check, so it relies on getCache having filled this first.
     */
    List<MyAttentionEntity> mDatas;
    /**
     * List handed to the adapter in initView. getCache clears and refills it. handleMsgFragment
     * replaces the reference with the parsed server list, which is what MSG_INSERT_DB then stores.
     */
    private ArrayList<JSONObject> mMyDynamicArrayList=new ArrayList<>();
    private MyAttentionSimpleAdapter MyAttentionSimpleAdapter2;
    /**
     * Scratch entity that the loops in mHandler and getCache reassign for each row before copying
     * its fields into a JSONObject.
     */
    private MyAttentionEntity myAttentionEntity=new MyAttentionEntity();
    ArrayList<JSONObject> mJSONObjectArrayList=new ArrayList<>();
    /**
     * Handles table writes and load-more paging; both arrive here as messages posted from the
     * refresh callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INSERT_DB:
                    // Stores whatever list handleMsgFragment last assigned to mMyDynamicArrayList,
                    // i.e. the newest items just fetched.
                    UserState.insertMyAttentionAData(mMyDynamicArrayList);
                    break;
                case ONLOADMORE_ACTION:
                    ArrayList<JSONObject> mArrayList = new ArrayList<>();
                    // By the time this runs, onLoadMore has already raised page by 10, so this
                    // reads the next slice rather than the one getCache showed.
                    List<MyAttentionEntity> mNewsListEntities = TableService.queryMyAttention(page);
                    MLogger.v("从数据查询的数据mNewsListEntities---" + mNewsListEntities);
                    if (mNewsListEntities!=null&&mNewsListEntities.size() > 0) {
                        // Rows were found, so load-more stays enabled for the next scroll to the
                        // bottom.
                        xRefreshView.setLoadComplete(false);
                        for (int i = 0; i < mNewsListEntities.size(); i++) {
                            myAttentionEntity = mNewsListEntities.get(i);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", myAttentionEntity.getType());
                                jsonObject.put("id", myAttentionEntity.getId());
                                jsonObject.put("createTime", myAttentionEntity.getCreateTime());
                                jsonObject.put("title", myAttentionEntity.getTitle());
                                jsonObject.put("thumb", myAttentionEntity.getThumb());
                                jsonObject.put("objectType", myAttentionEntity.getObjectType());
                                jsonObject.put("des", myAttentionEntity.getDes());
                                jsonObject.put("number", myAttentionEntity.getNumber());
                                jsonObject.put("viewCount", myAttentionEntity.getViewCount());
                                jsonObject.put("userId", myAttentionEntity.getUserId());
                                jsonObject.put("nickname", myAttentionEntity.getNickname());
                                jsonObject.put("img", myAttentionEntity.getImg());
                            } catch (JSONException e) {
                                // A failed put stops the load-more indicator, but the loop still
                                // appends the partly filled object and carries on with the next
                                // row.
                                xRefreshView.stopLoadMore(true);
                                e.printStackTrace();
                            }
                            mArrayList.add(jsonObject);
                        }
                        MLogger.v("从数据查询的数据--mMyDynamicArrayList-" + mArrayList);
                        // Appends to the end of the list, unlike addNewData in handleMsgFragment,
                        // which is used for items from the server.
                        MyAttentionSimpleAdapter2.addMoreData(mArrayList);
                    }else{
                        // An empty or null result marks loading as complete, which tells the
                        // refresh view there is nothing more to load.
                        xRefreshView.setLoadComplete(true);
                    }

                    // Runs in both branches so the footer's loading state always ends after a
                    // load-more attempt.
                    xRefreshView.stopLoadMore(true);
                    break;
                default:
            }
        }
    };
    /**
     * Newest-item markers for this fragment, defaulting to "0". The refresh request reads its
     * markers from UserState, not from these fields.
     */
    private String firstId = "0";
    private String firstType = "0";
    private String firstCreateTime = "0";
    /**
     * Set to true at the end of onCreateView and cleared by the first onSupportVisible, so the
     * visibility that follows creation does not trigger a second refresh on top of the one
     * initData started.
     */
    private boolean isNew = false;//判断是不是第一次加载
    /**
     * Paging offset in steps of 10, passed to TableService.queryMyAttention by both getCache and
     * the load-more branch.
     */
    private int page = 0;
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
    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getFirstType() {
        return firstType;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public String getFirstCreateTime() {
        return firstCreateTime;
    }

    public void setFirstCreateTime(String firstCreateTime) {
        this.firstCreateTime = firstCreateTime;
    }

    public AttentionVideoFragment() {
    }
    public static AttentionVideoFragment newInstance() {
        Bundle args = new Bundle();
        AttentionVideoFragment fragment = new AttentionVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Guarded so that repeated initData calls (retry tap, login broadcast) do not register a
     * second receiver; onDestroyView nulls the field so a recreated view can register again.
     */
    private void registerMReceiver() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.userinfo_change_action");
        mContext.registerReceiver(mReceiver, intentFilter);
    }
    @Override
    public void onDestroyView() {
        // Unregisters against the same mContext used to register, and clears the field so
        // registerMReceiver's guard lets the next view register.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run before setListener and initData, because both use the views and the
        // adapter it creates. isNew is set after initData so the first onSupportVisible skips its
        // refresh.
        View view = inflater.inflate(R.layout.attention_video_fragment_layout, null);
        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());
        MDebug.debug("-------------------首页关注--onCreateView----");
        mActivity = getActivity();
        initView(view);
        setListener();
        initData();
        isNew = true;
        return view;
    }
    @Override
    protected void immersionInit() {
        MDebug.debug("AttentionVideoFragment", "---immersionInit---");
        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());
        ImmersionBar.with(this).
                statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f).
                init();
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Example: creation sets isNew true, so the first visibility only clears it. Returning to
        // this tab later finds isNew false and refreshes if the user is logged in.
        if (!isNew) {
            MDebug.debug("AttentionVideoFragment", "---更新---");
            if (UserState.getLoginStatus()) {
                getActionOrNewsDataRefresh();
            }
        }
        isNew = false;
        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(getActivity());
        ImmersionBar.with(this).statusBarDarkFont(false).
                statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f).init();
        MDebug.debug("AttentionVideoFragment", "---onSupportVisible---");
    }
    @Override
    public void initView(View view) {
        this.mContext = getActivity();
        notLoginRl=view.findViewById(R.id.notLoginRl);
        loginBtn=view.findViewById(R.id.loginBtn);
        networkAnomalyRl=view.findViewById(R.id.networkAnomalyRl);
        retryImg=view.findViewById(R.id.retryImg);
        hintRl=view.findViewById(R.id.hintRl);
        xRefreshView=view.findViewById(R.id.xrefreshview);
        recyclerView=view.findViewById(R.id.mRecyclerView);

        // Enables pull-up loading. Combined with setAutoLoadMore below, reaching the end of the
        // list fires onLoadMore without a manual pull.
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is built over mMyDynamicArrayList, so getCache's clear and refill of that
        // list feed the first display.
        MyAttentionSimpleAdapter2 = new MyAttentionSimpleAdapter(mContext,mMyDynamicArrayList);
        recyclerView.setHasFixedSize(true);
        CustomAnimationDrawableHeader customHeader = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(customHeader);
        xRefreshView.setAutoLoadMore(true);
        // The header stays pinned for 400 ms after a refresh finishes.
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(MyAttentionSimpleAdapter2);
        XRefreshViewFooter customFooter1 = new XRefreshViewFooter(mContext);
        MyAttentionSimpleAdapter2.setCustomLoadMoreView(customFooter1);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                MobclickAgent.onEvent(mContext,"attention_refresh");
                // A pull-down asks the server only for items newer than the marker stored in
                // UserState; see getActionOrNewsDataRefresh.
                getActionOrNewsDataRefresh();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // Each load-more moves the offset forward before the handler reads it; for example
                // page goes 0, 10, 20 over two load-mores.
                page = page + 10;
                mHandler.sendEmptyMessage(ONLOADMORE_ACTION);
            }
        });

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Registered here rather than in onCreate so that the login broadcast can find the
        // receiver whichever panel is showing.
        registerMReceiver();
        if (UserState.getLoginStatus()) {
            // Shows stored rows first, so the list has content before any network reply. The panel
            // lines that follow override any network-error panel getCache may have set.
            getCache();
            xRefreshView.setVisibility(View.VISIBLE);
            networkAnomalyRl.setVisibility(View.GONE);
            notLoginRl.setVisibility(View.GONE);
            hintRl.setVisibility(View.GONE);
            if (NetworkUtil.isNetwork(mContext)) {
                // Starts a refresh from code, so the list refreshes on open without a manual pull.
                xRefreshView.startRefresh();
            } else {
                MToast.makeShortText(R.string.network_anomaly);
                xRefreshView.stopRefresh(false);
            }
        } else {
            // A logged-out user sees the login panel when online and the network-error panel when
            // offline; the list stays hidden in both cases.
            if (NetworkUtil.isNetwork(mContext)){
                notLoginRl.setVisibility(View.VISIBLE);
                networkAnomalyRl.setVisibility(View.GONE);
                xRefreshView.setVisibility(View.GONE);
                hintRl.setVisibility(View.GONE);
            }else {
                notLoginRl.setVisibility(View.GONE);
                networkAnomalyRl.setVisibility(View.VISIBLE);
                xRefreshView.setVisibility(View.GONE);
                hintRl.setVisibility(View.GONE);
            }

        }
    }
    private void getCache() {
        // Reads the table at the current offset. The size check below runs before the null check
        // further down.
        mDatas = TableService.queryMyAttention(page);
        // With no network and no stored rows, the network-error panel replaces the list. This
        // holds on the offline retry path in onClick; initData resets the panels right after
        // calling here.
        if (!NetworkUtil.isNetwork(mContext)){
            if (mDatas.size()==0){
                notLoginRl.setVisibility(View.GONE);
                networkAnomalyRl.setVisibility(View.VISIBLE);
                xRefreshView.setVisibility(View.GONE);
                hintRl.setVisibility(View.GONE);
            }
        }
        // Cleared before refilling. When no rows come back the adapter is not told, so it keeps
        // whatever it already displayed.
        mMyDynamicArrayList.clear();
        MLogger.v("关注-从数据查询的数据mNewsListEntities---" + mDatas);
        if (mDatas != null&&mDatas.size()>0) {
            for (int i = 0; i < mDatas.size(); i++) {
                myAttentionEntity = mDatas.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", myAttentionEntity.getId());
                    jsonObject.put("type", myAttentionEntity.getType());
                    jsonObject.put("createTime", myAttentionEntity.getCreateTime());
                    jsonObject.put("title", myAttentionEntity.getTitle());
                    jsonObject.put("thumb", myAttentionEntity.getThumb());
                    jsonObject.put("objectType", myAttentionEntity.getObjectType());
                    jsonObject.put("des", myAttentionEntity.getDes());
                    jsonObject.put("number", myAttentionEntity.getNumber());
                    jsonObject.put("viewCount", myAttentionEntity.getViewCount());
                    jsonObject.put("userId", myAttentionEntity.getUserId());
                    jsonObject.put("nickname", myAttentionEntity.getNickname());
                    jsonObject.put("img", myAttentionEntity.getImg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMyDynamicArrayList.add(jsonObject);
            }
            MLogger.v("从数据查询的数据--mMyDynamicArrayList-" + mMyDynamicArrayList);
            // The adapter receives the same list object it was built with, now refilled from the
            // table.
            MyAttentionSimpleAdapter2.setDatas(mMyDynamicArrayList);
            // Rows exist, so load-more is re-enabled in case an earlier empty result had marked
            // loading complete.
            xRefreshView.setLoadComplete(false);
        }

    }

    /**
     * 监听事件
     */
    @Override
    public void setListener() {
        retryImg.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        // Routes a tap by the item's "type" and "objectType" strings. Types 1, 2 and 4 with
        // objectType 1 to 3 open NewsDetailsActivity; type 3 opens ColumnDetailsActivity with its
        // title, description, thumbnail and view count as extras.
        MyAttentionSimpleAdapter2.setOnItemClickListener(new MyAttentionSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                        Intent intent = null;
                        if (MyAttentionSimpleAdapter2.getItem(position).getString("type").toString().equals("1")) {
                            if (MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("1")) {
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            }
                            if (MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("2")){
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            }
                            if (MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("3")){
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            }
                        }
                        if (MyAttentionSimpleAdapter2.getItem(position).getString("type").toString().equals("2")){
                            if (MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("1")) {
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            }
                            if (MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("2")){
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            }
                            if (MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("3")){
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            }
                        }
                        // Column items pass their own display data so the details screen can show
                        // a header. viewCount is sent under the key "sort".
                        if (MyAttentionSimpleAdapter2.getItem(position).getString("type").toString().equals("3")) {
                            try {
                                intent = new Intent(mContext, ColumnDetailsActivity.class);
                                MDebug.debug(mContext,"栏目id=="+MyAttentionSimpleAdapter2.getItem(position).get("id").toString());
                                intent.putExtra("name",MyAttentionSimpleAdapter2.getItem(position).get("title").toString());
                                intent.putExtra("des",MyAttentionSimpleAdapter2.getItem(position).get("des").toString());
                                intent.putExtra("logoPath",MyAttentionSimpleAdapter2.getItem(position).get("thumb").toString());
                                intent.putExtra("sort",MyAttentionSimpleAdapter2.getItem(position).get("viewCount").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (MyAttentionSimpleAdapter2.getItem(position).getString("type").toString().equals("4")) {
                            if (MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("1")) {
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            }
                            if (MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("2")) {
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            }
                            if (MyAttentionSimpleAdapter2.getItem(position).getString("objectType").toString().equals("3")) {
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            }
                        }
                        // Whichever screen was chosen, the item id and source flag "3" are added
                        // last.
                        intent.putExtra("ID", MyAttentionSimpleAdapter2.getItem(position).get("id").toString());
                        intent.putExtra("sourceFlag","3");
                        startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void handleMsgFragment(Message msg) {
        // The reply body arrives as the "json" string in the message's data bundle. Code 1000
        // matches the request made in getActionOrNewsDataRefresh.
        String json = msg.getData().getString("json");
        if (msg.what == 1000) {
            MDebug.debug(TAG,"关注--最新-下拉刷新--json-" + json);
                // Status 1 is treated as success; any other status shows the server's error text
                // and ends the refresh as failed.
                if (JsonUtils.getStatus(json) == 1) {
                    xRefreshView.stopRefresh(true);
                    try {
                        mMyDynamicArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // Reversal decides which item becomes the marker. Example: a reply list
                        // [A, B, C] becomes [C, B, A], so C's id, type and createTime are saved.
                        Collections.reverse(mMyDynamicArrayList);
                        if (mMyDynamicArrayList.size() > 0) {
                            // These three values become the id, type and createTime sent on the
                            // next refresh, so later requests ask only for items after this one.
                            UserState.setMyAttentionFirstId(mMyDynamicArrayList.get(0).get("id").toString());
                            UserState.setMyAttentiongetFirstType(mMyDynamicArrayList.get(0).get("type").toString());
                            UserState.setMyAttentiongetFirstCreateTime(mMyDynamicArrayList.get(0).get("createTime").toString());
                            MDebug.debug("最新id----"+mMyDynamicArrayList.get(0).get("id").toString());
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            //最新数据

                            if (MyAttentionSimpleAdapter2 != null) {
                                // Posted before the copy below is built. The handler later stores
                                // mMyDynamicArrayList, which now refers to the parsed list.
                                mHandler.sendEmptyMessage(MSG_INSERT_DB);
                                MDebug.debug(TAG,"最新-下拉刷新--mMyDynamicArrayList-" + mMyDynamicArrayList);
                                ArrayList<JSONObject> mArrayList = new ArrayList<>();
                                for (int i = 0; i < mMyDynamicArrayList.size(); i++) {
                                    mArrayList.add( mMyDynamicArrayList.get(i));
                                }
                                // A separate copy is handed to the adapter, which puts these items
                                // at the front of what it already shows.
                                MyAttentionSimpleAdapter2.addNewData(mArrayList);
                                MDebug.debug(TAG, "最新-下拉刷新--mArrayList:  " +  mArrayList);
                            }

                        }else {
                            // The empty hint appears only when the table gave nothing and the
                            // adapter holds nothing. An empty reply on top of existing content
                            // leaves the list as it is.
                            if (mDatas.size()==0&& MyAttentionSimpleAdapter2.getAdapterItemCount()==0){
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
                    // Non-success status: shows the error text from the reply and ends the refresh
                    // with a failed state.
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry when online resets the panels and reruns initData. Offline, it ends the
            // refresh, shows a toast and reloads from the table only.
            case R.id.retryImg:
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
                // Opens the login screen; the result comes back through MReceiver's login
                // broadcast, not through an activity result.
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    /**
     * Every broadcast it accepts carries the same intent action; a string extra named "action"
     * tells login, new-follow and logout events apart.
     */
    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read before the intent action is checked and compared with equals below, so each
            // matched broadcast is expected to carry this extra.
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.userinfo_change_action")) {
                MDebug.debug("用户登录成功后刷新关注信息");
                if (action.equals("packageName.login_successfully_action")) {
                    if (UserState.getLoginStatus()) {
                        xRefreshView.setVisibility(View.VISIBLE);
                        networkAnomalyRl.setVisibility(View.GONE);
                        notLoginRl.setVisibility(View.GONE);
                        hintRl.setVisibility(View.GONE);
                        MDebug.debug(TAG, "已经登录");
                        // 清空列表数据
                        MyAttentionSimpleAdapter2.clear();
                        MyAttentionSimpleAdapter2.setDatas(null);
                        initData();
                    } else {
                        MDebug.debug(TAG, "未登录");
                        notLoginRl.setVisibility(View.VISIBLE);
                        networkAnomalyRl.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.GONE);
                        hintRl.setVisibility(View.GONE);
                    }
                }
                // A new follow shows the list and starts a refresh, which asks for items past the
                // stored marker.
                if (action.equals("packageName.attention_new_thing")){
                    MDebug.debug(TAG,"用户关注新内容");
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    notLoginRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    xRefreshView.startRefresh();
                }
                // Logout only switches to the login panel. The adapter's rows and the stored
                // markers are left as they are.
                if (action.equals("packageName.logout_successfully_action")) {
                    MDebug.debug(mContext,"更新用户信息");
                    notLoginRl.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Builds a POST for items newer than the stored marker. The reply is handled in
     * handleMsgFragment.
     */
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            // Each parameter value is passed through DES.DesEncrypt before it is sent, including
            // the fixed listtype of "2".
            params.addBodyParameter("id", DES.DesEncrypt(UserState.getMyAttentionFirstId()));
            params.addBodyParameter("type", DES.DesEncrypt(UserState.getMyAttentiongetFirstType()));
            params.addBodyParameter("listtype", DES.DesEncrypt("2"));
            params.addBodyParameter("createTime", DES.DesEncrypt(UserState.getMyAttentiongetFirstCreateTime()));
            MDebug.debug(TAG,"最新一条的ID: "+UserState.getMyAttentionFirstId()+"   最新一条的类型: "+UserState.getMyAttentiongetFirstType()+"   最新一条的时间戳字段的值: "+UserState.getMyAttentiongetFirstCreateTime());
            // Code 1000 labels this request so the reply reaches the matching branch in
            // handleMsgFragment.
            getDataFragment(1000, "http://api.example//UserFans/followHome", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            // Offline: the refresh is ended as failed, so the header does not stay in its loading
            // state.
            xRefreshView.stopRefresh(false);
        }
    }
}
