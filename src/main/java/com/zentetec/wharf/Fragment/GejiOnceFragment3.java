/*
 * Shows articles as a two-column card grid, fetched in two stages. First a request for the
 * partition's article ids arrives as code 1003. Ids already read are dropped and the rest are
 * parked in finalArrayList. Article details are then fetched in batches of up to ten ids, taken
 * from that list. Pull-down refresh runs the id request until one batch has gone out, and then
 * draws the next batch from finalArrayList (1004). Reaching the list end draws a batch too,
 * appended as 1001. Every reply is handled in handleMsgFragment by the same code that was passed
 * to getDataFragment, and load-more stays on only while finalArrayList still holds ids.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.GejiOnceCardViewAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.TwoMinutesBean;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.service.TableService;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.zentetec.wharf.view.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GejiOnceFragment3 extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RelativeLayout hintRl;
    private ImageView retryImg;
    private RelativeLayout networkAnomalyRl;
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    private Activity mContext;

    private static final String TAG = "鸽叽一下";
    /**
     * Raw article objects from the latest pull-down reply, reassigned on each 1000 reply before
     * being turned into beans.
     */
    private ArrayList<JSONObject> datasArrayList = new ArrayList<>();
    /**
     * Reset to 1 on every pull-down and incremented only after a non-empty 1000 reply.
     */
    private int page;
    private final String mPageName = "TwoMinutesFragment";


    //--------------卡片式----------
    private GejiOnceCardViewAdapter gejiOnceCardViewAdapter;
    /**
     * Backing list handed to the card adapter; the adapter's addData calls grow it.
     */
    private List<TwoMinutesBean> mdatas = new ArrayList<>();

    private String lastId = "0";

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * Stores typeId under "partition_id", which initData reads back into partitionId.
     */
    public static GejiOnceFragment3 newInstance(String typeId) {
        Bundle args = new Bundle();
        GejiOnceFragment3 fragment = new GejiOnceFragment3();
        args.putString("partition_id", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * "0" selects the request built from the user's stored columns with isRecommend set to 1; any
     * other value is sent as a single partition with isRecommend 0.
     */
    private String partitionId = "0"; //分区ID，使用全部时，id = 0
    /**
     * While true, a pull-down refetches the whole id list instead of drawing from finalArrayList.
     * It turns false only after a 1003 reply yields at least one id to request.
     */
    private boolean isFirstCreate = true; //是否第一次创建界面
    /**
     * Ids returned by 1003 that have not been requested yet. Each batch request removes the ids it
     * sends, so an empty list means loadMoreEnd is shown after the next reply.
     */
    private ArrayList finalArrayList = new ArrayList<>();
    private LocalActivityManager mActivityManager;

    /**
     * Builds the view, then calls initView, setListener and initData in that order. setListener
     * needs the adapter and retry image created by initView. initData may start a refresh on the
     * XRefreshView that initView configured.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gejionce_fragment_layout3, null);
        mContext = getActivity();
        mActivityManager = new LocalActivityManager(mContext, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //弹幕
        TableService.empty("DanmakuInfo");

        initView(root);
        setListener();
        initData();
        return root;
    }

    @Override
    public void initView(View view) {

        hintRl = (RelativeLayout) view.findViewById(R.id.hintRl);
        retryImg = (ImageView) view.findViewById(R.id.retryImg);
        networkAnomalyRl = (RelativeLayout) view.findViewById(R.id.networkAnomalyRl);

        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);


        //--------------------RecycleView初始化-----------------------
        //显示数量相同的条目（即一列的显示，垂直和水平效果一样）
        //第一个参数Context，第二个参数显示列数
        recyclerView.setHasFixedSize(true);
        // Two columns per row.
        final GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(manager);
        gejiOnceCardViewAdapter = new GejiOnceCardViewAdapter(R.layout.geji_once_listview_item_cardview, mdatas);
        gejiOnceCardViewAdapter.openLoadAnimation(3);//item加载动画
        // Registers this fragment's onLoadMoreRequested with the adapter. Load-more then stays
        // disabled until a reply finds ids left in finalArrayList and loadMoreDatsa turns it on.
        gejiOnceCardViewAdapter.setOnLoadMoreListener(this, recyclerView);//上拉加载
        gejiOnceCardViewAdapter.setOnLoadMoreListener(this, recyclerView);
        //禁用上拉加载，默认true
        gejiOnceCardViewAdapter.setUpFetchEnable(false);
        //是否开启监听
        gejiOnceCardViewAdapter.setEnableLoadMore(false);
        //自定义加载更多UI
        gejiOnceCardViewAdapter.setLoadMoreView(new CustomLoadMoreView());

        // The adapter is attached before setListener runs, since setListener registers the
        // item-click listener on it.
        recyclerView.setAdapter(gejiOnceCardViewAdapter);
        //创建自定义的header
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);


        xRefreshView.setCustomHeaderView(header); //自定义header需要添加
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        //设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(400);
        //支持横向滑动的子控件
        xRefreshView.setMoveForHorizontal(true);
        // XRefreshView's own pull-up loading is off; paging at the bottom is handled only by the
        // adapter's load-more listener.
        xRefreshView.setPullLoadEnable(false);

        // Every pull-down resets page and chooses between the two request paths. The first path
        // fetches all ids (1003), which then leads to 1000. The second sends the next batch from
        // finalArrayList (1004).
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                MobclickAgent.onEvent(mContext, "homepage_geji_refresh");
                page = 1;
                MDebug.debug("鸽叽一下--onRefresh-页码: " + page);
                //先从本地取用户偏好设置,执行网络请求
                if (isFirstCreate) {
                    // Also reached on later pulls if an earlier 1003 reply produced no ids,
                    // because isFirstCreate is still true then.
                    getWholeIds(partitionId);
                } else {
                    getActionOrNewsDataRefresh();
                }

            }
        });

    }


    /**
     * Called by the adapter when the user scrolls to the end while load-more is enabled; sends the
     * next batch of pending ids as request 1001.
     */
    @Override
    public void onLoadMoreRequested() {
        MobclickAgent.onEvent(mContext, "homepage_geji_upglide");
        getActionOrNewsDataLoad();
    }

    @Override
    public void initData() {
        // Sets the shared static flag in ConstantValue, not the isFirstCreate field that onRefresh
        // reads.
        ConstantValue.isFirstCreate = true;
        if (getArguments() != null) {
            partitionId = getArguments().getString("partition_id");
            MDebug.debug(TAG, "-----------onLazyInitView----partitionId-:  " + partitionId);
        }
        // With a connection, the refresh header is started so the first load goes through the
        // listener set in initView. Without one, the list is hidden and the network-error layout
        // with its retry image is shown.
        if (NetworkUtil.isNetwork(mContext)) {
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
     * Ends the current load-more spinner and keeps load-more enabled so the next scroll to the end
     * requests another batch.
     */
    private void loadMoreDatsa() {
        gejiOnceCardViewAdapter.loadMoreComplete();
        gejiOnceCardViewAdapter.setEnableLoadMore(true);
    }

    /**
     * Tells the adapter there is nothing more to load, so it stops asking for more.
     */
    private void loadMoreEnd() {
        gejiOnceCardViewAdapter.loadMoreEnd();
    }

    /**
     * Reads the reply text from the message bundle under "json" and dispatches on msg.what, the
     * request code used when the request was sent. A status other than 1 shows the server's error
     * text and marks the refresh or load as failed.
     */
    @Override
    public void handleMsgFragment(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {

            // Reply to getFirstDatas: the first batch of articles after the id list was fetched.
            case 1000: {
                //下拉刷新
                MDebug.debug("两分钟下拉刷新JSON:  " + partitionId, json);
                MLogger.json(json);
                if (JsonUtils.getStatus(json) == 1) {
                    xRefreshView.stopRefresh(true);
                    try {
                        // finalArrayList was already cut by the batch just sent. Load-more
                        // therefore turns on only if more than the sent ids remain.
                        datasArrayList.clear();
                        datasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");//需要用到的数据
                        //开启加载跟多
                        if (finalArrayList.size() > 0) {
                            loadMoreDatsa();
                        } else {
                            loadMoreEnd();
                        }
                        // An empty first batch hides the list and shows the hint layout instead.
                        if (datasArrayList.size() > 0) {
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            page = page + 1;

                            Gson gson = new Gson();
                            List<TwoMinutesBean> gejiOnceBeanList = new ArrayList<TwoMinutesBean>();
                            for (int i = 0; i < datasArrayList.size(); i++) {
                                gejiOnceBeanList.add(gson.fromJson(datasArrayList.get(i).toString(), TwoMinutesBean.class));
                            }

                            //设置adpater刷新数据
                            if (gejiOnceCardViewAdapter != null) {
                                MDebug.debug("最新-下拉刷新--mMyDynamicArrayList-", datasArrayList);
                                // Inserted at position 0, so a pull-down's articles sit above
                                // anything already shown.
                                gejiOnceCardViewAdapter.addData(0, gejiOnceBeanList);
                            }
                        } else {
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        xRefreshView.stopRefresh(false);
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }

            }
            break;
            // Reply to a load-more batch; its articles are appended at the end of the list.
            case 1001: {
                MDebug.debug("两分钟上拉加载JSON", json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        ArrayList<JSONObject> DatasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        //开启加载跟多
                        if (finalArrayList.size() >0) {
                            loadMoreDatsa();
                        } else {
                            loadMoreEnd();
                        }
                        // For an empty batch, the hint layout replaces the list only when the
                        // adapter holds no cards at all; otherwise the existing cards stay.
                        if (DatasArrayList.size() > 0) {
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            List<TwoMinutesBean> gejiOnceBeanList = new ArrayList<TwoMinutesBean>();
                            for (int i = 0; i < DatasArrayList.size(); i++) {
                                gejiOnceBeanList.add(gson.fromJson(DatasArrayList.get(i).toString(), TwoMinutesBean.class));
                            }
                            if (gejiOnceCardViewAdapter != null) {
                                gejiOnceCardViewAdapter.addData(gejiOnceBeanList);
                            }
                        } else if (gejiOnceCardViewAdapter.getData().isEmpty()) {
                            xRefreshView.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any parse failure is reported to the adapter as a failed load rather
                        // than a finished one.
                        gejiOnceCardViewAdapter.loadMoreFail();
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    gejiOnceCardViewAdapter.loadMoreFail();
                }
            }
            break;
            // Reply with all article ids for the partition. Ids the user has already read are
            // removed, all remaining ids are parked in finalArrayList, and the first batch of up
            // to ten is requested at once.
            case 1003: {

                MDebug.debug("获取全部id:  " + partitionId, json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        //先移除已阅视频id，再去除相同的id，保存新的id
                        ArrayList id_arrayList = JsonUtils.getJSONArray(json, "data", "ids");
                        MDebug.debug("id_arrayList", id_arrayList.toString());
                        // The read list is stored as one comma-joined string. An empty stored
                        // string splits into a single empty element, which the next check skips.
                        String[] haveReadVideoId = UserState.gethaveReadVideoID().split(",");
                        if (!haveReadVideoId[0].equals("")){
                            for (int i = 0; i < haveReadVideoId.length; i++) {
                                for (int j = 0; j < id_arrayList.size(); j++) {
                                    if (haveReadVideoId[i].equals(id_arrayList.get(j))) {
                                        // Removing by index and then stepping j back means the
                                        // element that slid into slot j is compared on the next
                                        // pass too. Repeated ids are all removed.
                                        id_arrayList.remove(j--);
                                    }
                                }
                            }
                        }
                        MDebug.debug("移除已阅视频id后的:" + "  " + partitionId, id_arrayList.toString());

                        // All unread ids are parked first; the loops below then take the batch out
                        // of finalArrayList again, so only the ids left for later remain.
                        finalArrayList.addAll(id_arrayList);//加入新的数据
                        String ids = "";
                        // Batch size. With 25 unread ids, 10 are requested now and 15 stay in
                        // finalArrayList.
                        int size=10;
                        if (id_arrayList.size() > size) {
                            //大于10，取当前最新的前10个id
                            for (int i = 0; i < size; i++) {
                                // Each id is placed before the ones already joined, so the batch
                                // is sent in reverse order. For ids a, b, c the string grows to
                                // "c,b,a,".
                                ids = id_arrayList.get(i) + "," + ids;
                                //删除最终数组对应的id值
                                finalArrayList.remove(id_arrayList.get(i));
                            }
                        } else {
                            for (int i = 0; i < id_arrayList.size(); i++) {
                                ids = id_arrayList.get(i) + "," + ids;
                                //删除最终数组对应的id值
                                finalArrayList.remove(id_arrayList.get(i));
                            }
                        }

                        // An empty string means nothing was left unread after filtering.
                        if (ids != null && !ids.equals("")) {
                            // Drops the trailing comma: "c,b,a," becomes "c,b,a".
                            ids = ids.substring(0, ids.length() - 1);
                            MDebug.debug("最终Ids: " + partitionId, ids);
                            // Cleared only when a batch is actually requested. From here on
                            // pull-down draws from finalArrayList instead of refetching ids.
                            isFirstCreate = false;
                            getFirstDatas(ids);
                        } else {
                            // No ids to request, so the refresh ends as a success with nothing
                            // added, and isFirstCreate stays true.
                            xRefreshView.stopRefresh(true);
                        }
                    } catch (Exception e) {
                        xRefreshView.stopRefresh(false);
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }

            }
            break;
            // Reply to a pull-down made after the first load. The refresh header is stopped before
            // parsing, and a parse error stops it again as failed.
            case 1004: {

                MDebug.debug("两分钟上拉加载JSON", json);
                xRefreshView.stopRefresh(true);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        ArrayList<JSONObject> DatasArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        //开启加载更多
                        if (finalArrayList.size() > 0) {
                            loadMoreDatsa();
                        } else {
                            //不在显示刷新数据
                            loadMoreEnd();
                        }
                        if (DatasArrayList.size() > 0) {
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);

                            Gson gson = new Gson();
                            List<TwoMinutesBean> gejiOnceBeanList = new ArrayList<TwoMinutesBean>();
                            for (int i = 0; i < DatasArrayList.size(); i++) {
                                gejiOnceBeanList.add(gson.fromJson(DatasArrayList.get(i).toString(), TwoMinutesBean.class));
                            }
                            if (gejiOnceCardViewAdapter != null) {
                                // New cards go on top and the list scrolls to position 0 so they
                                // are visible. An empty reply leaves the list as it was.
                                gejiOnceCardViewAdapter.addData(0, gejiOnceBeanList);
                            }
                            recyclerView.scrollToPosition(0);
                        }
                    } catch (Exception e) {
                        xRefreshView.stopRefresh(false);
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
            }
            break;

        }
    }

    /**
     * Builds the id-list request (1003). It only shows a toast when offline, so the refresh header
     * is not stopped on that path.
     */
    private void getWholeIds(String partitionId) {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            // For "0", the partition ids come from the column data stored for the user.
            if (partitionId.equals("0")) {
                ArrayList checkedZoneArrayList = new ArrayList();
                String ids = "";
                try {
                    checkedZoneArrayList = JsonUtils.getJSONArrayList(UserState.getColumnDatas());//获取已选中的栏目信息
                    // Drops the first stored column, which the comment marks as the recommend
                    // column, before joining the rest. For a stored list [recommend, {id:3},
                    // {id:7}] the joined result is "3,7".
                    checkedZoneArrayList.remove(0);//移除推荐栏目
                    //拼接分区id
                    for (int i = 0; i < checkedZoneArrayList.size(); i++) {
                        ids += ((JSONObject)checkedZoneArrayList.get(i)).getString("id") + ",";
                    }
                    MDebug.debug("分区列表", "checkedZoneArrayList:  " + checkedZoneArrayList.toString());
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // Drops the trailing comma. An empty join is sent as an empty string.
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                // Each parameter value is passed through DES.DesEncrypt before it goes into the
                // query string.
                params.addQueryStringParameter("partitionId", DES.DesEncrypt(ids));
                //判断是否推荐，partition=0代表为所有推荐（isRecommend=1）
                params.addQueryStringParameter("isRecommend", DES.DesEncrypt("1"));
            } else {
                //非所有分区
                params.addQueryStringParameter("partitionId", DES.DesEncrypt(partitionId));
                params.addQueryStringParameter("isRecommend", DES.DesEncrypt("0"));
            }
            getDataFragment(1003, "http://api.app.example//Gejionce/getGejiOnceListV2", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * The retry image's clicks are routed to this fragment's onClick.
     */
    @Override
    public void setListener() {
        retryImg.setOnClickListener(this);

        gejiOnceCardViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * 第一次启动界面时获取数据
     */
    private void getFirstDatas(String ids) {
        // Sends the first batch of ids chosen in the 1003 handler; its reply is handled as 1000.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("ids", DES.DesEncrypt(ids));
            getDataFragment(1000, "http://api.app.example//Gejionce/getArticleListByIds", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Takes the next batch of up to ten ids from finalArrayList for a pull-down, and the reply is
     * handled as 1004. The ids are read from a copy because finalArrayList shrinks during the
     * loop, which would otherwise shift the indices being read.
     */
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll(finalArrayList);
            String ids = "";
            try {
                int size=10;
                if (arrayList.size() > size) {
                    //大于10，取当前最新的前10个id
                    for (int i = 0; i < size; i++) {
                        ids = arrayList.get(i) + "," + ids;
                        //删除最终数组对应的id值
                        finalArrayList.remove(arrayList.get(i));
                    }
                } else {
                    for (int i = 0; i < arrayList.size(); i++) {
                        ids = arrayList.get(i) + "," + ids;
                        //删除最终数组对应的id值
                        finalArrayList.remove(arrayList.get(i));
                    }
                }

                // When finalArrayList was empty, ids stays empty and the request is still sent
                // with an empty value.
                if (ids != null && !ids.equals("")) {
                    ids = ids.substring(0, ids.length() - 1);
                    MDebug.debug("最终Ids: " + partitionId, ids);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            params.addQueryStringParameter("ids", DES.DesEncrypt(ids));
            getDataFragment(1004, "http://api.app.example//Gejionce/getArticleListByIds", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Same batching as getActionOrNewsDataRefresh, but the reply is handled as 1001 and appended
     * at the bottom.
     */
    private void getActionOrNewsDataLoad() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll(finalArrayList);
            String ids = "";
            try {
                int size=10;
                if (arrayList.size() > size) {
                    //大于10，取当前最新的前10个id
                    for (int i = 0; i < size; i++) {
                        ids = arrayList.get(i) + "," + ids;
                        //删除最终数组对应的id值
                        finalArrayList.remove(arrayList.get(i));
                    }
                } else {
                    for (int i = 0; i < arrayList.size(); i++) {
                        ids = arrayList.get(i) + "," + ids;
                        //删除最终数组对应的id值
                        finalArrayList.remove(arrayList.get(i));
                    }
                }

                if (ids != null && !ids.equals("")) {
                    ids = ids.substring(0, ids.length() - 1);
                    MDebug.debug("最终Ids: " + partitionId, ids);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.addQueryStringParameter("ids", DES.DesEncrypt(ids));
            getDataFragment(1001, "http://api.app.example//Gejionce/getArticleListByIds", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Retry only restarts the refresh when a connection is present. Otherwise the network-error
     * layout stays up and a toast asks the user to try again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retryImg: {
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
            }
            break;
        }
    }

    @Override
    protected void immersionInit() {

    }

    /**
     * Ends the analytics page session begun in onResume under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }


    /**
     * Starts an analytics page session under mPageName, closed again in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

}
