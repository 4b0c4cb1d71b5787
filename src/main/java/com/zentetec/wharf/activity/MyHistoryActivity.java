/*
 * Shows browsing history stored on the device, queried through TableService.queryBrowsingHistory,
 * with pull-down refresh disabled and load-more enabled. initData loads the first batch with page
 * 0 into the adapter. Each load-more raises page by 10 and posts MSG_ONLOADMORE to mHandler, which
 * queries the next batch and appends it. Every batch turns each NewsListEntity into a JSONObject
 * with fourteen keys and is reversed before it reaches the adapter. A batch of fewer than 10 rows
 * marks loading complete, and an empty first batch swaps the list for a hint view. The clear
 * button opens a delete popup built with the adapter.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.NewsListSimpleAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.popup.DeleteHintPop;
import com.zentetec.wharf.service.TableService;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-历史记录
 */

public class MyHistoryActivity extends BaseActivity {

    private Context mContext;
    private RelativeLayout backRl, clearRl, hintRl;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    /**
     * Rows from the first batch, after reversal. The same list object is given to the adapter at
     * construction.
     */
    private ArrayList<JSONObject> mNewsListArrayList = new ArrayList<>();//浏览历史
    private NewsListSimpleAdapter mNewsListSimpleAdapter;
    /**
     * Message code that the load-more listener posts to mHandler to run the next history query.
     */
    private static final int MSG_ONLOADMORE = 0x2003;
    /**
     * Holder reused by both conversion loops for the entity currently being converted.
     */
    private NewsListEntity newsListEntity = new NewsListEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_histroy);
        StatusBarCompat.compat(this, Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(this);//设置状态栏字体颜色
        initView();
        setListener();
        initData();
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

    @Override
    public void initView() {
        mContext = this;
        hintRl = (RelativeLayout) findViewById(R.id.hintRl);
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        clearRl = (RelativeLayout) findViewById(R.id.clearRl);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        //设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        //设置是否可以下拉刷新
        xRefreshView.setPullRefreshEnable(false);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        xRefreshView.setPinnedTime(400);
        xRefreshView.setMoveForHorizontal(true);
        mNewsListSimpleAdapter = new NewsListSimpleAdapter(this, mNewsListArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(this);
        xRefreshView.setCustomHeaderView(header);
        recyclerView.setAdapter(mNewsListSimpleAdapter);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setMoveForHorizontal(true);

        //添加底部自定义的footer
        mNewsListSimpleAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //加载更多数据
                page = page + 10;
                // page has just been raised by 10, so successive loads query 10, 20, 30 and so on.
                // The query itself runs in mHandler, not in this callback.
                mHandler.sendEmptyMessage(MSG_ONLOADMORE);
            }
        });
    }

    /**
     * Value passed to queryBrowsingHistory: 0 for the first batch and raised by 10 on each
     * load-more. Nothing resets it.
     */
    private int page = 0;//上拉加载页数

    /**
     * Handler() binds to the looper of the thread that creates the activity. The query and the
     * adapter update therefore run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MSG_ONLOADMORE://上拉加载
                    MDebug.debug(mContext, "上拉加载-从数据库查询的-page-" + page);
                    //查询历史数据
                    List<NewsListEntity> moreDataNewsListEntities = TableService.queryBrowsingHistory(page);
                    //若查询的数据集合小于10，则提示无更多加载
                    if (moreDataNewsListEntities.size() < 10) {
                        xRefreshView.setLoadComplete(true);
                    } else {
                        xRefreshView.setLoadComplete(false);
                    }
                    // Collects this batch separately so that addNewData receives only the new
                    // rows.
                    ArrayList<JSONObject> mJSONObjectArrayList = new ArrayList<>();
                    MDebug.debug(mContext, "上拉加载-从数据库查询的-mNewsListEntities-" + moreDataNewsListEntities);
                    if (moreDataNewsListEntities != null && moreDataNewsListEntities.size() > 0) {
                        for (int i = 0; i < moreDataNewsListEntities.size(); i++) {
                            newsListEntity = moreDataNewsListEntities.get(i);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", newsListEntity.getId());
                                jsonObject.put("categoryId", newsListEntity.getCategoryId());
                                jsonObject.put("title", newsListEntity.getNewsTitle());
                                jsonObject.put("author", newsListEntity.getAuthor());
                                jsonObject.put("abstract", newsListEntity.getAbstractUrl());
                                jsonObject.put("thumb", newsListEntity.getThumb());
                                jsonObject.put("ticketCount", newsListEntity.getTicketCount());
                                jsonObject.put("viewCount", newsListEntity.getViewCount());
                                jsonObject.put("authorImg", newsListEntity.getAuthorImg());
                                jsonObject.put("isFollow", newsListEntity.getIsFollow());
                                jsonObject.put("commentCount", newsListEntity.getCommentCount());
                                jsonObject.put("createTime", newsListEntity.getCreateTime());
                                jsonObject.put("duration", newsListEntity.getDuration());
                                jsonObject.put("authorId", newsListEntity.getAuthorId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A failed put ends the load-more at once, yet the partly filled
                                // object is still added and the loop continues.
                                xRefreshView.stopLoadMore(true);
                            }
                            mJSONObjectArrayList.add(jsonObject);
                        }

                        MDebug.debug(mContext, "上拉加载-从数据库查询的--mJSONObjectArrayList-" + mJSONObjectArrayList);
                        // Each batch is reversed on its own. For example, rows a, b, c from the
                        // query are appended as c, b, a after the rows already shown.
                        Collections.reverse(mJSONObjectArrayList);
                        mNewsListSimpleAdapter.addNewData(mJSONObjectArrayList);
                    } else {
                        // No rows: marks loading complete and leaves the rows already shown
                        // unchanged.
                        xRefreshView.setLoadComplete(true);
                    }
                    // Ends the load-more indicator on every path through this case.
                    xRefreshView.stopLoadMore(true);
                    break;
            }
        }
    };

    @Override
    public void initData() {
        getCache(page);
    }

    /**
     * The parameter shadows the page field. initData passes the field's value, which is 0 at that
     * point.
     */
    private void getCache(int page) {
        List<NewsListEntity> moreDataNewsListEntities = TableService.queryBrowsingHistory(page);
        MDebug.debug(mContext, "从数据查询的数据mNewsListEntities---" + moreDataNewsListEntities);
        // Fewer than 10 rows means this first batch is also the last, so load-more is marked
        // complete from the start.
        if (moreDataNewsListEntities.size() < 10) {
            xRefreshView.setLoadComplete(true);
            MDebug.debug(mContext, "已经没有更多数据了::" + moreDataNewsListEntities.size());
        } else {
            xRefreshView.setLoadComplete(false);
        }
        if (moreDataNewsListEntities != null && moreDataNewsListEntities.size() > 0) {

            for (int i = 0; i < moreDataNewsListEntities.size(); i++) {

                newsListEntity = moreDataNewsListEntities.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", newsListEntity.getId());
                    jsonObject.put("categoryId", newsListEntity.getCategoryId());
                    jsonObject.put("title", newsListEntity.getNewsTitle());
                    jsonObject.put("author", newsListEntity.getAuthor());
                    jsonObject.put("abstract", newsListEntity.getAbstractUrl());
                    jsonObject.put("thumb", newsListEntity.getThumb());
                    jsonObject.put("ticketCount", newsListEntity.getTicketCount());
                    jsonObject.put("viewCount", newsListEntity.getViewCount());
                    jsonObject.put("authorImg", newsListEntity.getAuthorImg());
                    jsonObject.put("isFollow", newsListEntity.getIsFollow());
                    jsonObject.put("commentCount", newsListEntity.getCommentCount());
                    jsonObject.put("createTime", newsListEntity.getCreateTime());
                    jsonObject.put("duration", newsListEntity.getDuration());
                    jsonObject.put("authorId", newsListEntity.getAuthorId());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Rows are appended to the existing list, which is not cleared first.
                mNewsListArrayList.add(jsonObject);
            }

            // Reverses the whole list after adding, so the adapter gets rows a, b, c as c, b, a.
            Collections.reverse(mNewsListArrayList);//反转

            MDebug.debug(mContext, "从数据查询的数据--mNewsListArrayList-" + mNewsListArrayList);

            mNewsListSimpleAdapter.setDatas(mNewsListArrayList);

        } else {
            // No history at all: shows the hint view in place of the list.
            hintRl.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        clearRl.setOnClickListener(this);
        mNewsListSimpleAdapter.setOnItemClickListener(new NewsListSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }
        });
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.clearRl:
                //弹出删除窗口
                DeleteHintPop deleteHintPop = new DeleteHintPop(mContext, mNewsListSimpleAdapter);
                // The popup is built with the adapter and anchored to the clear button view.
                deleteHintPop.initPoputWindow(clearRl);
                break;
        }
    }

    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key down finishes the activity directly and consumes the event. Other keys keep the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();//返回键的方法
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
