/*
 * Shows a paged list of the user's replies loaded from a remote endpoint, with pull-down refresh
 * and pull-up load-more driven by an XRefreshView. Both gestures build DES-encrypted query
 * parameters and pass a request to getDataFragment with a what code: 1000 for refresh and 1001 for
 * load-more. handleMsgFragment then reads the "json" string from the message bundle and branches
 * on that same code. Refresh replaces the adapter's rows and load-more appends to them, and both
 * store the id of the last row in lastId as the paging cursor. Three sibling views swap
 * visibility: the list, a network-error panel with a retry button, and an empty-result hint panel.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.ReplyMeSimpleAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyFragment extends BaseFragment {
    private final String mPageName = "ReplyFragment";
    private RecyclerView recyclerView;
    private ReplyMeSimpleAdapter mAdapter;
    private ArrayList<JSONObject> mDataArrayList = new ArrayList<JSONObject>();
    private XRefreshView xRefreshView;
    /**
     * Paging cursor holding the id of the last row received, which load-more sends as lastId; it
     * starts at "0", the same value refresh always sends.
     */
    private String lastId = "0";
    private String newId;
    private TextView commentInputTxt;
    private RelativeLayout networkAnomalyRl,hintRl;
    private ImageView retryImg;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    private Activity mContext;

    /**
     * The arguments bundle is empty, so no state is passed in at creation.
     */
    public static ReplyFragment newInstance() {
        Bundle args=new Bundle();
        ReplyFragment allFragment=new ReplyFragment();
        allFragment.setArguments(args);
        return allFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so layout params from the container are not
        // applied to the root.
        View root = inflater.inflate(R.layout.activity_reply_me, null);
        mContext = getActivity();
        // Pans the window rather than resizing it and keeps the soft keyboard hidden while this
        // fragment is shown.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The order matters: initView must create xRefreshView and retryImg before setListener
        // attaches the click handler and initData starts the first refresh, which touches those
        // views.
        initView(root);
        setListener();
        initData();
        return root;
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    public void initView(View view) {
        hintRl = view.findViewById(R.id.hintRl);
        networkAnomalyRl = view.findViewById(R.id.networkAnomalyRl);
        retryImg = view.findViewById(R.id.retryImg);
        xRefreshView = view.findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        recyclerView= view.findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        mAdapter = new ReplyMeSimpleAdapter(mContext, mDataArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CustomAnimationDrawableHeader headerView = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(headerView);
        recyclerView.setAdapter(mAdapter);
        // With auto load-more on, onLoadMore can fire when the end of the list is reached, without
        // a pull gesture.
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        // The load-more footer is supplied through the adapter rather than set on the refresh
        // view.
        mAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                //请求下拉刷新数据
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //请求上拉加载数据
                getActionOrNewsDataLoad();
            }
        });
    }

    @Override
    public void handleMsgFragment(Message msg) {
        // Both cases read the response body from the "json" key of the message data.
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        switch (msg.what) {
            case 1000://下拉刷新
                // The refresh spinner is stopped before any parsing, so it ends whatever the
                // status or the parse outcome.
                xRefreshView.stopRefresh(true);
                MDebug.debug(mContext,"下拉刷新--json-" + json);
                MLogger.json(json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        // For example, data.isfinal equal to "0" calls setLoadComplete(true),
                        // which ends further loading, and any other value turns loading back on. A
                        // missing isfinal key throws JSONException, which the catch below handles.
                        if (JsonUtils.getJSONObject(json,"data").getString("isfinal").toString().equals("0")){
                            //没有更多加载
                            xRefreshView.setLoadComplete(true);
                        }
                        else{
                            xRefreshView.setLoadComplete(false);
                        }
                        mDataArrayList.clear();
                        // The field now points to the newly parsed list, and setDatas passes that
                        // list to the adapter.
                        mDataArrayList=JsonUtils.getJSONArrayListByResult(json,"data","list");
                        if (mDataArrayList.size()>0){
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            // For example, if the rows have ids 58 down to 49, lastId becomes "49"
                            // and the next load-more sends 49.
                            setLastId(mDataArrayList.get(mDataArrayList.size() - 1).get("id").toString());
                        }
                        else{
                            // An empty result hides the list and shows the hint panel instead of
                            // the error panel.
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                        }
                        if (mAdapter != null) {
                            mAdapter.setDatas(mDataArrayList);
                        }
                    } catch (Exception e) {
                        if (mAdapter != null) {
                            mAdapter.setDatas(mDataArrayList);
                        }
                        e.printStackTrace();
                    }
                } else {
                    // A non-success status leaves the rows unchanged and shows the server's error
                    // text.
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            case 1001://上拉加载
                MDebug.debug(mContext, "评论-上拉加载--json-" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        if (JsonUtils.getJSONObject(json,"data").getString("isfinal").toString().equals("0")){
                            //没有更多加载
                            xRefreshView.setLoadComplete(true);
                        }
                        else{
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> homeLoadUppArrayList = JsonUtils.getJSONArrayListByResult(json,"data","list");
                        // This emptiness check overrides the isfinal result above. An empty page
                        // always marks loading complete, and a non-empty page turns loading back
                        // on even when isfinal was "0".
                        if (homeLoadUppArrayList.size() == 0) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        if (homeLoadUppArrayList.size() > 0) {
                            // The cursor advances only when rows arrive, so an empty page leaves
                            // lastId unchanged.
                            setLastId(homeLoadUppArrayList.get(homeLoadUppArrayList.size() - 1).get("id").toString());
                            if (mAdapter != null) {
                                mAdapter.addMoreData(homeLoadUppArrayList);
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException stops the load-more indicator in its failed state.
                        xRefreshView.stopLoadMore(false);
                        e.printStackTrace();
                    }
                } else {
                    xRefreshView.stopLoadMore(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    @Override
    public void initData() {
        // The first load uses the same path as a pull-down refresh.
        getActionOrNewsDataRefresh();
    }

    @Override
    public void setListener() {
        // The fragment itself handles the click through its onClick override.
        retryImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retryImg:
                // Retry checks connectivity first. If online, it restores the list and refreshes;
                // if offline, it keeps the error panel and shows a toast.
                if (NetworkUtil.isNetwork(mContext)){
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    getActionOrNewsDataRefresh();
                }
                else{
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
        // Ends the analytics page under mPageName, paired with the start call in onResume.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    /**
     * 下拉刷新
     */
    private void getActionOrNewsDataRefresh(){
        // When offline, the error panel is shown and the refresh is stopped as failed, so no
        // request is made.
        if (NetworkUtil.isNetwork(mContext)){
            RequestParams requestParams = new RequestParams();
            // Refresh always requests from cursor "0" with a page size of 10, whatever the current
            // lastId is. Both values pass through DES.DesEncrypt before being sent as query
            // parameters.
            requestParams.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
            requestParams.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            getDataFragment(1000, "http://api.service.example//User/getMyReply", requestParams, HttpRequest.HttpMethod.GET);
        }
        else{
            xRefreshView.setVisibility(View.GONE);
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * 上拉加载数据
     */
    private void getActionOrNewsDataLoad(){
        if (NetworkUtil.isNetwork(mContext)){
            RequestParams requestParams = new RequestParams();
            // Load-more sends the current lastId with a smaller page size of 6.
            requestParams.addQueryStringParameter("lastId", DES.DesEncrypt(getLastId()));
            requestParams.addQueryStringParameter("psize", DES.DesEncrypt("6"));
            getDataFragment(1001, "http://api.service.example//User/getMyReply", requestParams, HttpRequest.HttpMethod.GET);
        }
        else{
            // setLoadComplete(false) keeps load-more available while offline, so a later pull can
            // try again.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + mContext.getString(R.string.network_anomaly));
        }
    }

}
