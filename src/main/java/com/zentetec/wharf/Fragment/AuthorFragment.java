/*
 * Shows a paged, pull-to-refresh list of authors that match the static VideoFragment.keywordStr.
 * The XRefreshView listener calls either the refresh or the load-more request builder. Each
 * builder DES-encrypts its POST parameters and hands a message code to getDataFragment.
 * handleMsgFragment switches on those same codes: a refresh replaces the adapter's rows and resets
 * the page counter, and a load-more appends rows and advances it. The page and lastId fields are
 * shared between the builders and the handler, so every request reflects the last successful
 * response. With no network, an error image replaces the list, and tapping it retries the refresh.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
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
import com.zentetec.wharf.activity.OtherUserCenterActivity;
import com.zentetec.wharf.adapter.AttentionPersonSimpleAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.NewsListEntity;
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

public class AuthorFragment extends BaseFragment {
    private Activity mContext;
    /**
     * Page name reported to Umeng in onResume/onPause, so the two calls always pair up under the
     * same key.
     */
    private final String mPageName = "AuthorFragment";
    private RecyclerView recyclerView;
    private AttentionPersonSimpleAdapter mAttentionPersonAdapter;
    /**
     * The adapter is constructed with this list, and each successful refresh points the field at a
     * freshly parsed list, which is then pushed to the adapter with setDatas.
     */
    private ArrayList<JSONObject> datasArrayList = new ArrayList<>();
    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    private NewsListEntity newsListEntity = new NewsListEntity();
    private XRefreshView xRefreshView;
    /**
     * The refresh request always sends "0" instead of this field; only load-more reads it, and it
     * is overwritten after every response that contains rows.
     */
    private String lastId="0"; // 上一页最后一条的 userId，用于分页
    /**
     * Reset to 2 after each successful refresh and incremented after each successful load-more;
     * for example, refresh (page 1), then two load-mores request p=2 and then p=3.
     */
    private int page=2;//从第二页开始加载更多

    private static final int MSG_INSERT_DB = 0x2001;
    private static final int MSG_DELETE_DB = 0x2002;
    private static final int SAVE_COLUMN = 0x2004;
    private ImageView networkAnomalyImg; //无网络

    private RelativeLayout hintRl;
    private LocalActivityManager mActivityManager;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }

    };
    /**
     * Message code that tags the refresh request, so its response lands in the
     * MSG_LOAD_DATA_REFRESH branch of handleMsgFragment.
     */
    private final static int MSG_LOAD_DATA_REFRESH = 1000;



    public static AuthorFragment getInstance() {
        return new AuthorFragment();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the page becomes visible, so the status-bar styling is reapplied when
        // returning from another page; the ImmersionBar call comes after the two helper calls, so
        // its colour and dark-font settings are applied last.
        StatusBarCompat.compat(getActivity(), Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(mContext);
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .init();
        MDebug.debug("HomeFragment","---onSupportVisible---");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.author_fragment_layout, null);

        mContext = getActivity();
        mActivityManager = new LocalActivityManager(mContext, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard appears, and keeps the keyboard
        // hidden on entry.
        mContext.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView must run before setListener, because setListener uses the adapter and views
        // created there.
        initView(convertView);
        setListener();
        // Triggers the listener's onRefresh, so the first page loads through the same path as a
        // manual pull; this works only because initView has already installed the listener.
        xRefreshView.startRefresh();
        return convertView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so Umeng can time how long this page is shown.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void initView(View mV) {
        networkAnomalyImg = (ImageView) mV.findViewById(R.id.networkAnomalyImg);
        xRefreshView = (XRefreshView) mV.findViewById(R.id.xrefreshview);
        recyclerView= (RecyclerView) mV.findViewById(R.id.mRecyclerView);
        hintRl= (RelativeLayout) mV.findViewById(R.id.hintRl);
        // Enables pull-up loading; combined with setAutoLoadMore(true), onLoadMore also fires when
        // the list is scrolled to its end.
        xRefreshView.setPullLoadEnable(true);
        recyclerView.setHasFixedSize(true);
        mAttentionPersonAdapter =new AttentionPersonSimpleAdapter(mContext,datasArrayList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setAutoLoadMore(true);
        // 设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        recyclerView.setAdapter(mAttentionPersonAdapter);
        // The adapter shows this footer while a load-more is in progress.
        mAttentionPersonAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // Passes the current page counter, which only handleMsgFragment changes, so a
                // failed load-more retries the same page.
                getActionOrNewsDataLoad(page);
            }
        });
    }

    /**
     * Without a network connection it stops the refresh animation and shows only the error image,
     * hiding both the list and the empty-result hint.
     */
    private void getActionOrNewsDataRefresh() {
        //刷新
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug("FindFragment","-AuthorFragment--getActionOrNewsDataRefresh---");
            RequestParams params = new RequestParams();
            // The first page is always requested as p=1, psize=10, lastId=0; each value is
            // DES-encrypted on its own before it is added as a body parameter.
            params.addBodyParameter("p", DES.DesEncrypt("1"));
            params.addBodyParameter("psize", DES.DesEncrypt("10"));
            params.addBodyParameter("lastId", DES.DesEncrypt("0"));
            params.addBodyParameter("keyword", DES.DesEncrypt(VideoFragment.keywordStr));
            // The code passed here chooses which branch of handleMsgFragment handles the response.
            getDataFragment(MSG_LOAD_DATA_REFRESH, "http://api.sample.example//Search/getFindAuthorList", params, HttpRequest.HttpMethod.POST);
        } else {
            xRefreshView.stopRefresh();
            networkAnomalyImg.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Message code for load-more requests; it is matched in handleMsgFragment alongside
     * MSG_LOAD_DATA_REFRESH.
     */
    private final static int MSG_LOAD_DATA_LOAD = 1001;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
    /**
     * Sends mPage together with the userId of the last row received so far; without a network it
     * shows a toast and ends the load-more as failed, leaving page and lastId unchanged.
     */
    private void getActionOrNewsDataLoad(int mPage) {
        //上拉加载更多
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug("-------------------八卦----getActionOrNewsDataRefresh--");
            RequestParams params = new RequestParams();
            params.addBodyParameter("p", DES.DesEncrypt(mPage+""));
            params.addBodyParameter("psize", DES.DesEncrypt("10"));
            params.addBodyParameter("lastId", DES.DesEncrypt(getLastId()));
            params.addBodyParameter("keyword", DES.DesEncrypt(VideoFragment.keywordStr));
            getDataFragment(MSG_LOAD_DATA_LOAD, "http://api.sample.example//Search/getFindAuthorList", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
        }
    }
    @Override
    public void initData() {

    }

    /**
     * The response body arrives in the message bundle under the key "json"; msg.what is the code
     * that the request builder passed to getDataFragment.
     */
    @Override
    public void handleMsgFragment(Message msg) {
        Bundle b = msg.getData();
        String json = b.getString("json");
        switch (msg.what) {
            case MSG_LOAD_DATA_REFRESH:
                MDebug.debug("八卦-下拉刷新--json-" + json);
                // A status of 1 counts as success; any other value only stops the refresh, and the
                // current rows stay on screen.
                if (JsonUtils.getStatus(json) == 1) {
                    xRefreshView.stopRefresh(true);
                    page = 2;
                    try {
                        JSONObject jsonObject= JsonUtils.getJSONObject(json, "data");
                        // An isfinal value of "0" marks load-more as complete; any other value
                        // keeps it enabled. A missing isfinal throws into the catch below, so the
                        // rows are not replaced.
                        String isfinal=jsonObject.getString("isfinal").toString();
                        if (isfinal.equals("0")){
                            xRefreshView.setLoadComplete(true);
                        }else {
                            xRefreshView.setLoadComplete(false);
                        }
                        // clear() empties the list this field currently refers to, and only then
                        // is the field pointed at the newly parsed list.
                        datasArrayList.clear();
                        datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (datasArrayList.size()>0) {
                            //显示数据
                            networkAnomalyImg.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            // The userId of the last row becomes the paging cursor; with 10 rows
                            // this reads index 9.
                            String lastId=datasArrayList.get(datasArrayList.size() - 1).get("userId").toString();
                            setLastId(lastId);
                            MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());
                            if (mAttentionPersonAdapter != null) {
                                MDebug.debug("最新-下拉刷新--mDateArrayList-",datasArrayList);
                                mAttentionPersonAdapter.setDatas(datasArrayList);

                            }
                        } else {
                            //没有数据
                            networkAnomalyImg.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    xRefreshView.stopRefresh(false);
                }
                break;
            case MSG_LOAD_DATA_LOAD:
                MDebug.debug("八卦-上拉加载--json-:" + json);
                // Unlike the refresh branch, the status check here is inside the try, so a
                // malformed body is caught before any state changes.
                try {
                    if (JsonUtils.getStatus(json) == 1) {
                        // The page advances as soon as the status is 1, before the list is parsed.
                        page++;
                        JSONObject jsonObject= JsonUtils.getJSONObject(json, "data");
                        String isfinal=jsonObject.getString("isfinal").toString();
                        if (isfinal.equals("0")){
                            xRefreshView.setLoadComplete(true);
                        }else {
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> mDateArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // An empty page leaves lastId unchanged, so the next request still
                        // continues from the last row actually shown.
                        if (mDateArrayList.size()>0){
                            String lastId=mDateArrayList.get(mDateArrayList.size() - 1).get("userId").toString();
                            setLastId(lastId);
                        }
                        if (mAttentionPersonAdapter != null) {
                            // Appends rows rather than replacing them, so earlier pages stay in
                            // the list.
                            mAttentionPersonAdapter.addMoreData(mDateArrayList);
                        }
                    } else {
                        // Shows the server's error text and ends this load-more as failed.
                        MToast.makeLongText(JsonUtils.getError(json));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setListener() {
        // Routes taps on the error image to onClick, where they retry the refresh.
        networkAnomalyImg.setOnClickListener(this);
       mAttentionPersonAdapter.setOnItemClickListener(new AttentionPersonSimpleAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(View view, int position) {
               try {
                   Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                   // Opens the tapped author's page, passing that row's userId as the "ID" extra;
                   // a row without userId throws JSONException, which is only printed, and nothing
                   // opens.
                   intent.putExtra("ID", mAttentionPersonAdapter.getItem(position).get("userId").toString());
                   startActivity(intent);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
       });
    }

    @Override
    public void onClick(View v) {
        // When the network is back, the list is made visible before the refresh starts; otherwise
        // the error image stays up and a retry toast is shown.
        if (v.getId() == R.id.networkAnomalyImg) {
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
        }
    }

    @Override
    protected void immersionInit() {
    }
}
