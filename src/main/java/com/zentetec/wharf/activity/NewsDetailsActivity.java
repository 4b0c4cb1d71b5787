/*
 * Shows one article or video, chosen by the ID extra, with related items, hot comments and actions
 * for author, collect, share, comment and reply. Every request goes through get or post, which add
 * the encrypted newsId and pass a code to getData; handleMsg dispatches on that code: 1000 article
 * detail, 1001 video detail, 1002 comments, 1003 to 1005 the posted actions. The article detail is
 * fetched first and, for a category other than 1, triggers the video request. Both adapters are
 * drawn into plain LinearLayouts by show, which rebuilds the rows when the adapter reports a
 * change. detail holds the latest detail reply and gates the author and share actions.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.CorrelationVideoBaseAdapter;
import com.zentetec.wharf.adapter.HotCommentInNewsBaseAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.CommentFun;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.service.TableService;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.popup.SharePop;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 资讯/视频详情("ID"): 正文, 相关推荐, 热门评论(点一条回复); 作者, 收藏, 分享
 */
public class NewsDetailsActivity extends BaseActivity {
    private Activity mContext;
    private RelativeLayout backRl, collectRl, shareRl;
    private TextView titleTxt, authorTxt, allCommentTxt, commentInputTxt;
    private WebView contentWebView;
    private VideoView videoView;
    private LinearLayout relatedLl, commentLl;
    private CorrelationVideoBaseAdapter relatedAdapter;
    private HotCommentInNewsBaseAdapter hotCommentAdapter;
    private String newsId;
    private JSONObject detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        collectRl = findViewById(R.id.collectRl);
        shareRl = findViewById(R.id.shareRl);
        titleTxt = findViewById(R.id.titleTxt);
        authorTxt = findViewById(R.id.authorTxt);
        allCommentTxt = findViewById(R.id.allCommentTxt);
        commentInputTxt = findViewById(R.id.commentInputTxt);
        contentWebView = findViewById(R.id.contentWebView);
        videoView = findViewById(R.id.videoView);
        relatedLl = findViewById(R.id.relatedLl);
        commentLl = findViewById(R.id.commentLl);
        // Both adapters start empty and show registers their observers here, before initData sends
        // any request, so the first replies already redraw the rows.
        relatedAdapter = new CorrelationVideoBaseAdapter(mContext, new ArrayList<JSONObject>());
        hotCommentAdapter = new HotCommentInNewsBaseAdapter(mContext, new ArrayList<JSONObject>(), null);
        show(relatedLl, relatedAdapter);
        show(commentLl, hotCommentAdapter);
    }

    /** 列表放在滚动页内: 每次数据变化时重建各行 */
    private void show(final LinearLayout layout, final BaseAdapter adapter) {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // getView is called with a null convertView, so every change inflates fresh rows
                // instead of reusing old ones.
                layout.removeAllViews();
                for (int i = 0; i < adapter.getCount(); i++) {
                    View row = adapter.getView(i, null, layout);
                    // One observer class serves both adapters, so adapter identity decides which
                    // click action each row gets.
                    if (adapter == relatedAdapter) {
                        // id and c are captured per row, so a click acts on the item that row was
                        // built from.
                        String id = relatedAdapter.getDataList().get(i).optString("id");
                        // A related item opens another instance of this screen and forwards the
                        // current SOURCE_FLAG extra unchanged.
                        row.setOnClickListener(v -> startActivity(new Intent(mContext, NewsDetailsActivity.class).putExtra("ID", id)
                                .putExtra(ConstantValue.SOURCE_FLAG, getIntent().getStringExtra(ConstantValue.SOURCE_FLAG))));
                    } else {
                        JSONObject c = hotCommentAdapter.getDataList().get(i);
                        row.setOnClickListener(v -> reply(v, c));
                    }
                    layout.addView(row);
                }
            }
        });
    }

    @Override
    public void initData() {
        // newsId must be set before any get or post, since both add it to the request.
        newsId = getIntent().getStringExtra("ID");
        get(1000, ConstantValue.getArticleNewsDetail, new RequestParams());
        // Comments are requested right after the detail request, without waiting for its reply.
        getComments();
    }

    private void getComments() {
        RequestParams params = new RequestParams();
        // Each call asks for the same first page, lastId 0 with a page size of 10, so a refresh
        // after posting replaces the list rather than appending.
        params.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
        params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
        get(1002, ConstantValue.getArticleComments, params);
    }

    private void get(int what, String url, RequestParams params) {
        if (NetworkUtil.isNetwork(mContext)) {
            // get never opens the loading dialog, which matches handleMsg closing it only for
            // codes 1003 and above.
            params.addQueryStringParameter("id", DES.DesEncrypt(newsId));
            getData(what, url, params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /** 发表评论(1003), 收藏(1004)或回复(1005); kv: 其余参数名和值 */
    private void post(int what, String url, String... kv) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", DES.DesEncrypt(newsId));
            // Every post from this screen sends objectType 1, whether the item shown is an article
            // or a video.
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            // kv is read as name and value pairs, so callers pass an even count; e.g. ("content",
            // text) adds one encrypted parameter named content.
            for (int i = 0; i < kv.length; i += 2) {
                params.addBodyParameter(kv[i], DES.DesEncrypt(kv[i + 1]));
            }
            getData(what, url, params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        shareRl.setOnClickListener(this);
        authorTxt.setOnClickListener(this);
        allCommentTxt.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backRl) {
            finish();
        } else if (v.getId() == R.id.allCommentTxt) {
            startActivity(new Intent(mContext, MyProgramActivity.class).putExtra("newId", newsId));
        } else if (v.getId() == R.id.authorTxt || v.getId() == R.id.shareRl) {
            if (detail == null) { // 详情还没取到
                return;
            }
            if (v.getId() == R.id.authorTxt) {
                startActivity(new Intent(mContext, OtherUserCenterActivity.class).putExtra("ID", detail.optString("authorId")));
                return;
            }
            SharePop sharePop = new SharePop(mContext, detail);
            sharePop.init();
            sharePop.showMoreWindow(shareRl, 100);
        } else if (!UserState.getLoginStatus()) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else if (v.getId() == R.id.collectRl) {
            post(1004, ConstantValue.addCollect);
        } else if (v.getId() == R.id.commentInputTxt) {
            // The text entered in the input box is posted as content under code 1003 when the
            // input callback fires.
            CommentFun.inputComment(mContext, commentLl, v, content -> post(1003, ConstantValue.addComments, "content", content));
        }
    }

    private void reply(View v, JSONObject c) {
        if (UserState.getLoginStatus()) {
            // The tapped comment's userName is passed to the reply input, and its id is sent as
            // both beId and pid.
            CommentFun.replyOtherInputComment(mContext, commentLl, v, c.optString("userName"), content -> post(1005,
                    ConstantValue.replyComments, "beCommentContent", content, "beId", c.optString("id"), "pid", c.optString("id")));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        MLogger.v("详情: " + json);
        // Only post requests, 1003 to 1005, opened the loading dialog, so only their replies close
        // it.
        if (msg.what >= 1003) {
            LoadingDialog.closeLoading();
        }
        // On this screen success is status 1; any other status toasts the error and leaves the
        // views unchanged.
        if (JsonUtils.getStatus(json) != 1) {
            MToast.makeLongText(JsonUtils.getError(json));
            return;
        }
        switch (msg.what) {
            case 1000: // 详情; 不是资讯时再取视频详情
            case 1001:
                JSONObject data = JsonUtils.getJSONObject(json, "data");
                // Only the article-detail reply is written to history, so a video is recorded
                // once, from its 1000 data.
                if (msg.what == 1000) {
                    addHistory(data);
                }
                titleTxt.setText(data.optString("title"));
                // e.g. author "A" and viewCount "12" give "A  12次浏览".
                authorTxt.setText(data.optString("author") + "  " + data.optString("viewCount") + "次浏览");
                // The later 1001 reply overwrites detail and the related list, so share and author
                // use the video data once it arrives.
                detail = data;
                relatedAdapter.setDatas(JsonUtils.getJSONArrayListByResult(json, "data", "relatedList"));
                // Case by code: 1000 with a category other than 1 requests the video detail, 1000
                // with category 1 loads the HTML content, and 1001 hides the web view and starts
                // playing videoUrl.
                if (msg.what == 1000 && !"1".equals(data.optString("categoryId"))) {
                    get(1001, ConstantValue.getArticleVideoDetail, new RequestParams());
                } else if (msg.what == 1000) {
                    // A null base URL loads the HTML as about:blank, so relative links inside
                    // content have no base to resolve against.
                    contentWebView.loadDataWithBaseURL(null, data.optString("content"), "text/html", "utf-8", null);
                } else {
                    contentWebView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoPath(data.optString("videoUrl"));
                    videoView.start();
                }
                break;
            case 1002:
                // The comment adapter receives newsId together with the list.
                hotCommentAdapter.setDatas(JsonUtils.getJSONArrayListByResult(json, "data", "hotCommentList"), newsId);
                break;
            case 1003:
                MToast.makeLongText("评论成功");
                // After a comment, and likewise after a reply, the first comment page is requested
                // again so the new entry can appear.
                getComments();
                break;
            case 1004:
                MToast.makeLongText("收藏成功");
                break;
            case 1005:
                MToast.makeLongText("回复成功");
                getComments();
                break;
        }
    }

    /** 记入浏览历史(按浏览时间排序) */
    private void addHistory(JSONObject d) {
        NewsListEntity e = new NewsListEntity();
        e.setId(d.optString("id"));
        e.setCategoryId(d.optString("categoryId"));
        e.setNewsTitle(d.optString("title"));
        e.setAuthor(d.optString("author"));
        e.setAbstractUrl(d.optString("abstract"));
        e.setThumb(d.optString("thumb"));
        e.setTicketCount(d.optString("ticketCount"));
        e.setViewCount(d.optString("viewCount"));
        e.setAuthorImg(d.optString("authorImg"));
        e.setIsFollow(d.optString("isFollow"));
        e.setCommentCount(d.optString("commentCount"));
        // createTime holds the local time of viewing from DateFormatterTool, not a value from the
        // reply.
        e.setCreateTime(DateFormatterTool.getTime());
        e.setDuration(d.optString("duration"));
        e.setAuthorId(d.optString("authorId"));
        // The entry is stored under the BROWSING_HISTORY key through TableService.
        TableService.addNewsList(e, ConstantValue.BROWSING_HISTORY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
