/*
 * Shows combined search results for a keyword as a paged list, with an optional author card and
 * column card above it. A keyword broadcast, or the fragment becoming visible, starts a pull-down
 * refresh that fetches in two stages. The first request is tagged 1006; its reply is then reduced
 * to id and author_id pairs and posted to getFindComprehList as request 1000. The 1000 handler
 * fills the header cards, broadcasts per-type totals and merges display fields from the first
 * reply into the list by position. Paging lives in page, start, end and viewtotal, and the value
 * of end decides whether a reply counts as a refresh or a load-more.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.ColumnDetailsActivity;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.activity.NewsDetailsActivity;
import com.zentetec.wharf.activity.OtherUserCenterActivity;
import com.zentetec.wharf.adapter.SynthesizeSimpleAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SynthesizeFragment extends BaseFragment {
    private final String mPageName = "SynthesizeFragment";
    private Activity mContext;
    private String firstId = "0";   //第一个列表数据的id
    private String firstType = "0";    //第一个列表数据的 type
    private String firstCreateTime = "0";//第一个列表数据的创建时间
    private RelativeLayout networkAnomalyRl, hintRl;
    private ImageView retryImg;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private SynthesizeSimpleAdapter mSynthesizeBaseAdapter;
    private boolean isNew = false;  //是否是第一次进入
    /**
     * One-based page counter used only in the paging test in handleMsgFragment; onRefresh resets
     * it to 1 and each reply that leaves more results advances it by one.
     */
    private int page = 1;
    private ArrayList<JSONObject> datasArrayList = new ArrayList<>();
    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    private String keywordStr;
    private NewsListEntity newsListEntity = new NewsListEntity();
    private static final int MSG_INSERT_DB = 8193; //数据库新闻列表插入标识
    private static final int MSG_DELETE_DB = 8194; //删除数据库标识
    private static final int SAVE_COLUMN = 8196;
    private MReceiver mReceiver;  //搜索广播接受
    private RelativeLayout authorRl,authorAttentionRl,channelRl;
    private ImageView authorHeadImg,authorAttentionStateImg,channelImg;
    private TextView authorNameTxt,authorIntroduceTxt,authorAttentionStateTxt,channelIntroduceTxt,channelNameTxt;
    /**
     * Window of results for the next request; start and end always move together in steps of 10.
     * So end == 10 means the pending request is the first page, and handleMsgFragment,
     * getFindComprehList and the 1006 error path all rely on that to tell a refresh from a
     * load-more.
     */
    private int start = 0;
    private int end = 10;
    /**
     * Total hit count taken from the first-stage reply's "viewtotal"; it is compared with page
     * sizes to decide when loading is complete.
     */
    private int viewtotal;
    /**
     * Raw JSON of the latest first-stage reply. Message 1000 reads its "facet" totals and its
     * "items" display fields, so the 1006 case stores it before posting the second request.
     */
    private String aliResult;
    /**
     * Ids taken from the header card data: columnId is sent as "ID" when the column card is
     * tapped, and authoId both as "ID" for the author card and as the follow target.
     */
    private String columnId,authoId;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void immersionInit() {
    }


    /**
     * Together with onResume, reports page end and start to the analytics agent under mPageName.
     */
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

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads its
     * arguments.
     */
    public static SynthesizeFragment getInstance() {
        Bundle args = new Bundle();
        SynthesizeFragment fragment = new SynthesizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.synthesize_fragment_layout, null);
        // mContext must be set before initView, because registering the search receiver, the
        // adapter and the header view all use it.
        this.mContext = getActivity();
        // Sets pan mode with the keyboard hidden on the host activity's window, which affects the
        // whole activity and not only this fragment.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//设置软键盘
        initView(view);
        // setListener has to follow initView, since it attaches listeners to the header views and
        // the adapter that initView creates.
        setListener();
        isNew = true;
        return view;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        MDebug.debug("SynthesizeFragment", "---更新---");
        // Each time the fragment becomes visible a refresh starts, so coming back to it reloads
        // page 1 for the current keyword through onRefresh.
        xRefreshView.startRefresh();
        MDebug.debug("SynthesizeFragment", "---onSupportVisible---");
        MDebug.debug("FindFragment", "---onSupportVisible---");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MDebug.debug("SynthesizeFragment", "---onSupportInvisible---");
    }

    @Override
    public void initView(View mView) {
        //注册搜索广播接收
        registerMReceiver();
        // These three views are switched so that one shows at a time: networkAnomalyRl when there
        // is no connection, hintRl for an empty result, xRefreshView for the list.
        networkAnomalyRl = (RelativeLayout) mView.findViewById(R.id.networkAnomalyRl);
        retryImg = (ImageView) mView.findViewById(R.id.retryImg);
        hintRl = (RelativeLayout) mView.findViewById(R.id.hintRl);
        xRefreshView = (XRefreshView) mView.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) mView.findViewById(R.id.mRecyclerView);
        xRefreshView.setPullLoadEnable(true); //开启上拉加载
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the initial empty datasArrayList; each refresh later hands it a
        // newly built list through setDatas.
        mSynthesizeBaseAdapter = new SynthesizeSimpleAdapter(mContext, datasArrayList);
        View headerView = getCustomHeaderView(mContext);
        // The header holding the author and column cards scrolls as the first row of the list; its
        // child views are kept in fields so message 1000 can fill them.
        mSynthesizeBaseAdapter.setHeaderView(headerView, recyclerView);
        recyclerView.setHasFixedSize(true);
        CustomAnimationDrawableHeader customAnimationDrawableHeader = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(customAnimationDrawableHeader);//设置自定义刷新头
        xRefreshView.setAutoLoadMore(true); //自动加载更多
        xRefreshView.setPinnedTime(400);// 刷新完成后头部的停留时间
        xRefreshView.setMoveForHorizontal(true);
        // Stays hidden until the first successful refresh reply makes it visible in message 1000.
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(mSynthesizeBaseAdapter);
        // Footer the adapter shows while a further page loads; with auto load-more enabled above,
        // reaching the end of the list triggers onLoadMore.
        XRefreshViewFooter xRefreshViewFooter = new XRefreshViewFooter(mContext);
        mSynthesizeBaseAdapter.setCustomLoadMoreView(xRefreshViewFooter);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {   //刷新
                // A refresh always restarts at the first window, 0 to 10, which is what makes its
                // reply take the refresh branch in handleMsgFragment.
                page = 1;
                start = 0;
                end = 10;
                getDatasFromAlibabaCloud(start,end);
            }

            @Override
            public void onLoadMore(boolean isSilence) {  //上拉加载更多
                MDebug.debug("综合-上拉加载---:",start+"  end: "+end);
                // Reuses the window that the last successful reply advanced; start and end only
                // move forward in message 1000, so a failed load-more asks for the same window
                // again.
                getDatasFromAlibabaCloud(start,end);
            }
        });
    }


    //初始化headerView
    public View getCustomHeaderView(Context mContext) {
        // Inflates the list header and keeps its child views in fields; it must run before
        // setListener, which attaches click listeners to authorRl, authorAttentionRl and
        // channelRl.
        View mHeaderView = View.inflate(mContext, R.layout.view_synthesize_header, null);
        authorRl = (RelativeLayout) mHeaderView.findViewById(R.id.authorRl);
        authorHeadImg = (ImageView) mHeaderView.findViewById(R.id.authorHeadImg);
        authorNameTxt = (TextView) mHeaderView.findViewById(R.id.authorNameTxt);
        authorIntroduceTxt = (TextView) mHeaderView.findViewById(R.id.authorIntroduceTxt);
        authorAttentionRl = (RelativeLayout) mHeaderView.findViewById(R.id.authorAttentionRl);
        authorAttentionStateTxt = (TextView) mHeaderView.findViewById(R.id.authorAttentionStateTxt);
        authorAttentionStateImg = (ImageView) mHeaderView.findViewById(R.id.authorAttentionStateImg);
        channelRl = (RelativeLayout) mHeaderView.findViewById(R.id.channelRl);
        channelIntroduceTxt = (TextView) mHeaderView.findViewById(R.id.channelIntroduceTxt);
        channelNameTxt = (TextView) mHeaderView.findViewById(R.id.channelNameTxt);
        channelImg = (ImageView) mHeaderView.findViewById(R.id.channelImg);
        return mHeaderView;
    }


    @Override
    public void initData() {
        // Resets the window to the first page and starts the two-stage fetch.
        start = 0;
        end = 10;
        getDatasFromAlibabaCloud(start,end);
    }

    /**
     * 更新综合搜索数据
     */
    private void getDatasFromAlibabaCloud(final int start , final int end) {
        // The parameters shadow the fields start and end; the thread captures these final copies,
        // so later changes to the fields do not change the request already in flight.
        isNew = false;
        // Without a connection no request is sent: the refresh animation stops and the network
        // error view replaces the list, where retryImg can restart the fetch.
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug("FindFragment", "-SynthesizeFragment--getActionOrNewsDataRefresh---");
            new Thread() {
                @Override
                public void run() {
                        // Runs the request off the main thread, tagged 1006; the 1006 case of
                        // handleMsgFragment handles the reply and calls getFindComprehList.
                        synthesizeSearch(1006, keywordStr, start, end);


                }
            }.start();
        } else {
            xRefreshView.stopRefresh();
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * 得到发现页面综合搜索的数据
     *
     * @param json
     */
    private void getFindComprehList(String json) {
        // Second stage of the fetch, called from the 1006 case with the first-stage JSON.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams mParams = new RequestParams();
            try {
                ArrayList<JSONObject> aliArrayList = new ArrayList<>();
                // Keeps only id and author_id from each entry of "items", in the original order;
                // for example, two hits become
                // [{"id":"a","author_id":"x"},{"id":"b","author_id":"y"}].
                aliArrayList = JsonUtils.getJSONArrayList(json, "items");
                ArrayList<JSONObject> aliArrayList1 = new ArrayList<>();
                for (int i = 0; i < aliArrayList.size(); i++) {
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("id", aliArrayList.get(i).getString("id"));
                    mJsonObject.put("author_id", aliArrayList.get(i).getString("author_id"));
                    aliArrayList1.add(mJsonObject);
                }
                MDebug.debug("阿里云综合搜索成功结果截取后finalDatas:", aliArrayList1.toString());
                // The reduced list and the keyword are both encrypted with the DES helper before
                // being posted; the reply arrives as message 1000.
                mParams.addBodyParameter("aliyunResult", DES.DesEncrypt(aliArrayList1.toString()));
                mParams.addBodyParameter("keyword", DES.DesEncrypt(keywordStr));
                getDataFragment(1000, "http://api.wharf.example//Search/getFindComprehList", mParams, HttpRequest.HttpMethod.POST);
            } catch (JSONException e) {
                e.printStackTrace();
                // An entry missing id or author_id throws here. Because end == 10 marks a
                // first-page request, the matching refresh or load-more indicator is stopped in a
                // failed state.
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
    public void handleMsgFragment(final Message msg) {
        // The reply body arrives in the message's data bundle under "json"; msg.what is the
        // request code given when the request was made.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                // end is still 10 only for a first-page request: the paging step below moves it to
                // 20 when more results remain, so the next reply takes the load-more branch.
                if (end == 10) { //判断为刷新
                    MDebug.debug("综合-下拉刷新--json-:", json);
                    if (JsonUtils.getStatus(json) == 1) { //表示请求成功
                        xRefreshView.stopRefresh(true);
                        recyclerView.setVisibility(View.VISIBLE);
                        MDebug.debug("综合-下拉刷新--page-:", page);
                        try {
                            // A refresh replaces the whole list, dropping any pages loaded
                            // earlier.
                            datasArrayList = new ArrayList<>();
                            datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                            // More results remain when the total exceeds this page and is not
                            // equal to this page plus the earlier full pages of 10. Example:
                            // viewtotal 25 and 10 items on page 1 gives 25 != 10, so the window
                            // moves to 10..20 and page becomes 2; on page 3 with 5 items, 5 + 20 =
                            // 25 and loading is marked complete.
                            if(viewtotal > datasArrayList.size()&&viewtotal!=datasArrayList.size()+(page - 1)*10) {
                                xRefreshView.setLoadComplete(false);
                                start = start + 10;
                                end = end + 10;
                                page = page +1 ;
                            }else {
                                xRefreshView.setLoadComplete(true);
                            }
                                // Notifies the search screen of per-type totals; this broadcast is
                                // sent after every successful refresh reply, even when the list
                                // comes back empty.
                                Intent intent2 = new Intent("packageName.get_search_data"); //通知搜索界面获取搜索的总数
                                String newsCount = "0";
                                String vedeoCount = "0";
                                ArrayList<JSONObject> facetArrayList = new ArrayList<>();
                                // News and video totals come from the first-stage reply, not this
                                // one; only the first facet group is read. Its item values "1",
                                // "2" and "3" are, as the log tags show, text-and-image, long
                                // video and short video counts.
                                facetArrayList = JsonUtils.getJSONArrayList(aliResult, "facet");
                                String shortVedeoCount1 = "0", longVedeoCount1 = "0";
                                if (facetArrayList.size() > 0) {
                                    Log.i("facet:", facetArrayList.toString());
                                    MDebug.debug("facet:", facetArrayList.toString());
                                    JSONObject facetJsonObject = new JSONObject(facetArrayList.get(0).toString());
                                    MDebug.debug("facet--mfacetJsonObject:", facetJsonObject.toString());
                                    ArrayList<JSONObject> itemsArrayList = new ArrayList<>();
                                    itemsArrayList = JsonUtils.getJSONArrayList(facetJsonObject.toString(), "items");
                                    MDebug.debug("facet--items:", itemsArrayList.toString());
                                    for (int j = 0; j < itemsArrayList.size(); j++) {
                                        if (itemsArrayList.get(j).getString("value").equals("1")) {
                                            newsCount = itemsArrayList.get(j).getString("count");
                                            Log.i("facet--图文总数:", newsCount);
                                        }
                                        if (itemsArrayList.get(j).getString("value").equals("2")) {
                                            longVedeoCount1 = itemsArrayList.get(j).getString("count");
                                            Log.i("facet--长视频总数:", longVedeoCount1);
                                        }
                                        if (itemsArrayList.get(j).getString("value").equals("3")) {
                                            shortVedeoCount1 = itemsArrayList.get(j).getString("count");
                                            Log.i("facet--短视频总数:", shortVedeoCount1);
                                        }
                                    }
                                    // The video total is short plus long, e.g. "4" and "6" give
                                    // "10". A count that is not numeric throws
                                    // NumberFormatException, which the catch below logs, skipping
                                    // the header and list update.
                                    vedeoCount = (Integer.parseInt(shortVedeoCount1) + Integer.parseInt(longVedeoCount1)) + "";
                                    Log.i("facet--视频总数:", vedeoCount);
                                }
                                if (shortVedeoCount1 != null) {
                                    intent2.putExtra("packageNamevideoCount", vedeoCount + "");
                                }
                                if (newsCount != null) {
                                    intent2.putExtra("packageNamenewsCount", newsCount + "");
                                }
                                // Unlike the other two counts, the author count is read from this
                                // reply's "data" object.
                                intent2.putExtra("packageNameauthorCount", JsonUtils.getJSONObject(json, "data").getString("authorCount").toString());
                                mContext.sendBroadcast(intent2);
                            //初始化网络请求成功后, headerView 和 footerView的显示
                            if (datasArrayList.size() > 0) {
                                // With results, the list is shown and the header cards filled;
                                // each card is hidden when its object in the reply is "{}".
                                networkAnomalyRl.setVisibility(View.GONE);
                                hintRl.setVisibility(View.GONE);
                                xRefreshView.setVisibility(View.VISIBLE);

                                final JSONObject authorJsonObject = JsonUtils.getJSONObject(json, "data", "author");
                                MDebug.debug("作者数据:  ", authorJsonObject.toString());
                                    if (authorJsonObject.toString() == null || authorJsonObject.toString().equals("{}")) {
                                        authorRl.setVisibility(View.GONE);
                                    }else {
                                        authorRl.setVisibility(View.VISIBLE);
                                        authoId = authorJsonObject.getString("userId").toString();
                                        // The avatar is loaded as a bitmap and drawn as a circular
                                        // drawable; the default image shows while loading and on
                                        // error.
                                        Glide.with(mContext).load(authorJsonObject.getString("img")).asBitmap().centerCrop().dontAnimate()
                                                .placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me)
                                                .into(new BitmapImageViewTarget(authorHeadImg) {
                                                    @Override
                                                    protected void setResource(Bitmap resource) {
                                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                                        circularBitmapDrawable.setCircular(true);
                                                        authorHeadImg.setImageDrawable(circularBitmapDrawable);
                                                    }
                                                });
                                        authorNameTxt.setText(authorJsonObject.getString("nickname").toString());
                                        authorIntroduceTxt.setText(authorJsonObject.getString("sign").toString());
                                        // isfollowAuthor "1" shows the grey followed state and any
                                        // other value the red follow button. onClick later reads
                                        // this label text to choose between follow and unfollow.
                                        if(JsonUtils.getJSONObject(json, "data").getString("isfollowAuthor").toString().equals("1")) {
                                            authorAttentionStateImg.setVisibility(View.GONE);
                                            authorAttentionStateTxt.setText("已关注");
                                            authorAttentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                                        }else {
                                            authorAttentionStateImg.setVisibility(View.VISIBLE);
                                            authorAttentionStateTxt.setText("关注");
                                            authorAttentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                                        }
                                    }

                                // The column card follows the same rule as the author card, and
                                // its id is stored in columnId for the channelRl click.
                                final JSONObject columnJsonObject = JsonUtils.getJSONObject(json, "data", "column");
                                MDebug.debug("栏目数据:  ", columnJsonObject.toString());
                                    if ( columnJsonObject.toString() == null || columnJsonObject.toString().equals("{}")) {
                                        channelRl.setVisibility(View.GONE);
                                    }else {
                                        channelRl.setVisibility(View.VISIBLE);
                                        columnId = columnJsonObject.getString("id").toString();
                                        Glide.with(mContext).load(columnJsonObject.getString("logoPath")).asBitmap().centerCrop().dontAnimate()
                                                .placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me)
                                                .into(new BitmapImageViewTarget(channelImg) {
                                                    @Override
                                                    protected void setResource(Bitmap resource) {
                                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                                        circularBitmapDrawable.setCircular(true);
                                                        channelImg.setImageDrawable(circularBitmapDrawable);
                                                    }
                                                });
                                        channelNameTxt.setText(columnJsonObject.getString("name").toString());
                                        channelIntroduceTxt.setText(columnJsonObject.getString("des").toString());
                                    }

                                if (mSynthesizeBaseAdapter != null) {
                                    MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", datasArrayList);
                                    ArrayList<JSONObject> aliArrayList1 = new ArrayList<>();
                                    aliArrayList1 = JsonUtils.getJSONArrayList(aliResult.toString(), "items");
                                    MDebug.debug("阿里云综合搜索成功结果截取后arrayList:", aliArrayList1.toString());
                                    // Display fields are copied by position from the first-stage
                                    // items. So this requires the server list to keep the order of
                                    // the ids it was sent and to have no more entries than those
                                    // items; an index past the end throws into the catch below.
                                    for (int i = 0; i < datasArrayList.size(); i++) {
                                        datasArrayList.get(i).put("category_id", aliArrayList1.get(i).getString("category_id"));
                                        datasArrayList.get(i).put("title", aliArrayList1.get(i).getString("title"));
                                        datasArrayList.get(i).put("thumb", aliArrayList1.get(i).getString("thumb"));
                                        datasArrayList.get(i).put("author_img", aliArrayList1.get(i).getString("author_img"));
                                        datasArrayList.get(i).put("duration", aliArrayList1.get(i).getString("duration"));
                                        datasArrayList.get(i).put("create_time", aliArrayList1.get(i).getString("create_time"));
                                        datasArrayList.get(i).put("author", aliArrayList1.get(i).getString("author"));
                                    }
                                    // Hands the adapter the newly built list, replacing what it
                                    // showed before.
                                    mSynthesizeBaseAdapter.setDatas(datasArrayList);
                                    MDebug.debug("综合-下拉刷新综合搜索最终适配器数据:   ", aliArrayList1.toString());
                                }


                            } else { //没有数据
                                // An empty result hides the list and shows the no-data hint
                                // instead.
                                networkAnomalyRl.setVisibility(View.GONE);
                                hintRl.setVisibility(View.VISIBLE);
                                xRefreshView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-1 status only stops the refresh in a failed state; the list keeps
                        // its previous contents.
                        xRefreshView.stopRefresh(false);
                    }
                } else {
                    MDebug.debug("综合-上拉加载--json-:", json);
                    try {
                        // The load-more branch appends the new page instead of replacing the list,
                        // and advances the window with the same paging test.
                        if (JsonUtils.getStatus(json) == 1) { //表示请求成功
                            ArrayList<JSONObject> mArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                            // Same test as the refresh branch, using the page count before this
                            // page is added; e.g. viewtotal 25 at page 2 with 10 items gives 25 !=
                            // 20, so the next window is 20..30.
                            if(viewtotal > mArrayList.size()&&viewtotal!=mArrayList.size() +(page - 1) *10) {
                                xRefreshView.setLoadComplete(false);
                                start = start + 10;
                                end = end + 10;
                                page = page + 1;
                            }else {
                                xRefreshView.setLoadComplete(true);
                            }
                            if (mSynthesizeBaseAdapter != null) {
                                ArrayList<JSONObject> aliArrayList1 = new ArrayList<>();
                                // Same positional merge as on refresh. aliResult belongs to this
                                // same window, because each load-more also passes through the 1006
                                // stage first.
                                aliArrayList1 = JsonUtils.getJSONArrayList(aliResult.toString(), "items");
                                MDebug.debug("阿里云综合搜索成功结果截取后arrayList:", aliArrayList1.toString());
                                for (int i = 0; i < mArrayList.size(); i++) {
                                        mArrayList.get(i).put("category_id", aliArrayList1.get(i).getString("category_id"));
                                        mArrayList.get(i).put("title", aliArrayList1.get(i).getString("title"));
                                        mArrayList.get(i).put("thumb", aliArrayList1.get(i).getString("thumb"));
                                        mArrayList.get(i).put("author_img", aliArrayList1.get(i).getString("author_img"));
                                        mArrayList.get(i).put("duration", aliArrayList1.get(i).getString("duration"));
                                        mArrayList.get(i).put("create_time", aliArrayList1.get(i).getString("create_time"));
                                        mArrayList.get(i).put("author", aliArrayList1.get(i).getString("author"));
                                }
                                mSynthesizeBaseAdapter.addMoreData(mArrayList);
                                MDebug.debug("综合-上拉加载综合搜索最终适配器数据:   ", mArrayList.toString());
                            }

                        }else {
                            // Shows the server's error text and stops the load-more indicator as
                            // failed; start and end stay put, so the next load-more asks for this
                            // window again.
                            MToast.makeLongText(JsonUtils.getError(json));
                            xRefreshView.stopLoadMore(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        xRefreshView.stopLoadMore(false);
                    }
                }
                break;
            case 1002: //关注作者
                // Follow reply: closes the loading dialog that addAttentionAuthor opened. On
                // success the button shows the followed state and a userinfo_change_action
                // broadcast with action attention_new_thing goes out; on failure the button
                // returns to the follow state.
                LoadingDialog.closeLoading();
                if(JsonUtils.getStatus(json) == 1){  //成功
                    MToast.makeShortText("关注作者成功");
                    authorAttentionStateImg.setVisibility(View.GONE);
                    authorAttentionStateTxt.setText("已关注");
                    authorAttentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                    Intent intent = new Intent("packageName.userinfo_change_action");
                    intent.putExtra("action", "packageName.attention_new_thing");
                    mContext.sendBroadcast(intent);
                }else {  //失败
                    authorAttentionStateImg.setVisibility(View.VISIBLE);
                    authorAttentionStateTxt.setText("关注");
                    authorAttentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1003: //取消关注作者
                // Unfollow reply, mirroring 1002: success shows the red follow button, failure
                // restores the followed look and shows the error.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext,"取消关注作者---:"+json);
                if(JsonUtils.getStatus(json) == 1){  //成功
                    MToast.makeLongText("取消关注作者成功");
                    authorAttentionStateImg.setVisibility(View.VISIBLE);
                    authorAttentionStateTxt.setText("关注");
                    authorAttentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                }else {  //失败
                    authorAttentionStateImg.setVisibility(View.GONE);
                    authorAttentionStateTxt.setText("已关注");
                    authorAttentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case MSG_INSERT_DB:
                break;
            case MSG_DELETE_DB:
                break;
            case 1006: //阿里云综合搜索接口
                // The first-stage reply is stored in aliResult before anything else, so that
                // message 1000 can read its facets and items.
                LoadingDialog.closeLoading();
                MDebug.debug("阿里云综合搜索返回的结果: ", json);
                MLogger.json(json);
                aliResult = json;
                try {
                    // viewtotal must parse as an integer. If it is missing or not numeric, the
                    // exception skips the second request and stops the refresh or load-more
                    // indicator according to end.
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
        }
    }

    /**
     * 关注作者
     */
    private void addAttentionAuthor(String befollowed) {
        // Posts a follow with the target id and type "1" for an author, both DES-encrypted, tagged
        // 1002; without a connection only a toast is shown.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams mParams = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + befollowed);
            mParams.addBodyParameter("befollowed", DES.DesEncrypt(befollowed));
            mParams.addBodyParameter("type", DES.DesEncrypt("1")); //类型1表示作者，类型2是栏目
            getDataFragment(1002, "http://api.wharf.example//UserFans/addUserFans", mParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 取消关注作者
     */
    private void delAttentionAuthor(String befollowed) {
        // Same request shape as addAttentionAuthor, sent to delUserFans and tagged 1003.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams mParams = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + befollowed);
            mParams.addBodyParameter("befollowed", DES.DesEncrypt(befollowed));
            mParams.addBodyParameter("type", DES.DesEncrypt("1")); //类型1表示作者，类型2是栏目
            getDataFragment(1003, "http://api.wharf.example//UserFans/delUserFans", mParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 关注栏目
     */
    private void addAttentionChannel(String befollowed) {
        // Column variant of the follow request, with type "2", tagged 1004.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams mParams = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + befollowed);
            mParams.addBodyParameter("befollowed", DES.DesEncrypt(befollowed));
            mParams.addBodyParameter("type", DES.DesEncrypt("2")); //类型1表示作者，类型2是栏目
            getDataFragment(1004, "http://api.wharf.example//UserFans/addUserFans", mParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 取关栏目
     */
    private void delAttentionChannel(String befollowed) {
        // Column unfollow with type "2", tagged 1005.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams mParams = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + befollowed);
            mParams.addBodyParameter("befollowed", DES.DesEncrypt(befollowed));
            mParams.addBodyParameter("type", DES.DesEncrypt("2")); //类型1表示作者，类型2是栏目
            getDataFragment(1005, "http://api.wharf.example//UserFans/delUserFans", mParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    @Override
    public void setListener() {
        // The fragment itself is the click listener, and onClick dispatches on the view id.
        retryImg.setOnClickListener(this);
        authorAttentionRl.setOnClickListener(this);
        authorRl.setOnClickListener(this);
        authorAttentionRl.setOnClickListener(this);
        channelRl.setOnClickListener(this);
        mSynthesizeBaseAdapter.setOnItemClickListener(new SynthesizeSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = null;
                try {
                    // category_id values "1", "2" and "3" each open NewsDetailsActivity with the
                    // item's id as "ID" and sourceFlag "5". A missing key makes get throw
                    // JSONException, which is logged and the click does nothing more.
                    if(mSynthesizeBaseAdapter.getItem(position).get("category_id").equals("1")) {
                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }
                    if(mSynthesizeBaseAdapter.getItem(position).get("category_id").equals("2")) {
                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }
                    if(mSynthesizeBaseAdapter.getItem(position).get("category_id").equals("3")) {
                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }
                    intent.putExtra("ID", mSynthesizeBaseAdapter.getItem(position).get("id").toString());
                    intent.putExtra("sourceFlag", "5");
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retryImg:  //重试
                // Retry hides the error view only when the connection is back, then restarts from
                // the first window; otherwise the error view stays and a toast asks the user to
                // try again.
                if (NetworkUtil.isNetwork(mContext)) {
                    networkAnomalyRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.VISIBLE);
                    start = 0;
                    end = 10;
                    getDatasFromAlibabaCloud(start,end);
                } else {
                    networkAnomalyRl.setVisibility(View.VISIBLE);
                    hintRl.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.GONE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;
            case R.id.authorRl: //作者
                Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                intent.putExtra("ID", authoId);
                startActivity(intent);
                break;
            case R.id.authorAttentionRl: //作者关注
                if(UserState.getLoginStatus()) { //登陆了
                    // The label text doubles as the follow state: "关注" means not yet followed, so
                    // a tap follows, and any other text unfollows. A logged-out user is sent to
                    // LoginActivity instead.
                    if(authorAttentionStateTxt.getText().toString().equals("关注")) {
                        addAttentionAuthor(authoId);
                    }else {
                        delAttentionAuthor(authoId);
                    }
                }else {
                        Intent loginIntent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(loginIntent);
                }
                break;
            case R.id.channelRl: //栏目
                Intent intent1 = new Intent(mContext,ColumnDetailsActivity.class);
                intent1.putExtra("ID", columnId);
                startActivity(intent1);
                break;
        }
    }


    /**
     * 注册广播接收者
     */
    private void registerMReceiver() {
        // Called from initView each time the view is created and paired with the unregister in
        // onDestroyView; mContext must already be set.
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.search_action");
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null after unregistering means a repeated call skips the
        // unregister.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Receives keyword changes from the search screen; keywordStr stays null until the first such
     * broadcast.
     */
    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the new keyword and starts a pull-down refresh, whose onRefresh resets paging
            // and fetches page 1 for this keyword.
            if (intent.getAction().equals("packageName.search_action")) {  //搜索改变
                keywordStr = intent.getStringExtra("packageNamekeyword");
                MDebug.debug(mContext, "搜索--keywordStr--" + keywordStr);
                xRefreshView.startRefresh();
            }
        }
    }
}
