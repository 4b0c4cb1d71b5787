/*
 * Shows one column's detail screen: a header with the column's logo, name, follower count and
 * follow button, above a paged list of the column's articles. onCreate runs initView, initData and
 * setListener in that order. initView reads the column id and builds the list and header, initData
 * asks for the first page, and setListener wires the clicks. Each request goes to getData with a
 * code (1000 refresh, 1001 load more, 1002 follow, 1003 unfollow), and handleMsg parses the reply
 * under the same code. firstId and lastId are paging cursors shared between the request builders
 * and handleMsg, and the follow button's text also serves as the current follow state.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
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
import com.zentetec.wharf.adapter.NewsListSimpleAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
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
 * 专栏详情界面
 */
public class ColumnDetailsActivity extends BaseActivity {
    private int touchSlop = 10;
    private Context mContext;
    private RelativeLayout backBtn;
    private Toolbar toolbar;
    private View header;
    private RelativeLayout attentionRl;
    private TextView attentionStateTxt;
    private ImageView zuozheImg;

    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private NewsListSimpleAdapter mNewsListSimpleAdapter;
    /**
     * Backing list given to the adapter when it is built; a successful refresh replaces this field
     * with the parsed page and passes the new list to setDatas.
     */
    private ArrayList<JSONObject> mNewsListArrayList = new ArrayList<>();
    /**
     * Paging cursors, sent DES-encrypted as query parameters. Both are "0" until a page loads. A
     * refresh sets both from the page's first and last item ids, and load more moves only lastId
     * forward.
     */
    private String lastId = "0", firstId = "0";


    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_details);
        StatusBarCompat.compat(this, -108968);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics agent sees when this screen leaves and
        // returns to the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // The launching intent must carry an "ID" string extra; if it is missing, getStringExtra
        // returns null and toString throws. columnId is needed before initData runs, because every
        // request sends it.
        columnId = getIntent().getStringExtra("ID").toString();
        mContext = this;
        backBtn = (RelativeLayout) findViewById(R.id.backBtn);
        networkAnomalyRl = (RelativeLayout) findViewById(R.id.networkAnomalyRl);
        retryImg = (ImageView) findViewById(R.id.retryImg);
        hintRl = (RelativeLayout) findViewById(R.id.hintRl);


        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        // Only pull-up loading is turned on. The first page comes from initData rather than a
        // pull-down gesture, though onRefresh still leads to the same refresh request.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(false);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // 这个属性在Item不改变RecyclerView的size时调为true来,使RecyclerView重新绘制时不request layout
        // 以此提升RecyclerView的显示性能和减少GPU的负载
        recyclerView.setHasFixedSize(true);
        // 初始化并设置Adapter
        mNewsListSimpleAdapter = new NewsListSimpleAdapter(this, mNewsListArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置 Header
        mNewsListSimpleAdapter.setHeaderView(getCustomHeaderView(mContext), recyclerView);

        final CustomAnimationDrawableHeader customHeader = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(customHeader);

        recyclerView.setAdapter(mNewsListSimpleAdapter);
        // With auto load more, onLoadMore can fire as the list nears its end, without a separate
        // pull-up gesture.
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        mNewsListSimpleAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        // Both gestures only start a request; the list changes later in handleMsg, when the reply
        // arrives.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getActionOrNewsDataLoad();
            }
        });

    }

    private ImageView columnImg;
    private TextView columnAttentionNumTxt;
    private TextView columnNameTxt;
    private RelativeLayout networkAnomalyRl;
    private ImageView retryImg;
    private String columnId;
    private RelativeLayout hintRl;

    /**
     * Inflates the column header and stores its logo, count, name, follow text, follow button and
     * the image beside that text in fields. handleMsg later fills these from the refresh reply and
     * toggles them on follow changes.
     */
    public View getCustomHeaderView(Context mContext) {
        View mHeaderView = View.inflate(mContext, R.layout.column_head_layout, null);
        columnImg = (ImageView) mHeaderView.findViewById(R.id.columnImg);
        columnAttentionNumTxt = (TextView) mHeaderView.findViewById(R.id.columnAttentionNumTxt);
        columnNameTxt = (TextView) mHeaderView.findViewById(R.id.columnNameTxt);
        attentionStateTxt = (TextView) mHeaderView.findViewById(R.id.attentionStateTxt);
        attentionRl = (RelativeLayout) mHeaderView.findViewById(R.id.attentionRl);
        zuozheImg = (ImageView) mHeaderView.findViewById(R.id.zuozheImg);
        return mHeaderView;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        getActionOrNewsDataRefresh();
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        attentionRl.setOnClickListener(this);
        retryImg.setOnClickListener(this);
        // Item clicks read the JSON row the adapter returns for the clicked position.
        mNewsListSimpleAdapter.setOnItemClickListener(new NewsListSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = null;
                try {
                    // Only rows whose categoryId is "1" open NewsDetailsActivity; for any other
                    // value intent stays null and the click does nothing.
                    if (mNewsListSimpleAdapter.getItem(position).get("categoryId").equals("1")) {//资讯
                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }
                    // 其它类别没有对应的详情页
                    if (intent == null) {
                        return;
                    }
                    intent.putExtra("ID", mNewsListSimpleAdapter.getItem(position).get("id").toString());
                    // The detail screen receives the article id plus a fixed sourceFlag of "4".
                    intent.putExtra("sourceFlag", "4");
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 接收handler消息
     *
     * @param msg
     */
    @Override
    public void handleMsg(Message msg) {
        // Each branch reads the raw reply from the bundle key "json" and treats
        // JsonUtils.getStatus equal to 1 as success.
        JSONObject jsonObj = null;
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000: //下拉刷新
                MDebug.debug("最新-下拉刷新--json-", json);
                if (JsonUtils.getStatus(json) == 1) {
                    // The refresh animation stops before parsing, so a later JSON exception does
                    // not leave it spinning.
                    xRefreshView.stopRefresh(true);
                    try {
                        // An isfinal of "0" under data marks loading complete; any other value
                        // leaves more pages open.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        mNewsListArrayList.clear();
                        // The parsed list replaces the field rather than filling the cleared one,
                        // so the adapter must be given the new list through setDatas below.
                        mNewsListArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // For example, a page with ids 50 down to 45 sets firstId "50" and lastId
                        // "45"; the next load more then asks for items after "45".
                        if (mNewsListArrayList.size() > 0) {
                            setFirstId(mNewsListArrayList.get(0).get("id").toString());
                            setLastId(mNewsListArrayList.get(mNewsListArrayList.size() - 1).get("id").toString());
                            MDebug.debug("最新-下拉刷新--每页第一个id--" + getFirstId());
                            MDebug.debug("最新-下拉刷新--每页最后id--" + getLastId());
                            xRefreshView.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                        } else {
                            // An empty first page hides the list and shows the empty hint, not the
                            // network error panel.
                            xRefreshView.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                        }

                        if (mNewsListSimpleAdapter != null) {
                            mHandler.sendEmptyMessage(MSG_INSERT_DB);
                            MDebug.debug("最新-下拉刷新--mNewsListArrayList-", mNewsListArrayList);
                            mNewsListSimpleAdapter.setDatas(mNewsListArrayList);
                        }

                        // The column's own details sit in a "column" object inside data, next to
                        // the article list.
                        jsonObj = JsonUtils.getJSONObject(JsonUtils.getJSONObject(json, "data").toString(), "column");

                        // The logo loads as a centre-cropped bitmap with the default picture as
                        // placeholder and error image. setResource wraps the result in a circular
                        // drawable, so the logo is drawn as a circle.
                        Glide.with(this).load(jsonObj.getString("logoPath"))
                                .asBitmap().centerCrop()
                                .dontAnimate()
                                .placeholder(R.mipmap.pic_moren_me)
                                .error(R.mipmap.pic_moren_me)
                                .into(new BitmapImageViewTarget(columnImg) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        columnImg.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                        // The follower count label is built from the column's "sort" value.
                        columnAttentionNumTxt.setText(jsonObj.getString("sort") + " 人关注");
                        columnNameTxt.setText("# " + jsonObj.getString("name"));
                        // isFollow "1" shows the followed style, which hides the image beside the
                        // text. Any other value shows "关注", which onClick reads as "not followed".
                        if (jsonObj.getString("isFollow").toString().equals("1")) {
                            zuozheImg.setVisibility(View.GONE);
                            attentionStateTxt.setText("已关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_column_white_bg);
                        } else {
                            zuozheImg.setVisibility(View.VISIBLE);
                            attentionStateTxt.setText("关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_white_bg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a failed status the server's error text is shown and the refresh ends as
                    // unsuccessful.
                    MToast.makeLongText(JsonUtils.getError(json));
                    xRefreshView.stopRefresh(false);
                }
                break;

            case 1001: //上拉加载
                MLogger.v("最新-上拉加载--json-:" + json);
                try {

                    if (JsonUtils.getStatus(json) == 1) {
                        // The result of this isfinal check is always overwritten by the page-size
                        // check below.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            xRefreshView.setLoadComplete(false);
                        }
                        ArrayList<JSONObject> moreNews = new ArrayList<JSONObject>();
                        moreNews = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        // An empty page marks loading complete and leaves lastId unchanged.
                        // Otherwise, for example ids 44 down to 39, lastId becomes "39" and
                        // loading stays open.
                        if (moreNews.size() == 0) {
                            xRefreshView.setLoadComplete(true);
                        } else {
                            setLastId(moreNews.get(moreNews.size() - 1).get("id").toString());
                            xRefreshView.setLoadComplete(false);
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--" + getLastId());
                        mHandler.sendEmptyMessage(MSG_INSERT_DB);
                        MLogger.v("mNewsList--:" + moreNews);
                        if (mNewsListSimpleAdapter != null) {
                            // New rows are appended through the adapter, not added to
                            // mNewsListArrayList here.
                            mNewsListSimpleAdapter.addMoreData(moreNews);
                        }
                        xRefreshView.stopLoadMore(true);
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                        xRefreshView.stopLoadMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            case 1002:    //关注
                // Closes the dialog that addAttention opened before sending the request.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "关注---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("关注成功");
                    zuozheImg.setVisibility(View.GONE);
                    attentionStateTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_column_white_bg);
                    // On success, a broadcast tells other receivers the user's follow list
                    // changed, with the action name put in the "action" extra.
                    Intent attentionIntent = new Intent("packageName.userinfo_change_action");
                    attentionIntent.putExtra("action", "packageName.attention_new_thing");
                    mContext.sendBroadcast(attentionIntent);
                } else {
                    // On failure the button goes back to the unfollowed look, so a click will try
                    // following again.
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionStateTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_white_bg);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1003:    //取消关注
                // Closes the dialog opened by delUserFans.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("取消关注成功");
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionStateTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_white_bg);
                } else {
                    // On failure the followed look is restored, so the next click tries to
                    // unfollow again.
                    zuozheImg.setVisibility(View.GONE);
                    attentionStateTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_column_white_bg);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }

    }

    /**
     * 绑定点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn: //返回
                finish();
                break;
            case R.id.attentionRl: //关注
                // Logged-out users are sent to LoginActivity instead of sending any follow
                // request.
                if (UserState.getLoginStatus()) {
                    // The visible text decides the action: exactly "关注" means not followed and
                    // sends a follow request; any other text sends an unfollow request.
                    if (attentionStateTxt.getText().toString().equals("关注")) {
                        addAttention();
                    } else {
                        delUserFans();
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.retryImg: //重试
                // Retrying with a network shows the list again and reloads from the current
                // firstId. Without one, the error panel stays and a toast appears.
                if (NetworkUtil.isNetwork(mContext)) {
                    xRefreshView.setVisibility(View.VISIBLE);
                    networkAnomalyRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    initData();
                } else {
                    xRefreshView.setVisibility(View.GONE);
                    networkAnomalyRl.setVisibility(View.VISIBLE);
                    hintRl.setVisibility(View.GONE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }

            default:
                break;
        }
    }

    /**
     * 删除用户关注
     */
    private void delUserFans() {
        // Sends the unfollow request for this column with type "2", both DES-encrypted; handleMsg
        // case 1003 handles the reply.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + columnId);

            params.addBodyParameter("befollowed", DES.DesEncrypt(columnId));
            params.addBodyParameter("type", DES.DesEncrypt("2"));
            getData(1003, "http://api.newsapp.example//UserFans/delUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            // Offline, nothing is sent and the button keeps its current state.
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 用户关注
     */
    private void addAttention() {
        // Same body as delUserFans, sent to the add endpoint under code 1002, so the server tells
        // follow from unfollow by the endpoint.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + columnId);

            params.addBodyParameter("befollowed", DES.DesEncrypt(columnId));
            params.addBodyParameter("type", DES.DesEncrypt("2"));
            getData(1002, "http://api.newsapp.example//UserFans/addUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    /**
     * 下拉刷新数据
     */
    private void getActionOrNewsDataRefresh() {
        // Builds the first-page request from firstId, a page size of 6 and the column id, each
        // DES-encrypted; the reply is handled in case 1000.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("firstId", DES.DesEncrypt(getFirstId()));
            MLogger.e("下拉刷新---列表第一个id--" + getFirstId());
            params.addQueryStringParameter("psize", DES.DesEncrypt("6"));
            params.addQueryStringParameter("columnId", DES.DesEncrypt(columnId));

            getData(1000, "http://api.newsapp.example//Article/getPullArticleNewestList", params, HttpRequest.HttpMethod.GET);

        } else {
            // Offline, the list is hidden behind the network error panel, whose retry image calls
            // initData again.
            xRefreshView.setVisibility(View.GONE);
            networkAnomalyRl.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.stopRefresh(false);
        }
    }

    /**
     * 上拉加载数据
     */
    private void getActionOrNewsDataLoad() {
        // Asks for the next 6 items after lastId; case 1001 appends them and moves lastId forward.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("lastId", DES.DesEncrypt(getLastId()));
            MDebug.debug(mContext, "上拉加载---列表最后id--" + getLastId());
            params.addQueryStringParameter("psize", DES.DesEncrypt("6"));
            params.addQueryStringParameter("columnId", DES.DesEncrypt(columnId));
            getData(1001, "http://api.newsapp.example//Article/getNextArticleNewestList", params, HttpRequest.HttpMethod.GET);
        } else {
            // Offline, loading is left open so a later pull-up can try again, and the footer stops
            // as failed.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    /**
     * 点击返回键时
     *
     * @param keyCode
     * @param event
     * @return 为true表示不想上级传递，将消息最后
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is taken: it closes the screen and returns true so the
        // event goes no further; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sent to mHandler after each successful refresh or load-more page.
     */
    private static final int MSG_INSERT_DB = 0x2001;
    private static final int MSG_DELETE_DB = 0x2002;

    private static final int SAVE_COLUMN = 0x2004;

    private List<NewsListEntity> mNewsListEntities = new ArrayList<NewsListEntity>();

    private NewsListEntity newsListEntity = new NewsListEntity();
    /**
     * 消息处理器，收到的消息不做处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };


}
