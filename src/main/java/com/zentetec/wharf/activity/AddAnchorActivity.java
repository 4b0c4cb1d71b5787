/*
 * Lets the user choose partitions in a horizontal strip and anchors in a grid, then posts both
 * choices to the server in one request. At start it fetches the partition list (request 1002).
 * Entries whose isSelected is "1" start checked, and their ids are gathered into partitionId,
 * which triggers the anchor fetch (1000) that fills the grid. Tapping a partition flips its
 * checked state, rebuilds partitionId, and either refetches anchors or empties the grid. The
 * complete button and the back key both send the checked partitions and the anchors marked
 * Selected (1003). On success the activity broadcasts and finishes.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.adapter.AddAnchorAdapter;
import com.zentetec.wharf.adapter.ChannelAdapter;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.view.MHorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAnchorActivity extends BaseActivity {

    /**
     * Set in initView. Used for network checks, the loading dialog and both adapters, so initView
     * must run before any request is made.
     */
    private Context mContext;

    private GridView mGridView;
    private RelativeLayout completeRl;
    private MHorizontalListView mHorizontalListView;

    private AddAnchorAdapter mAddAnchorAdapter;
    private ChannelAdapter mChannelAdapter;

    /**
     * Handed to AddAnchorAdapter when it is built. Later anchor data reaches the grid through
     * setDatas, not through this list.
     */
    private ArrayList<JSONObject> mAnchorArrayList = new ArrayList<JSONObject>();
    /**
     * Handed to ChannelAdapter when it is built. handleMsg case 1002 later points the field at a
     * freshly parsed list and pushes copies through setDatas.
     */
    private ArrayList<JSONObject> mColumnArrayList = new ArrayList<JSONObject>();

    /**
     * Comma-joined ids of the anchors marked Selected. It is rebuilt from empty on each submit and
     * sent as the columnIds value.
     */
    private String name = "";
    /**
     * Ids of the checked partitions, each followed by a comma, e.g. "3,7,". An empty value means
     * nothing is checked. That blocks submitting, and every send strips the trailing comma first.
     */
    private String partitionId = "";
    /**
     * The anchor list most recently parsed in case 1000. It is cleared and handed to the grid when
     * no partition is checked.
     */
    private ArrayList<JSONObject> dataListArrayList = new ArrayList<JSONObject>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the screen show over the lock screen and dismiss a non-secure keyguard. The third
        // call makes the window fullscreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_anchor);
        StatusBarCompat.compat(this, Color.WHITE);
        // The order matters. initView sets mContext and the adapters, which initData's request and
        // setListener's handlers both use.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;

        mGridView = (GridView) findViewById(R.id.mGridView);
        completeRl = (RelativeLayout) findViewById(R.id.completeRl);
        mHorizontalListView = ((MHorizontalListView) findViewById(R.id.mHorizontalListView));
        mChannelAdapter = new ChannelAdapter(mContext, mColumnArrayList);
        mHorizontalListView.setAdapter(mChannelAdapter);
        mAddAnchorAdapter = new AddAnchorAdapter(mContext, mAnchorArrayList);
        mGridView.setAdapter(mAddAnchorAdapter);
    }

    @Override
    public void initData() {
        getPartitionList();
    }

    /**
     * Sends the comma-joined partition ids DES-encrypted as a GET query. The loading dialog shown
     * here is closed in handleMsg case 1000. When offline, only a toast is shown.
     */
    private void getColumnList(String partitionIds) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("partitionId", DES.DesEncrypt(partitionIds));
            MDebug.debug("partitionId: " + partitionIds);
            getData(1000, "http://api.service.example//Partition/getColumnList", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Unlike the other requests, this closes any open loading dialog instead of showing one. The
     * response is handled in handleMsg case 1002.
     */
    private void getPartitionList() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.closeLoading();
            getData(1002, "http://api.service.example//Partition/getPartitionList", new RequestParams(), HttpRequest.HttpMethod.GET);
        } else {
            LoadingDialog.closeLoading();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void setListener() {
        completeRl.setOnClickListener(this);
        // Rebuilds a copy of every partition entry, flipping isChecked only on the tapped one. It
        // also recomputes partitionId from scratch in the same pass.
        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reset so that partitionId ends up holding only ids that are still checked after
                // this tap.
                partitionId = "";
                ArrayList<JSONObject> list = new ArrayList<JSONObject>();
                try {
                    List<JSONObject> dataList = mChannelAdapter.getDataList();
                    for (int i = 0; i < dataList.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", dataList.get(i).getString("id"));
                        obj.put("name", dataList.get(i).getString("name"));
                        obj.put("logoPath", dataList.get(i).getString("logoPath"));
                        obj.put("isSelected", dataList.get(i).getString("isSelected"));

                        // Entries are matched by id rather than by index, so any entry sharing the
                        // tapped entry's id is flipped too.
                        if (dataList.get(i).getString("id").equals(dataList.get(position).get("id").toString())) {
                            if (dataList.get(i).getBoolean("isChecked")) {
                                obj.put("isChecked", false);
                            } else {
                                obj.put("isChecked", true);
                            }
                        } else {
                            obj.put("isChecked", dataList.get(i).getBoolean("isChecked"));
                        }

                        // Example: with ids 3 and 7 checked after the flip, partitionId becomes
                        // "3,7,".
                        if (obj.getBoolean("isChecked")) {
                            partitionId = partitionId + dataList.get(i).getString("id") + ",";
                        }
                        list.add(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no partition checked, no request is made and the grid is emptied instead.
                if (partitionId != null && !partitionId.equals("")) {
                    // Drops the trailing comma: "3,7," becomes "3,7".
                    String Ids = partitionId.substring(0, partitionId.length() - 1);
                    MDebug.debug(mContext, "Ids: " + Ids);
                    getColumnList(Ids);
                } else {
                    if (mAddAnchorAdapter != null) {
                        dataListArrayList.clear();
                        mAddAnchorAdapter.setDatas(dataListArrayList);
                    }
                }

                mChannelAdapter.setDatas(list);
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // Every response body arrives under the key "json". msg.what is the request code given to
        // getData.
        String str = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MLogger.json(str);
                MDebug.debug(mContext, "主播列表-" + str);

                // Only status 1 counts as success for these endpoints. Any other status shows the
                // server's error text.
                if (JsonUtils.getStatus(str) == 1) {
                    dataListArrayList.clear();
                    dataListArrayList = JsonUtils.getJSONArrayListByResult(str, "data", "list");
                    for (int i = 0; i < dataListArrayList.size(); i++) {
                        try {
                            // Every fetched anchor starts with Selected false. The submit paths
                            // later keep only entries whose Selected is true.
                            dataListArrayList.get(i).put("Selected", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    MDebug.debug(mContext, "主播列表-dataListArrayList---" + dataListArrayList.toString());


                    if (mAddAnchorAdapter != null) {
                        mAddAnchorAdapter.setDatas(dataListArrayList);
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(str));
                }
                break;
            case 1002:
                LoadingDialog.closeLoading();
                MLogger.json(str);
                MDebug.debug(mContext, "获取分区列表--" + str);

                if (JsonUtils.getStatus(str) == 1) {
                    try {
                        // Empties the list object the channel adapter was built with before the
                        // field is pointed at the newly parsed list.
                        mColumnArrayList.clear();
                        mColumnArrayList = JsonUtils.getJSONArrayListByResult(str, "data", "list");

                        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
                        for (int i = 0; i < mColumnArrayList.size(); i++) {
                            JSONObject obj = new JSONObject();
                            obj.put("id", mColumnArrayList.get(i).getString("id"));
                            obj.put("name", mColumnArrayList.get(i).getString("name"));
                            obj.put("logoPath", mColumnArrayList.get(i).getString("logoPath"));
                            obj.put("isSelected", mColumnArrayList.get(i).getString("isSelected"));
                            // Only the exact string "1" marks a partition as checked. Its id is
                            // appended to the current partitionId, which is not reset in this
                            // branch.
                            if (mColumnArrayList.get(i).getString("isSelected").equals("1")) {
                                obj.put("isChecked", true);
                                partitionId = partitionId + mColumnArrayList.get(i).getString("id") + ",";
                            } else {
                                obj.put("isChecked", false);
                            }

                            list.add(obj);
                        }
                        // Same rule as a tap on the strip: fetch anchors for the checked ids, or
                        // empty the grid when there are none.
                        if (partitionId != null && !partitionId.equals("")) {
                            String Ids = partitionId.substring(0, partitionId.length() - 1);
                            MDebug.debug(mContext, "Ids: " + Ids);
                            getColumnList(Ids);
                        } else {
                            if (mAddAnchorAdapter != null) {
                                dataListArrayList.clear();
                                mAddAnchorAdapter.setDatas(dataListArrayList);
                            }
                        }
                        MDebug.debug("登录状态下的分区列表:  ", list);
                        if (mChannelAdapter != null) {
                            mChannelAdapter.setDatas(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(str));
                }
                break;
            case 1003:
                LoadingDialog.closeLoading();
                if (JsonUtils.getStatus(str) == 1) {
                    MDebug.debug(mContext, "向服务器批量添加主播成功");

                    // Tells receivers of this action that anchors were added. The screen closes
                    // only after this success response.
                    Intent intent = new Intent("packageName.newest_activity_action");
                    intent.putExtra("action", "packageName.add_anchor_successfully");
                    sendBroadcast(intent);
                    finish();
                } else {
                    MToast.makeLongText(JsonUtils.getError(str));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.completeRl:
                // At least one partition must be checked. Otherwise a toast is shown and nothing
                // is sent.
                if (partitionId != null && !partitionId.equals("")) {
                    ArrayList<JSONObject> list = new ArrayList<>();
                    // Collects the grid entries whose Selected flag is true. An entry whose
                    // Selected lookup throws is logged and left out.
                    for (int i = 0; i < mAddAnchorAdapter.getDataList().size(); i++) {
                        try {
                            if (mAddAnchorAdapter.getDataList().get(i).getBoolean("Selected")) {
                                list.add(mAddAnchorAdapter.getDataList().get(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    MDebug.debug(mContext, "选中的主播:" + list.toString());

                    name = "";
                    // Joins ids with commas and no trailing comma. For ids a, b, c the loop gives
                    // "a,b," and the last step appends "c". With nothing selected, name stays
                    // empty and is still sent.
                    if (list != null && list.size() > 0) {
                        try {
                            for (int i = 0; i < (list.size() - 1); i++) {
                                name = name + list.get(i).getString("id") + ",";
                            }
                            name = name + list.get(list.size() - 1).getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MDebug.debug(mContext, "上传的主播id:" + name);
                    }

                    String Ids = partitionId.substring(0, partitionId.length() - 1);
                    MDebug.debug(mContext, "Ids: " + Ids);
                    addAnchorAndChannel(Ids, name);
                } else {
                    MToast.makeShortText("必须关注一个分区");
                }
                break;
        }
    }

    /**
     * POSTs both DES-encrypted values as body parameters. The second argument, which callers build
     * from selected anchor ids, is sent under the name columnIds. The reply is handled in
     * handleMsg case 1003.
     */
    private void addAnchorAndChannel(String partitionId, String columnId) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();

            params.addBodyParameter("partitionIds", DES.DesEncrypt(partitionId));
            params.addBodyParameter("columnIds", DES.DesEncrypt(columnId));

            getData(1003, "http://api.service.example//partition/batchFollow", params, HttpRequest.HttpMethod.POST);
        } else {
            LoadingDialog.closeLoading();
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same submit flow as the complete button. The screen therefore
        // closes only after case 1003 succeeds, not on the key press itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (partitionId != null && !partitionId.equals("")) {
                ArrayList<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < mAddAnchorAdapter.getDataList().size(); i++) {
                    try {
                        if (mAddAnchorAdapter.getDataList().get(i).getBoolean("Selected")) {
                            list.add(mAddAnchorAdapter.getDataList().get(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                MDebug.debug(mContext, "选中的主播:" + list.toString());

                name = "";
                if (list != null && list.size() > 0) {
                    try {
                        for (int i = 0; i < (list.size() - 1); i++) {
                            name = name + list.get(i).getString("id") + ",";
                        }
                        name = name + list.get(list.size() - 1).getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MDebug.debug(mContext, "上传的主播id:" + name);
                }

                String Ids = partitionId.substring(0, partitionId.length() - 1);
                MDebug.debug(mContext, "Ids: " + Ids);
                addAnchorAndChannel(Ids, name);
            } else {
                MToast.makeShortText("必须关注一个分区");
            }

            // Consuming the key means that, when no partition is checked, the user stays on this
            // screen.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics library can time this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
