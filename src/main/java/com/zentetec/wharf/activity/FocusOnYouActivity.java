/*
 * Shows a paged list of the users who follow the current user, fetched from a remote endpoint into
 * a pull-to-refresh RecyclerView. onCreate builds the views, wires the listeners and starts the
 * first refresh. Pull-down and a tap on the network-error image call getActionOrNewsDataRefresh,
 * which always asks for the first page. Pull-up calls getActionOrNewsDataLoad, which asks for the
 * page after lastId. handleMsg switches on the same what codes the two request methods pass to
 * getData: 1000 replaces the adapter's rows and 1001 appends to them. Both record the last row's
 * id in lastId as the cursor for the next page.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.AttentionPersonSimpleAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.NewsListEntity;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注我的用户列表
 */
public class FocusOnYouActivity extends BaseActivity{

    private RelativeLayout backRl;

    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private AttentionPersonSimpleAdapter mAttentionPersonAdapter;
    /**
     * Rows shown by the adapter, one JSONObject each. A successful refresh reassigns this field to
     * the newly parsed list, which is why the adapter is handed the list again through setDatas
     * rather than relying on the reference given to its constructor.
     */
    private ArrayList<JSONObject> mDateArrayList = new ArrayList<>();
    private ImageView networkAnomalyImg;
    private RelativeLayout hintRl;
    private Context mContext;
    private static final int SAVE_COLUMN = 0x2004;
    private static final int MSG_INSERT_DB = 0x2001;
    private static final int MSG_DELETE_DB = 0x2002;
    String columnId;

    /**
     * Paging cursor: the id of the last row received. A refresh always sends "0" and does not read
     * this field, but it overwrites it with the new page's last id. For example, if a page ends
     * with a row whose id is "512", the next load-more sends lastId 512, encrypted.
     */
    private String lastId ="0";
    private String lastRype;

    /*从数据库获取列表*/
    private List<NewsListEntity> mNewsListEntities = new ArrayList<>();
    /*存入数据库的类型*/
    private NewsListEntity newsListEntity = new NewsListEntity();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
        }
    };

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getLastRype() {
        return lastRype;
    }

    public void setLastRype(String lastRype) {
        this.lastRype = lastRype;
    }


    @Override
    protected void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        setContentView(R.layout.activity_focus_on_you);
        //透明状态栏
        StatusBarCompat.compat(this, Color.WHITE);
        //这句话是设置状态栏字体颜色为黑色
        BarTextColorUtils.StatusBarLightMode(this);
        // The order matters: initView creates backRl and the adapter that setListener attaches
        // listeners to. initData runs last, so the first request starts only after the views it
        // updates exist.
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟用于统计页面时间,如果不在BaseActivity就写在每一个需要统计时间的页面的Activity的onPause()方法中
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟用于统计页面时间,如果不在BaseActivity就写在每一个需要统计时间的页面的Activity的onResume()方法中
        MobclickAgent.onResume(this);
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        hintRl = (RelativeLayout) findViewById(R.id.hintRl);

        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        //XRefreshView的配置
        xRefreshView.setPullLoadEnable(true);
        //RecyclerView的配置
        recyclerView.setHasFixedSize(true);

        // The adapter is built here so that setListener can attach the item-click listener to it.
        // It shares mDateArrayList until the first successful refresh replaces that list.
        mAttentionPersonAdapter = new AttentionPersonSimpleAdapter(mContext, mDateArrayList);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        //添加头布局，需要自己定义头布局的样式
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        xRefreshView.setCustomHeaderView(header);
        //自动加载更多
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(400);
        //解决水平滑动的时候，与recyclerView滑动的冲突
        xRefreshView.setMoveForHorizontal(true);
        //设置适配器
        recyclerView.setAdapter(mAttentionPersonAdapter);

        // 自定义footer布局
        XRefreshViewFooter footer = new XRefreshViewFooter(mContext);
        // The load-more footer is given to the adapter rather than to xRefreshView, so it is drawn
        // as part of the list.
        mAttentionPersonAdapter.setCustomLoadMoreView(footer);

        // Pull-down maps to a first-page refresh, and pull-up or auto load-more maps to fetching
        // the next page. Both callbacks ignore their boolean argument.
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

    @Override
    public void initData() {

        getActionOrNewsDataRefresh();

    }

    /**
     * 获取缓存
     */

    private void getCache() {

        // Reads the cached rows stored under "newestEventNews" and rebuilds each entity as a
        // JSONObject, because the adapter works only with JSONObject rows.
        mNewsListEntities = TableService.queryNewsList("newestEventNews");

        mDateArrayList.clear();
        MLogger.v("从数据查询的数据mNewsListEntities---"+mNewsListEntities);

        if (mNewsListEntities != null && mNewsListEntities.size() > 0){

              for (int i = 0; i < mNewsListEntities.size(); i++) {
                  // The newsListEntity field is reused for each row, so after the loop it holds
                  // the last cached entity.
                  newsListEntity = mNewsListEntities.get(i);
                  JSONObject obj = new JSONObject();
                    try {
                        obj.put("id",newsListEntity.getId());
                        obj.put("categoryId",newsListEntity.getCategoryId());
                        obj.put("title",newsListEntity.getNewsTitle());
                        obj.put("author",newsListEntity.getAuthor());
                        obj.put("abstract",newsListEntity.getAbstractUrl());
                        obj.put("thumb",newsListEntity.getThumb());
                        obj.put("ticketCount",newsListEntity.getTicketCount());
                        obj.put("viewCount",newsListEntity.getViewCount());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                  mDateArrayList.add(obj);

              }
            MLogger.v("从数据查询的数据--mDateArrayList-"+mDateArrayList);
            mAttentionPersonAdapter.setDatas(mDateArrayList);

        }else {
            //显示网络异常图片
            MToast.makeShortText("无缓存");
            // A null or empty cache hides the list and shows the network-error image, whose click
            // handler retries the refresh.
            xRefreshView.setVisibility(View.GONE);
            networkAnomalyImg.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        networkAnomalyImg.setOnClickListener(this);

        // Opens OtherUserCenterActivity for the tapped row, passing the row's "userId" under the
        // extra "ID". If the row has no "userId", the JSONException is caught and nothing opens.
        mAttentionPersonAdapter.setOnItemClickListener(new AttentionPersonSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent intent = new Intent(mContext,OtherUserCenterActivity.class);
                    intent.putExtra("ID",mAttentionPersonAdapter.getItem(position).get("userId").toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // The response body arrives as a string under the bundle key "json". what is the request
        // code chosen in the request methods.
        String json = msg.getData().getString("json");
        switch (msg.what){
            case 1000:
                MDebug.debug(mContext, "最新-下拉刷新--json-" + json);
                // For this endpoint a status of 1 means success. Any other value shows the
                // server's error text and stops the refresh as failed.
                if(JsonUtils.getStatus(json)==1){
                    //关闭刷新，并显示刷新成功的提示
                    xRefreshView.stopRefresh(true);
                    try {
                        // isfinal is read from the "data" object. As the code maps it, "0" passes
                        // true to setLoadComplete and any other value passes false.
                        String isFinal = JsonUtils.getJSONObject(json, "data").getString("isfinal").toString();
                        if (isFinal.equals("0")){
                            //是否最后一页 1-是最后一页，0-不是
                            //设置是否加载到最后一页，处理数据完成后调用,若setPullLoadEnable(true)则必传，否则会加载出错
                            xRefreshView.setLoadComplete(true);
                        }else {
                            xRefreshView.setLoadComplete(false);
                        }
                        mDateArrayList.clear();
                        mDateArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "list");

                        // A non-empty page shows the list and stores the last row's id as the
                        // cursor: with 10 rows whose last id is "512", lastId becomes "512". An
                        // empty page shows hintRl and hides the list.
                        if (mDateArrayList.size() > 0){
                            networkAnomalyImg.setVisibility(View.GONE);
                            hintRl.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            //获取每页最后一个数据
                            setLastId(mDateArrayList.get(mDateArrayList.size() - 1).get("id").toString());
                        }else {
                            networkAnomalyImg.setVisibility(View.GONE);
                            hintRl.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                        MDebug.debug("最新-下拉刷新--每页最后id--"+getLastId());
                        if (mAttentionPersonAdapter != null) {
                            MDebug.debug("最新-下拉刷新--mDateArrayList-",mDateArrayList);
                            // setDatas replaces the adapter's rows instead of appending, so a
                            // refresh discards previously loaded pages.
                            mAttentionPersonAdapter.setDatas(mDateArrayList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    MToast.makeLongText(JsonUtils.getError(json));
                    //关闭刷新，并显示刷新失败的提示
                    xRefreshView.stopRefresh(false);
                }
                break;
            case 1001:
                MDebug.debug(this, "最新-上拉加载--json-:" + json);
                try {
                    // On success only setLoadComplete is called. stopLoadMore(false) is reached
                    // only when the status is not 1.
                    if (JsonUtils.getStatus(json) == 1) {
                        String isFinal = JsonUtils.getJSONObject(json, "data").getString("isfinal").toString();
                        if (isFinal.equals("0")){
                            //是否最后一页 1-是最后一页，0-不是
                            //设置是否加载到最后一页，处理数据完成后调用,若setPullLoadEnable(true)则必传，否则会加载出错
                            xRefreshView.setLoadComplete(true);
                        }else {
                            xRefreshView.setLoadComplete(false);
                        }

                        ArrayList<JSONObject> mNewsList = (ArrayList<JSONObject>) JsonUtils.getJSONArrayListByResult(json, "data", "list");

                        //获取每页最后一个数据
                        if (mNewsList.size() > 0){
                            setLastId(mNewsList.get(mNewsList.size() - 1).get("id").toString());
                        }
                        MDebug.debug("最新-上拉加载--每页最后id--"+getLastId());

                        MLogger.v("mNewsList--:"+mNewsList);
                        if (mAttentionPersonAdapter != null){
                            // addMoreData appends the page after the rows already shown.
                            mAttentionPersonAdapter.addMoreData(mNewsList);
                        }
                    }else{
                        MToast.makeLongText(JsonUtils.getError(json));
                        // 结束加载更多
                        xRefreshView.stopLoadMore(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case  R.id.backRl:
                finish();
                break;
            case R.id.networkAnomalyImg:
                // A retry tap reloads only when a network is present. Otherwise it keeps the error
                // image visible and shows a toast.
                if (NetworkUtil.isNetwork(mContext)){
                    networkAnomalyImg.setVisibility(View.GONE);
                    hintRl.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.VISIBLE);
                    getActionOrNewsDataRefresh();
                }else{
                    networkAnomalyImg.setVisibility(View.VISIBLE);
                    hintRl.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.GONE);
                    MToast.makeShortText(R.string.net_anomaly_again);
                }
                break;

        }
    }
    /*获取数据*/
    private void getActionOrNewsDataRefresh(){
        // Both query values are passed through DES.DesEncrypt before being sent: the cursor "0"
        // for the first page and a page size of 10.
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            getData(1000, "http://api.service.example//UserFans/getAttentionMy", params, HttpRequest.HttpMethod.GET);
        }else {
            // When offline, the refresh is stopped as failed and the error image is shown, so the
            // user can tap it to retry.
            xRefreshView.stopRefresh(false);
            networkAnomalyImg.setVisibility(View.VISIBLE);
            hintRl.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
        }

    }

    private void getActionOrNewsDataLoad(){
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            // Continues from the last id saved by the previous refresh or load-more, with the same
            // page size of 10.
            params.addQueryStringParameter("lastId", DES.DesEncrypt(getLastId()));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));

            getData(1001, "http://api.service.example//UserFans/getAttentionMy", params, HttpRequest.HttpMethod.GET);
        }else {
            // When offline, load-more is ended as failed without changing lastId, so a later
            // pull-up retries from the same cursor.
            xRefreshView.setLoadComplete(false);
            xRefreshView.stopLoadMore(false);
            MToast.makeShortText("上拉加载---" + getString(R.string.network_anomaly));
        }


    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press finishes the activity directly and returns true, so the default back
        // handling does not also run.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
