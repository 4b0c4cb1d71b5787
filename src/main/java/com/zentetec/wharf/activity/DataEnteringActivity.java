/*
 * Shows the applicant's progress through six information sections and sends each tap to that
 * section's screen. getIndividualIndex fetches an index document from the server on create and
 * again on every resume. handleMsg parses it into individualIndexBean, which drives the progress
 * gauge, each section's status text and color, and every later click decision. The body list is
 * read by position, with 0 to 5 being identity, work, contacts, bank card, credit and other; entry
 * 0 being complete unlocks the rest. The next button moves on to EstimateActivity only when the
 * server's button flag allows it.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.IndividualIndexBean;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.SemiCircleView;
import com.umeng.analytics.MobclickAgent;

/**
 * @FileName: com.zentetec.wharf.activity.DataEnteringActivity.java
 */
public class DataEnteringActivity extends BaseActivity {

    /**
     * Holds this activity, set in initView. It is the Context used for intents, the loading
     * dialog, the network check and receiver registration.
     */
    private Activity mContext;
    private RelativeLayout backRl;

    /**
     * Completion gauge. It starts at 0 in initView and takes the header's percent_int in
     * handleMsg.
     */
    private SemiCircleView semiCircleView;

    /**
     * One tappable row per section. Each click case in onClick reads the body entry at that
     * section's index.
     */
    private RelativeLayout shenfenyanzhengRl;
    private RelativeLayout workInfoRl;
    private RelativeLayout liangxirenxinxiRl;
    private RelativeLayout shoukuanBankCardRl;
    private RelativeLayout xinyongrenzhengRl;
    private RelativeLayout otherInfoRl;

    /**
     * Status labels for the six sections. handleMsg fills them from body entries 0 to 5 in this
     * same order.
     */
    private TextView identityCheckTxt;
    private TextView workCheckTxt;
    private TextView contactsCheckTxt;
    private TextView bankCheckTxt;
    private TextView creditCheckTxt;
    private TextView otherCheckTxt;

    private Button nextBtn;

    /**
     * Created in registerMReceiver. The same instance must be passed to unregisterReceiver in
     * onDestroy.
     */
    private MReceiver mReceiver;
    /**
     * Null until the first successful index response. While it is null, onClick ignores every tap
     * except back.
     */
    private IndividualIndexBean individualIndexBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_data_entering);
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .init();
        // initView must run first, because initData and setListener use the views and mContext it
        // assigns.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        semiCircleView = (SemiCircleView) findViewById(R.id.semiCircleView);
        // Shows zero until the index response arrives with the real percentage.
        semiCircleView.setmProgressValue(0);
        semiCircleView.setmCenterText("0");
        semiCircleView.setAnimation(true);

        shenfenyanzhengRl = (RelativeLayout) findViewById(R.id.shenfenyanzhengRl);
        workInfoRl = (RelativeLayout) findViewById(R.id.workInfoRl);
        liangxirenxinxiRl = (RelativeLayout) findViewById(R.id.liangxirenxinxiRl);
        shoukuanBankCardRl = (RelativeLayout) findViewById(R.id.shoukuanBankCardRl);
        xinyongrenzhengRl = (RelativeLayout) findViewById(R.id.xinyongrenzhengRl);
        otherInfoRl = (RelativeLayout) findViewById(R.id.otherInfoRl);

        identityCheckTxt = (TextView) findViewById(R.id.identityCheckTxt);
        workCheckTxt = (TextView) findViewById(R.id.workCheckTxt);
        contactsCheckTxt = (TextView) findViewById(R.id.contactsCheckTxt);
        bankCheckTxt = (TextView) findViewById(R.id.bankCheckTxt);
        creditCheckTxt = (TextView) findViewById(R.id.creditCheckTxt);
        otherCheckTxt = (TextView) findViewById(R.id.otherCheckTxt);

        nextBtn = (Button) findViewById(R.id.nextBtn);
    }

    @Override
    public void initData() {
        // Registration happens before the first fetch. onResume also fetches, so on first launch
        // the index is requested twice: once here and once from onResume.
        registerMReceiver();
        getIndividualIndex();
    }

    @Override
    public void setListener() {
        // The activity itself is the listener for all eight views, and onClick dispatches by view
        // id.
        backRl.setOnClickListener(this);
        shenfenyanzhengRl.setOnClickListener(this);
        workInfoRl.setOnClickListener(this);
        liangxirenxinxiRl.setOnClickListener(this);
        shoukuanBankCardRl.setOnClickListener(this);
        xinyongrenzhengRl.setOnClickListener(this);
        otherInfoRl.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        // Without index data there is nothing to decide on, so taps are dropped silently. Back is
        // exempt so the user can still leave while the first request is pending.
        if (individualIndexBean == null && v.getId() != R.id.backRl) {
            return;
        }
        switch (v.getId()) {
            case R.id.backRl:
                finish();
                break;
            // Identity is always reachable. The extra tells the target whether body entry 0 is
            // already complete.
            case R.id.shenfenyanzhengRl:
                intent.setClass(mContext, IdentityCheckActivity.class);
                intent.putExtra("identity_check", individualIndexBean.getData().getBody().get(0).isComplete());
                startActivity(intent);
                break;
            case R.id.workInfoRl:
                // Every other section requires body entry 0 (identity) to be complete; otherwise a
                // short toast is shown and nothing opens.
                if (individualIndexBean.getData().getBody().get(0).isComplete()) {
                    intent.setClass(mContext, WorkInfoActivity.class);
                    intent.putExtra("work_check", individualIndexBean.getData().getBody().get(1).isComplete());
                    startActivity(intent);
                } else {
                    MToast.makeShortText("请先完成身份认证");
                }
                break;
            case R.id.liangxirenxinxiRl: //ContactsActivity
                if (individualIndexBean.getData().getBody().get(0).isComplete()) {
                    intent.setClass(mContext, ContactsActivity.class);
                    intent.putExtra("contacts_check", individualIndexBean.getData().getBody().get(2).isComplete());
                    startActivity(intent);
                } else {
                    MToast.makeShortText("请先完成身份认证");
                }
                break;
            // The bank screen is chosen by credit entry 4, not bank entry 3. With credit complete
            // it opens the card list, otherwise the add-card screen; both receive entry 3's
            // completion flag.
            case R.id.shoukuanBankCardRl:
                if (individualIndexBean.getData().getBody().get(0).isComplete()) {
                    if (individualIndexBean.getData().getBody().get(4).isComplete()) {
                        intent.setClass(mContext, BankCardListActivity.class);
                        intent.putExtra("bank_check", individualIndexBean.getData().getBody().get(3).isComplete());
                        startActivity(intent);
                    } else {
                        intent.setClass(mContext, AddBankCardActivity.class);
                        intent.putExtra("bank_check", individualIndexBean.getData().getBody().get(3).isComplete());
                        startActivity(intent);
                    }
                } else {
                    MToast.makeShortText("请先完成身份认证");
                }
                break;
            // With credit entry 4 complete, the row is disabled and relabeled in place instead of
            // opening a screen. Otherwise phone authentication opens, and on that path the passed
            // flag is false.
            case R.id.xinyongrenzhengRl:
                if (individualIndexBean.getData().getBody().get(0).isComplete()) {
                    if (individualIndexBean.getData().getBody().get(4).isComplete()) {
                        xinyongrenzhengRl.setClickable(false);
                        creditCheckTxt.setText("已认证");
                    } else {
                        intent.setClass(mContext, PhoneAuthenticationActivity.class);
                        intent.putExtra("credit_check", individualIndexBean.getData().getBody().get(4).isComplete());
                        startActivity(intent);
                    }
                } else {
                    MToast.makeShortText("请先完成身份认证");
                }
                break;
            case R.id.otherInfoRl:
                if (individualIndexBean.getData().getBody().get(0).isComplete()) {
                    intent.setClass(mContext, OtherInfoActivity.class);
                    intent.putExtra("other_check", individualIndexBean.getData().getBody().get(5).isComplete());
                    startActivity(intent);
                } else {
                    MToast.makeShortText("请先完成身份认证");
                }
                break;
            // Advancing depends only on the server's can_click flag, not on the six section flags.
            // On success this screen finishes, so back from the estimate does not return here.
            case R.id.nextBtn:
                if (individualIndexBean.getData().getButton().isCan_click()) {
                    startActivity(new Intent(mContext, EstimateActivity.class));
                    finish();
                } else {
                    MToast.makeShortText("请完成信息录入");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The response body arrives in the message bundle under the key json, and msg.what tells which
     * request it answers.
     */
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000: // 信息录入
                LoadingDialog.closeLoading();
                MLogger.v("信息录入: " + json);
                // Only status 200 replaces individualIndexBean. Any other status shows the
                // server's error and keeps the previous bean, so earlier labels and click rules
                // stay in effect.
                if (JsonUtils.getStatus(json) == 200) {
                    Gson gson = new Gson();
                    individualIndexBean = gson.fromJson(json, IndividualIndexBean.class);

                    // For example, percent_int 50 sets the gauge to 50 and its center text to the
                    // string 50.
                    semiCircleView.setmProgressValue(individualIndexBean.getData().getHeader().getPercent_int());
                    semiCircleView.setmCenterText(individualIndexBean.getData().getHeader().getPercent_int() + "");
                    semiCircleView.setAnimation(true);

                    // Each label takes its entry's desc, and complete entries are recolored to
                    // main_color. Nothing resets the color of entries that are not complete.
                    identityCheckTxt.setText(individualIndexBean.getData().getBody().get(0).getDesc());
                    if (individualIndexBean.getData().getBody().get(0).isComplete()) {
                        identityCheckTxt.setTextColor(getResources().getColor(R.color.main_color));
                    }
                    workCheckTxt.setText(individualIndexBean.getData().getBody().get(1).getDesc());
                    if (individualIndexBean.getData().getBody().get(1).isComplete()) {
                        workCheckTxt.setTextColor(getResources().getColor(R.color.main_color));
                    }
                    contactsCheckTxt.setText(individualIndexBean.getData().getBody().get(2).getDesc());
                    if (individualIndexBean.getData().getBody().get(2).isComplete()) {
                        contactsCheckTxt.setTextColor(getResources().getColor(R.color.main_color));
                    }
                    bankCheckTxt.setText(individualIndexBean.getData().getBody().get(3).getDesc());
                    if (individualIndexBean.getData().getBody().get(3).isComplete()) {
                        bankCheckTxt.setTextColor(getResources().getColor(R.color.main_color));
                    }
                    creditCheckTxt.setText(individualIndexBean.getData().getBody().get(4).getDesc());
                    // A complete credit entry overrides its desc with a fixed label and disables
                    // the row, matching what onClick does in the same case.
                    if (individualIndexBean.getData().getBody().get(4).isComplete()) {
                        creditCheckTxt.setTextColor(getResources().getColor(R.color.main_color));
                        xinyongrenzhengRl.setClickable(false);
                        creditCheckTxt.setText("已认证");
                    }
                    otherCheckTxt.setText(individualIndexBean.getData().getBody().get(5).getDesc());
                    if (individualIndexBean.getData().getBody().get(5).isComplete()) {
                        otherCheckTxt.setTextColor(getResources().getColor(R.color.main_color));
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and issues a GET with empty params; the code 1000 matches the case
     * in handleMsg that closes the dialog. Without a network only a toast is shown, so
     * individualIndexBean keeps its last value.
     */
    private void getIndividualIndex() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            String url = "https://api.loanapp.example/individual/index";
            getData(1000, url, params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.dataentering_activity_action")) {

            }
        }
    }

    /**
     * Registers on mContext for one custom action. The receiver stays registered until onDestroy,
     * not just while the screen is resumed.
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.dataentering_activity_action");
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in initData from onCreate.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session pause, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume picks up sections completed in the screens launched from here.
        // Labels, gauge and click rules then follow the latest server state.
        getIndividualIndex();

        MLogger.i("DataEnteringActivity: onResume");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity directly and returns true, so the default key handling
            // does not also run.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
