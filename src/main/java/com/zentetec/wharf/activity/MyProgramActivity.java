/*
 * Shows the comment list for one item, whose id arrives as the "newId" intent extra, and lets the
 * user like, post and reply to comments or save the item. Each network action passes a numeric
 * code to getData, and handleMsg switches on that same code in msg.what to apply the result. Page
 * one always asks for lastId "0". Later pages send the id of the last top-level comment received,
 * which is kept in lastId. Every top-level comment becomes a header MySection followed by one
 * child MySection per reply, all in mData, the list the adapter was built with. mPosition
 * remembers which row a like or unlike tap came from, so the reply can update that row.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.CommentListSimpleAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.MySection;
import com.zentetec.wharf.bean.Video;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.CommentFun;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.InputTools;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.zentetec.wharf.view.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestLoadMoreListener so the adapter can call onLoadMoreRequested when the user
 * scrolls to the end, but only after a page has turned load-more on.
 */
public class MyProgramActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set to this in initView and used as the Context for dialogs, intents and debug logging.
     */
    private Activity mContext;
    /**
     * Paging cursor: the id of the last top-level comment received. It is sent as "lastId" only by
     * the load-more request; the refresh request always sends "0".
     */
    private String lastId = "0";
    private RecyclerView recyclerView;
    private CommentListSimpleAdapter mCommentListAdapter;
    /**
     * Replaced by each refresh response and used only to decide which containers are visible,
     * never to build rows.
     */
    private ArrayList<JSONObject> mHotDataArrayList = new ArrayList<>();
    /**
     * Top-level comments from the last refresh response; each entry holds its own replies under
     * "latest3Comment".
     */
    private ArrayList<JSONObject> mDataArrayList = new ArrayList<>();
    private XRefreshView xRefreshView;
    private RelativeLayout backRl;
    private RelativeLayout collectRl;
    private TextView commentInputTxt;
    private ImageView retryImg;
    /**
     * The "data" object of the last refresh response, kept but not read again in this class.
     */
    JSONObject mJSONObject;
    /**
     * Id of the item whose comments are shown. It is sent, through DES.DesEncrypt, as "id" or
     * "objectId" with every request.
     */
    private String newId;
    /**
     * Flattened rows the adapter renders: a header section per top-level comment, then a child
     * section per reply wrapping a Video.
     */
    private List<MySection> mData = new ArrayList<>();
    private RelativeLayout commentRl;
    private RelativeLayout hintRl;
    private RelativeLayout networkAnomalyRl;
    /**
     * Reused for each top-level comment during a refresh to hold that comment's reply objects.
     */
    private ArrayList<JSONObject> mSubclassArrayList = new ArrayList<>();
    /**
     * Row index of the last like or unlike tap, read back by the 1005 and 1006 cases of handleMsg.
     */
    private int mPosition;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks views up, and initView must run before
        // setListener, which attaches listeners to those views and to the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        StatusBarCompat.compat(this, Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        setListener();
        // Starts the first page request once views and listeners exist, so the response has a
        // fully built screen to fill.
        initData();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call so MobclickAgent sees each visible period of this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void initView() {
        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // If the extra is absent, getStringExtra returns null and toString throws. The
                // catch swallows that, and newId stays null for every later request.
                newId = (intent.getStringExtra("newId")).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mContext = this;
        networkAnomalyRl = findViewById(R.id.networkAnomalyRl);
        retryImg = findViewById(R.id.retryImg);
        hintRl = findViewById(R.id.hintRl);
        commentInputTxt = findViewById(R.id.commentInputTxt);
        collectRl = findViewById(R.id.collectRl);
        backRl = findViewById(R.id.backRl);
        hintRl = findViewById(R.id.hintRl);
        commentRl = findViewById(R.id.commentRl);
        xRefreshView = findViewById(R.id.xrefreshview);
        recyclerView = findViewById(R.id.mRecyclerView);
        // Rows do not resize the RecyclerView itself, so it can skip remeasuring when the
        // adapter's contents change.
        recyclerView.setHasFixedSize(true);
        // The first layout is for reply rows and the second for header rows. The adapter is given
        // mData, the list that handleMsg later edits by index.
        mCommentListAdapter = new CommentListSimpleAdapter(R.layout.subclass_comment_detail_listview_item, R.layout.super_comment_detail_listview_item3, mData);
        mCommentListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommentListAdapter.setUpFetchEnable(false);
        // Load-more stays off until a page response reports more pages, through the isfinal check
        // in handleMsg.
        mCommentListAdapter.setEnableLoadMore(false);
        mCommentListAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mCommentListAdapter);

        // xRefreshview
        final CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);// 设置刷新头部
        // Both pull refresh and pull-up loading are disabled on the XRefreshView. Paging is driven
        // by the adapter's load-more listener instead.
        xRefreshView.setPullRefreshEnable(false);// 设置是否可以下拉刷新
        xRefreshView.setAutoLoadMore(true);// 设置是否可以上拉自动加载更多
        xRefreshView.setPinnedTime(400); // 设置刷新完成后的停留时间
        xRefreshView.setMoveForHorizontal(true);// 设置是否支持同时处理横向和纵向的移动事件
        xRefreshView.setPullLoadEnable(false);// 设置是否可以加载更多
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            /**
             * 这里是请求网络数据的回调
             */
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refreshing always reloads page one with lastId "0".
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });


    }


    /**
     * Inflates the hot-comment header layout with no parent, so the caller decides where it is
     * attached.
     */
    public View getCustomHeaderView(Context context) {
        return View.inflate(context, R.layout.commentlist_hotcomment_header, null);

    }


    @Override
    public void initData() {
        getActionOrNewsDataRefresh();

    }

    @Override
    public void setListener() {
        // All four views route their clicks to this activity's onClick, which switches on the view
        // id.
        backRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
        retryImg.setOnClickListener(this);

        mCommentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A header row opens statistics for its own id, and a reply row opens them for its
                // parent's id. Either way StatisticsActivity receives the top-level comment's id
                // plus newId under "newID".
                if (mData.get(position).isHeader) {

                    MDebug.debug(mContext, "点击了父类评论");
                    try {
                        Intent intent = new Intent(mContext, StatisticsActivity.class);
                        intent.putExtra("superclassID", ((MySection) mCommentListAdapter.getItem(position)).getId());
                        intent.putExtra("newID", newId);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    MDebug.debug(mContext, "点击了子类评论");
                    try {
                        Intent intent = new Intent(mContext, StatisticsActivity.class);
                        intent.putExtra("superclassID", ((MySection) mCommentListAdapter.getItem(position)).t.getParentId());
                        intent.putExtra("newID", newId);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        mCommentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.reportRL:
                        // Logged-out users are sent to LoginActivity. For logged-in users this
                        // branch does nothing further.
                        if (!UserState.getLoginStatus()) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        break;
                    case R.id.likeRl:
                        if (UserState.getLoginStatus()) {
                            try {
                                // isLike "0" sends a like; any other value sends an unlike.
                                // Example: tapping row 4 whose isLike is "1" calls
                                // deletePraiseComment and sets mPosition to 4 for the 1006
                                // handler.
                                if (((MySection) mCommentListAdapter.getItem(position)).getIsLike().equals("0")) {
                                    praiseComment(((MySection) mCommentListAdapter.getItem(position)).getId());
                                    mPosition = position;
                                } else {
                                    deletePraiseComment(((MySection) mCommentListAdapter.getItem(position)).getId());
                                    mPosition = position;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        break;
                    case R.id.userHeadCommentImg:
                        try {
                            Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                            // Opens the profile of the comment's author, using the id copied from
                            // "userId" when the rows were built.
                            intent.putExtra("ID", ((MySection) mCommentListAdapter.getItem(position)).getAuthorId());
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

    }

    /**
     * 添加文章、新闻、报价评论点赞
     *
     * @param commentId
     */
    private void praiseComment(String commentId) {
        // When offline, no request is sent, mPosition still holds the tapped row, and only a toast
        // is shown.
        if (NetworkUtil.isNetwork(mContext)) {
            // The dialog stays up until handleMsg case 1005 closes it.
            LoadingDialog.showLoading(mContext);
            RequestParams requestParams = new RequestParams();
            MDebug.debug(mContext, "评论评论列表--评论id-----" + commentId);
            MDebug.debug(mContext, "评论评论列表--资讯id---" + newId);
            // Every body value passes through DES.DesEncrypt, including fixed values such as "1"
            // and "0".
            requestParams.addBodyParameter("pid", DES.DesEncrypt(commentId));
            requestParams.addBodyParameter("objectId", DES.DesEncrypt(newId));
            requestParams.addBodyParameter("objectType", DES.DesEncrypt("1"));
            requestParams.addBodyParameter("type", DES.DesEncrypt("0"));
            // Code 1005 routes the response to the handler case that raises the like count by one.
            getData(1005, "http://api.commentsvc.example//Comment/praiseComment", requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }

    }

    /**
     * 取消文章、新闻、报价评论点赞
     *
     * @param commentId
     */
    private void deletePraiseComment(String commentId) {
        // Same endpoint as praiseComment, but with type "1" and an extra likeType field. Code 1006
        // sends the response to the case that lowers the count.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams requestParams = new RequestParams();
            MDebug.debug(mContext, "评论评论列表--评论id-----" + commentId);
            MDebug.debug(mContext, "评论评论列表--资讯id---" + newId);
            requestParams.addBodyParameter("pid", DES.DesEncrypt(commentId));
            requestParams.addBodyParameter("objectId", DES.DesEncrypt(newId));
            requestParams.addBodyParameter("objectType", DES.DesEncrypt("1"));
            requestParams.addBodyParameter("likeType", DES.DesEncrypt("1"));
            requestParams.addBodyParameter("type", DES.DesEncrypt("1"));
            getData(1006, "http://api.commentsvc.example//Comment/praiseComment", requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }

    }


    /**
     * Receives every network response, keyed by the code passed to getData. The response body is
     * in the message bundle under "json".
     */
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {

            case 1000://下拉刷新
                // The refresh spinner is stopped as a success before parsing. Later failure
                // branches call stopRefresh(false) again.
                xRefreshView.stopRefresh(true);
                MDebug.debug(mContext, "评论-下拉刷新--json-" + json);
                MLogger.json(json);
                // A status of 1 from JsonUtils.getStatus marks success. Any other status shows the
                // server's error text instead.
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        mDataArrayList.clear();
                        mHotDataArrayList.clear();
                        mJSONObject = JsonUtils.getJSONObject(json, "data");
                        mHotDataArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "hotCommentList");
                        // A null or empty hot list keeps hintRl as it was. A non-empty one hides
                        // it. The main list below then has the final say over hintRl and
                        // recyclerView.
                        if ((mHotDataArrayList == null) || (mHotDataArrayList.size() == 0)) {
                            MDebug.debug(mContext, "无评论");
                            networkAnomalyRl.setVisibility(View.GONE);
                            commentRl.setVisibility(View.VISIBLE);
                        } else {
                            commentRl.setVisibility(View.VISIBLE);
                            hintRl.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                        }
                        mDataArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        if (mDataArrayList.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            commentRl.setVisibility(View.VISIBLE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            // The last top-level comment's id becomes the cursor for the next
                            // load-more. An empty list leaves lastId unchanged.
                            setLastId(mDataArrayList.get(mDataArrayList.size() - 1).get("id").toString());
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            networkAnomalyRl.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                            commentRl.setVisibility(View.VISIBLE);
                        }


                        // Builds rows in display order. Example: comments A, B and C, where B has
                        // two replies, give A, B, reply(position 1, itemCount 2), reply(position
                        // 2, itemCount 2), C.
                        List<MySection> sectionlist = new ArrayList<>();
                        for (int i = 0; i < mDataArrayList.size(); i++) {
                            // Parses the replies out of the comment's own JSON text, so a comment
                            // without that key should give an empty list here.
                            mSubclassArrayList = JsonUtils.getJSONArrayList(mDataArrayList.get(i).toString(), "latest3Comment");

                            MySection section = new MySection(true);
                            section.setId(mDataArrayList.get(i).getString("id"));
                            section.setAuthorId(mDataArrayList.get(i).getString("userId"));
                            section.setContent(mDataArrayList.get(i).getString("content"));
                            section.setUserName(mDataArrayList.get(i).getString("userName"));
                            section.setUserImg(mDataArrayList.get(i).getString("userImg"));
                            section.setLikeCount(mDataArrayList.get(i).getString("likeCount"));
                            section.setCreateTime(mDataArrayList.get(i).getString("createTime"));
                            section.setIsLike(mDataArrayList.get(i).getString("isLike"));
                            sectionlist.add(section);

                            if (mSubclassArrayList.size() > 0) {
                                for (int j = 0; j < mSubclassArrayList.size(); j++) {
                                    Video video = new Video();
                                    video.setId(mSubclassArrayList.get(j).getString("id"));
                                    video.setContent(mSubclassArrayList.get(j).getString("content"));
                                    video.setUserId(mSubclassArrayList.get(j).getString("userId"));
                                    video.setUserName(mSubclassArrayList.get(j).getString("userName"));
                                    // Each reply stores its parent's total commentCount, which may
                                    // be larger than the number of replies in the response. A
                                    // non-numeric value throws and ends up in the catch below.
                                    video.setCommentCount(Integer.parseInt(mDataArrayList.get(i).getString("commentCount")));
                                    video.setItemCount(mSubclassArrayList.size());
                                    // Position is 1-based within the parent's replies and
                                    // itemCount is how many replies this response carried, so a
                                    // reply row can tell whether it is the last one shown.
                                    video.setPosition(j + 1);
                                    // Lets a reply row's click open statistics for the top-level
                                    // comment it belongs to.
                                    video.setParentId(mDataArrayList.get(i).getString("id"));

                                    sectionlist.add(new MySection(video));
                                }
                            }

                        }

                        // Rows are appended to what the adapter already holds. The 1003 and 1004
                        // cases clear the adapter data before they request this refresh.
                        mCommentListAdapter.addData(sectionlist);
                        mCommentListAdapter.notifyDataSetChanged();


                        // isfinal "0" ends paging and disables load-more. Any other value marks
                        // this load complete and enables it, so scrolling to the bottom triggers
                        // onLoadMoreRequested.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            mCommentListAdapter.loadMoreEnd();
                            mCommentListAdapter.setEnableLoadMore(false);
                        } else {
                            mCommentListAdapter.loadMoreComplete();
                            mCommentListAdapter.setEnableLoadMore(true);
                        }


                    } catch (Exception e) {
                        // Any parse failure, such as a missing key or a bad number, reports the
                        // refresh as failed. Rows added before the failure stay in the adapter.
                        xRefreshView.stopRefresh(false);
                        e.printStackTrace();
                    }
                } else {
                    xRefreshView.stopRefresh(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                break;
            case 1001:
                MDebug.debug(mContext, "评论-上拉加载--json-" + json);


                if (JsonUtils.getStatus(json) == 1) {


                    try {
                        // Each page after the first is read from the same "data"/"list" shape as
                        // the refresh response.
                        ArrayList<JSONObject> solidDataArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");
                        List<MySection> sectionlist = new ArrayList<>();
                        // The isfinal state is applied before the rows are parsed, so the
                        // adapter's load-more state changes even if parsing then fails.
                        if (JsonUtils.getJSONObject(json, "data").getString("isfinal").toString().equals("0")) {
                            mCommentListAdapter.loadMoreEnd();
                            mCommentListAdapter.setEnableLoadMore(false);
                        } else {
                            mCommentListAdapter.loadMoreComplete();
                            mCommentListAdapter.setEnableLoadMore(true);
                        }
                        // An empty page adds nothing and keeps the previous lastId.
                        if (solidDataArrayList.size() > 0) {
                            setLastId(solidDataArrayList.get(solidDataArrayList.size() - 1).get("id").toString());

                            if (mCommentListAdapter != null) {

                                for (int i = 0; i < solidDataArrayList.size(); i++) {
                                    ArrayList<JSONObject> subclassArrayList;
                                    // A fresh local list is used for each comment, unlike the
                                    // refresh case, which reuses mSubclassArrayList.
                                    subclassArrayList = JsonUtils.getJSONArrayList(solidDataArrayList.get(i).toString(), "latest3Comment");
                                    MySection section = new MySection(true);
                                    section.setId(solidDataArrayList.get(i).getString("id"));
                                    section.setAuthorId(solidDataArrayList.get(i).getString("userId"));
                                    section.setContent(solidDataArrayList.get(i).getString("content"));
                                    section.setUserName(solidDataArrayList.get(i).getString("userName"));
                                    section.setUserImg(solidDataArrayList.get(i).getString("userImg"));
                                    section.setLikeCount(solidDataArrayList.get(i).getString("likeCount"));
                                    section.setCreateTime(solidDataArrayList.get(i).getString("createTime"));
                                    section.setIsLike(solidDataArrayList.get(i).getString("isLike"));
                                    sectionlist.add(section);

                                    if (subclassArrayList.size() > 0) {
                                        for (int j = 0; j < subclassArrayList.size(); j++) {
                                            Video video = new Video();
                                            video.setId(subclassArrayList.get(j).getString("id"));
                                            video.setContent(subclassArrayList.get(j).getString("content"));
                                            video.setUserId(subclassArrayList.get(j).getString("userId"));
                                            video.setUserName(subclassArrayList.get(j).getString("userName"));
                                            video.setCommentCount(Integer.parseInt(solidDataArrayList.get(i).getString("commentCount")));
                                            video.setItemCount(subclassArrayList.size());
                                            video.setPosition(j + 1);
                                            video.setParentId(solidDataArrayList.get(i).getString("id"));

                                            sectionlist.add(new MySection(video));
                                        }
                                    }
                                }
                                // Appends the whole page at once after all its rows are built.
                                mCommentListAdapter.addData(sectionlist);
                            }
                        }

                    } catch (JSONException e) {
                        // Only JSONException is caught in this case. loadMoreFail lets the adapter
                        // offer the load again.
                        mCommentListAdapter.loadMoreFail();
                        e.printStackTrace();
                    }


                } else {
                    mCommentListAdapter.loadMoreFail();
                    MToast.makeLongText(JsonUtils.getError(json));
                }


                break;
            case 1002:  //  添加收藏
                // Cases 1002 to 1006 follow user actions that showed the loading dialog, so each
                // one closes it first.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("收藏成功");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1003:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "发布评论---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("评论成功");
                    // A new comment reloads from page one. Clearing the adapter data first keeps
                    // the appended refresh rows from doubling the existing ones.
                    mCommentListAdapter.getData().clear();
                    getActionOrNewsDataRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1004:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "回复别人--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("回复成功");
                    // A reply reloads the same way as a new comment, so the reply shows up under
                    // its parent after the refresh.
                    mCommentListAdapter.getData().clear();
                    getActionOrNewsDataRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            case 1005:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "评论点赞--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    // Updates the row in place rather than reloading. Example: likeCount "7"
                    // becomes "8" and isLike becomes "1", so the next tap on that row sends an
                    // unlike.
                    int count = Integer.parseInt(mCommentListAdapter.getItem(mPosition).getLikeCount());
                    mData.get(mPosition).setLikeCount((count + 1) + "");
                    mData.get(mPosition).setIsLike("1");
                    mCommentListAdapter.notifyDataSetChanged();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1006:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消评论点赞--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    // The reverse of case 1005. Example: likeCount "8" becomes "7" and isLike
                    // becomes "0".
                    int count = Integer.parseInt(mCommentListAdapter.getItem(mPosition).getLikeCount());
                    mData.get(mPosition).setLikeCount((count - 1) + "");
                    mData.get(mPosition).setIsLike("0");
                    mCommentListAdapter.notifyDataSetChanged();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.retryImg:
                // With a network, the anomaly container is shown while the first page is requested
                // again. The refresh handler hides it when the response arrives.
                if (NetworkUtil.isNetwork(mContext)) {
                    recyclerView.setVisibility(View.GONE);
                    networkAnomalyRl.setVisibility(View.VISIBLE);
                    hintRl.setVisibility(View.GONE);
                    initData();

                } else {
                    // Without a network, the comment area is hidden and the anomaly container
                    // stays up until a later retry.
                    commentRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    networkAnomalyRl.setVisibility(View.VISIBLE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;
            case R.id.commentInputTxt:
                // Posting a comment and saving the item both need a login. A logged-out user is
                // only sent to LoginActivity, and the action is not resumed afterwards.
                if (UserState.getLoginStatus()) {
                    inputComment(commentInputTxt);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.collectRl:
                if (UserState.getLoginStatus()) {
                    addCollect();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity and returns true, so the event is not passed on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            MDebug.debug(mContext, "对象ID----" + newId);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("objectId", DES.DesEncrypt(newId));
            requestParams.addBodyParameter("objectType", DES.DesEncrypt("1"));
            // Code 1002 routes the result to the case that only shows a toast, so the list is not
            // reloaded.
            getData(1002, "http://api.commentsvc.example//Collect/addCollect", requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }


    }

    /**
     * 添加文章、新闻、报价评论
     *
     * @param contentStr
     */
    private void addComments(String contentStr) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            MDebug.debug(mContext, "对象ID----" + newId);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("objectId", DES.DesEncrypt(newId));
            requestParams.addBodyParameter("objectType", DES.DesEncrypt("1"));
            requestParams.addBodyParameter("content", DES.DesEncrypt(contentStr));
            // Code 1003 routes the result to the case that clears the list and reloads page one.
            getData(1003, "http://api.commentsvc.example//Comment/addComments", requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    /**
     * 文章、新闻、报价----发表评论输入框
     *
     * @param given_view
     */
    public void inputComment(View given_view) {
        // CommentFun shows the input, anchored to the tapped view over the list, and hands the
        // entered text to addComments only when the user commits it.
        CommentFun.inputComment(MyProgramActivity.this, recyclerView, given_view, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String contentStr) {
                addComments(contentStr);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden through backRl while the window still exists, before the activity
        // is torn down.
        InputTools.HideKeyboard(backRl);
        super.onDestroy();
    }


    /**
     * 回复文章、新闻、报价评论
     */
    private void replyComments(String contentStr, String beId, String pid) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            // Logs every request field in plain text before each one is encrypted.
            MDebug.debug("回复别人评论: ", "资讯id :" + newId + "评论内容 :" + contentStr + "被回复的评论id :" + beId + "父评论id :" + pid);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("objectId", DES.DesEncrypt(newId));
            requestParams.addBodyParameter("objectType", DES.DesEncrypt("1"));
            // The reply text is sent under "beCommentContent", not "content" as in addComments.
            requestParams.addBodyParameter("beCommentContent", DES.DesEncrypt(contentStr));
            requestParams.addBodyParameter("beId", DES.DesEncrypt(beId));
            requestParams.addBodyParameter("pid", DES.DesEncrypt(pid));
            // Code 1004 routes the result to the case that clears the list and reloads page one.
            getData(1004, "http://api.commentsvc.example//Comment/replyComments", requestParams, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 文章、新闻、报价--- 回复不同人输入框回复的评论
     *
     * @param given_view
     * @param beId       被回复评论id,POST
     * @param pid        1级評論ＩＤ,POST
     * @param name       用户昵称名
     */
    public void replyOther(View given_view, final String beId, final String pid, String name) {
        // The commenter's name is passed to CommentFun so the reply box can show who is being
        // answered. beId and pid are captured for when the text is committed.
        CommentFun.replyOtherInputComment(MyProgramActivity.this, recyclerView, given_view, name, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String contentStr) {
                replyComments(contentStr, beId, pid);
            }
        });
    }

    /**
     * 列表刷新
     */
    private void getActionOrNewsDataRefresh() {
        // Offline, only the anomaly container is shown. No refresh state is reset, since no
        // request was sent.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            MDebug.debug(mContext, "资讯id---" + newId);
            requestParams.addQueryStringParameter("id", DES.DesEncrypt(newId));
            // Always "0", whatever lastId holds, so this request always returns the first page of
            // 10.
            requestParams.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
            requestParams.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            getData(1000, "http://api.commentsvc.example//Article/getArticleComments", requestParams, HttpRequest.HttpMethod.GET);
        } else {
            commentRl.setVisibility(View.GONE);
            hintRl.setVisibility(View.GONE);
            networkAnomalyRl.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 加载
     */
    private void getActionOrNewsDataLoad() {
        // Needs lastId to have been set by a previous page. A null newId or lastId is passed to
        // DES.DesEncrypt as it is.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams requestParams = new RequestParams();
            MDebug.debug(mContext, "上拉加载: " + "每页最后一个id:: " + getLastId() + "--资讯id:--" + newId);
            requestParams.addQueryStringParameter("id", DES.DesEncrypt(newId));
            requestParams.addQueryStringParameter("lastId", DES.DesEncrypt(getLastId()));
            requestParams.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            getData(1001, "http://api.commentsvc.example//Article/getArticleComments", requestParams, HttpRequest.HttpMethod.GET);
        } else {
            // Marks the load as failed so the adapter stops showing progress and can retry the
            // next time the end of the list is reached.
            mCommentListAdapter.loadMoreFail();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs only after a page response has enabled load-more, because initView starts with it
        // disabled.
        getActionOrNewsDataLoad();
    }
}
