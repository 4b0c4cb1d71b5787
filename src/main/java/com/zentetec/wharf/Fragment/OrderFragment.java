/*
 * Lists the user's orders in a `RecyclerView` and swaps to an empty-state view when the server
 * returns none. `initData` fetches the list with a loading dialog, and `onSupportVisible`
 * refetches it silently each time the page shows. Both replies arrive in `handleMsgFragment` under
 * code 1000, which replaces the adapter's data and toggles the empty view. Tapping a row opens
 * `OrderDetailedActivity` with that order's id, and the submit button goes to data entry or to
 * login depending on login state.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.DataEnteringActivity;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.activity.OrderDetailedActivity;
import com.zentetec.wharf.adapter.OrderAdapter;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.bean.OrderBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.view.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    private Activity mContext;
    private LocalActivityManager mActivityManager;
    private final String mPageName = "OrderFragment";
    private RecyclerView recyclerView;
    private RelativeLayout emptyRl;
    private OrderAdapter orderAdapter;
    private OrderBean orderBean;
    private Button submitBtn;
    /**
     * Backing list handed to `OrderAdapter` at construction, starting empty; later replies replace
     * the adapter's data.
     */
    private List<OrderBean.DataBean.ListBean> mdatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attention_fragment_layout, null);
        mContext = getActivity();
        StatusBarCompat.compat(getActivity(), 0xFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(mContext);
        // Single-activity mode; `dispatchCreate` passes the saved state on to the manager.
        mActivityManager = new LocalActivityManager(mContext, true);
        mActivityManager.dispatchCreate(savedInstanceState);
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView(view);
        initData();
        setListener();
        return view;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        emptyRl = (RelativeLayout) view.findViewById(R.id.emptyRl);
        submitBtn = (Button) view.findViewById(R.id.submitBtn);
        // Fixed size lets the list skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        orderAdapter = new OrderAdapter(mContext, R.layout.order_listview_item, mdatas);
        // Rows slide in from the bottom. Pull-up fetch and load-more are both off, so the whole
        // list comes from a single request.
        orderAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        orderAdapter.setUpFetchEnable(false);
        orderAdapter.setEnableLoadMore(false);
        orderAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void initData() {
        getDatas();
    }

    @Override
    public void handleMsgFragment(Message message) {
        String jsonMsg = message.getData().getString("json");
        // Both `getDatas` and `getDatasSilent` use code 1000, so both replies land here and both
        // call `closeLoading`.
        if (message.what == 1000) {
            LoadingDialog.closeLoading();
            MLogger.v("获取订单列表：" + jsonMsg);
            int code = JsonUtils.getStatus(jsonMsg);
            if (code == 200) {
                orderBean = new Gson().fromJson(jsonMsg, OrderBean.class);
                if (orderAdapter != null) {
                    // Replaces all rows with the fresh list instead of appending, so repeated
                    // silent refreshes do not duplicate orders.
                    orderAdapter.replaceData(orderBean.getData().getList());
                    orderAdapter.notifyDataSetChanged();
                }
                // An empty list hides the `RecyclerView` and shows `emptyRl`, where the submit
                // button lives. Any non-empty list does the reverse.
                if (orderBean.getData().getList().size() == 0) {
                    emptyRl.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyRl.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                // For a non-200 status, the server's error text is shown as a long toast and the
                // list is left as it was.
                MToast.makeLongText(JsonUtils.getError(jsonMsg));
            }
        }
    }

    private void getDatas() {
        // Offline, only a toast appears. Online, the loading dialog shown here is closed in
        // `handleMsgFragment`.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            getDataFragment(1000, "https://api.loanhub.example/order/get-list", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Same request as `getDatas` but with no loading dialog; it is used for refreshes when the
     * page becomes visible.
     */
    private void getDatasSilent(){
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            getDataFragment(1000, "https://api.loanhub.example/order/get-list", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitBtn:
                // Logged-in users go straight to data entry; everyone else is sent to login.
                if (UserState.getLoginStatus()) {
                    Intent intent = new Intent(mContext, DataEnteringActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void setListener() {
        submitBtn.setOnClickListener(this);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter, so it reflects the data set by the latest
                // `replaceData`.
                OrderBean.DataBean.ListBean data = (OrderBean.DataBean.ListBean) adapter.getItem(position);
                MLogger.v("订单列表Id：" + data.getOrder_id());
                Intent intent = new Intent(mContext, OrderDetailedActivity.class);
                intent.putExtra("orderId", data.getOrder_id());
                startActivity(intent);

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with `onPageEnd` in `onPause` to time this page in analytics under `mPageName`.
        MobclickAgent.onPageStart(mPageName);
    }

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void immersionInit(){
        MDebug.debug("HomeFragment","---immersionInit---");
        StatusBarCompat.compat(getActivity(), 0xFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(getActivity());
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary) //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads the order list on every visible event so changes made in other screens show up
        // here, without blocking with a dialog.
        getDatasSilent();
        // Re-applies a white status bar with dark icons, since another page may have changed it
        // while this one was hidden.
        StatusBarCompat.compat(getActivity(), 0xFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(mContext);
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary) //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f).init();
        MDebug.debug("HomeFragment","---onSupportVisible---");
    }
}
