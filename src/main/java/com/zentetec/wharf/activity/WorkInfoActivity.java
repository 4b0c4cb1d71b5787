/*
 * Shows a form for the user's work details (industry, company name, city, address, phone,
 * position, monthly income). It either loads a saved record and shows it read-only, or lets the
 * user fill the form in and submit it. initData reads the "work_check" extra. When true it
 * requests the saved info (code 1005) and fills and locks the form; otherwise it requests the
 * option lists (code 1000) that the industry, position and income pickers need. Replies come back
 * through handleMsg, keyed by the code passed to getData. Submit checks every field locally, then
 * sends DES-encrypted values (code 1001); on success it broadcasts a completion action and closes
 * the screen.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.UserWorkInfoBean;
import com.zentetec.wharf.bean.WorkTypeInfoBean;
import com.zentetec.wharf.commen.EnumWorkType;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.popup.WorkInfoSelectPop;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import xzh.com.addresswheel_master.model.AddressDtailsEntity;
import xzh.com.addresswheel_master.utils.JsonUtil;
import xzh.com.addresswheel_master.utils.Utils;
import xzh.com.addresswheel_master.view.ChooseAddressWheel;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;

/**
 *  ================================================
 *  <功能介绍>   工作信息
 *  ================================================
 */
public class WorkInfoActivity extends BaseActivity implements OnAddressChangeListener {

    private RelativeLayout backRl, addressRl, professionRl, positionRL, monthlyIncomeRl;

    private Button submitBtn;

    private Activity mContext;

    private TextView addressTxt, professionTxt, positionTxt, monthlyIncomeTxt;

    private  EditText companyNameEdit,companyadressEdit,companyPhoneEdit;

    private UserWorkInfoBean userWorkInfoBean;

    private ChooseAddressWheel chooseAddressWheel = null;

    private ImageView professionRightImg,addressRightImg,positionRightImg,monthlyIncomeRightImg;

    /**
     * Codes for the chosen industry, position and income. saveWorkInfo sends whatever they hold at
     * submit time; as static ints they start at 0, and nothing in this class assigns them.
     */
    public static int PROFESSION_KEY,POSITION_KEY,MONTHLYINCOME_KEY;

    /**
     * Region ids stored by onAddressChange; submit sends the displayed city text instead.
     */
    private String provinceNameId = "", cityId = "", areaId = "";

    //是否完善工作信息过
    private boolean isComplete =false;

    //工作类型信息
    private WorkTypeInfoBean workTypeInfoBean=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry and pans the window rather than resizing it, so the
        // bottom edit fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_gongzuo_xinxi);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        addressRl = (RelativeLayout) findViewById(R.id.addressRl);
        addressTxt = (TextView) findViewById(R.id.addressTxt);
        professionRl = (RelativeLayout) findViewById(R.id.professionRl);
        positionRL = (RelativeLayout) findViewById(R.id.positionRL);
        monthlyIncomeRl = (RelativeLayout) findViewById(R.id.monthlyIncomeRl);
        professionTxt = (TextView) findViewById(R.id.professionTxt);
        positionTxt = (TextView) findViewById(R.id.positionTxt);
        monthlyIncomeTxt = (TextView) findViewById(R.id.monthlyIncomeTxt);
        submitBtn=(Button)findViewById(R.id.submitBtn);

        companyNameEdit=(EditText)findViewById(R.id.companyNameEdit);
        companyadressEdit=(EditText)findViewById(R.id.companyadressEdit);
        companyPhoneEdit=(EditText)findViewById(R.id.companyPhoneEdit);

        professionRightImg=(ImageView)findViewById(R.id.professionRightImg);
        addressRightImg=(ImageView)findViewById(R.id.addressRightImg);
        positionRightImg=(ImageView)findViewById(R.id.positionRightImg);
        monthlyIncomeRightImg=(ImageView)findViewById(R.id.monthlyIncomeRightImg);
    }

    @Override
    public void initData() {

        // A missing extra counts as false, so the screen opens in editable mode.
        isComplete=getIntent().getBooleanExtra("work_check",false);

        //获取得到地址信息并设置展示
        chooseAddressWheel = new ChooseAddressWheel(this);
        // The wheel reports picks through onAddressChange and writes them into addressTxt.
        chooseAddressWheel.setOnAddressChangeListener(this);

        // The region list comes from a bundled asset, not the network.
        String json = Utils.readAssert(this, "address.txt");
        AddressDtailsEntity bean = JsonUtil.parseJson(json, AddressDtailsEntity.class);
        // If the asset fails to parse, this returns before any network request. Neither the saved
        // info nor the picker options load, so the industry, position and income rows stay inert.
        if (bean == null) {
            return;
        }
        if (bean.data != null && bean.data.province != null) {
            chooseAddressWheel.setProvince(bean.data.province);
            // Sets the wheel's starting selection from the parsed file.
            chooseAddressWheel.defaultValue(bean.province, bean.city, bean.area);
        }

        //判断是否完善工作信息
        if (isComplete) {
            // Read-only path: only the saved record is fetched, so workTypeInfoBean stays null
            // here.
            getUserInfo();
        } else {
            getWorkTypeInfo();
        }
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        addressRl.setOnClickListener(this);
        professionRl.setOnClickListener(this);
        positionRL.setOnClickListener(this);
        monthlyIncomeRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRl: //返回
                finish();
                break;

            case R.id.addressRl: //公司地址
                Utils.hideKeyBoard(this);
                chooseAddressWheel.show(addressTxt);
                break;

            case R.id.professionRl: //行业
                // The picker opens only after a 1000 reply has parsed. Until then, or in read-only
                // mode, tapping does nothing.
                if (workTypeInfoBean != null) {
                    WorkInfoSelectPop workInfoSelectPop =
                            new WorkInfoSelectPop(
                                    mContext,
                                    workTypeInfoBean.getData().getJob(),
                                    EnumWorkType.JOB,
                                    professionTxt);
                    // The popup is anchored to the title bar's back row.
                    workInfoSelectPop.initPoputWindow(backRl);
                }
                break;

            case R.id.positionRL: //职位
                if (workTypeInfoBean != null) {
                    WorkInfoSelectPop workInfoSelectPop2 =
                            new WorkInfoSelectPop(
                                    mContext,
                                    workTypeInfoBean.getData().getPosition(),
                                    EnumWorkType.POSITION,
                                    positionTxt);
                    workInfoSelectPop2.initPoputWindow(backRl);
                }
                break;

            case R.id.monthlyIncomeRl: //月收入
                if (workTypeInfoBean != null) {
                    WorkInfoSelectPop workInfoSelectPop3 =
                            new WorkInfoSelectPop(
                                    mContext,
                                    workTypeInfoBean.getData().getIncome(),
                                    EnumWorkType.INCOME,
                                    monthlyIncomeTxt);
                    workInfoSelectPop3.initPoputWindow(backRl);
                }
                break;

            case R.id.submitBtn: //提交工作信息
                // Fields are checked top to bottom; the first unfilled one shows the same toast
                // and returns before any request. A picker row still showing the "please select"
                // string has not been chosen.
                if (professionTxt.getText().toString().equals(getString(R.string.please_select))) {
                    MToast.makeShortText("请完善工作信息");
                    return;
                }

                if (TextUtils.isEmpty(companyNameEdit.getText())) {
                    MToast.makeShortText("请完善工作信息");
                    return;
                }
                // The address row keeps this placeholder until the wheel reports a choice.
                if (addressTxt.getText().equals("省市区")) {
                    MToast.makeShortText("请完善工作信息");
                    return;
                }

                if (TextUtils.isEmpty(companyadressEdit.getText())) {
                    MToast.makeShortText("请完善工作信息");
                    return;
                }

                if (TextUtils.isEmpty(companyPhoneEdit.getText())) {
                    MToast.makeShortText("请完善工作信息");
                    return;
                }

                if (positionTxt.getText().toString().equals(getString(R.string.please_select))) {
                    MToast.makeShortText("请完善工作信息");
                    return;
                }

                if (monthlyIncomeTxt.getText().toString().equals(getString(R.string.please_select))) {
                    MToast.makeShortText("请完善工作信息");
                    return;
                }

                saveWorkInfo();
                break;
            default:
                break;
        }

    }

    @Override
    public void handleMsg(Message msg) {

        // Every reply carries its raw body under the "json" key of the message data.
        final String json = msg.getData().getString("json");
        MLogger.json(json);

        switch (msg.what) {
            case 1000: //获取工作类型
                LoadingDialog.closeLoading(); //关闭加载弹窗
                MLogger.v("获取工作类型信息： " + json);
                // For these calls, status 200 means success; any other status shows the server's
                // error text.
                int status = JsonUtils.getStatus(json);
                if (status == 200) {
                    try {
                        Gson gson = new Gson();
                        // A parse failure only prints the trace and leaves workTypeInfoBean null,
                        // so the pickers stay inert.
                        workTypeInfoBean = gson.fromJson(json, WorkTypeInfoBean.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            case 1001: //保存工作信息
                LoadingDialog.closeLoading(); //关闭加载弹窗
                MLogger.v("保存工作信息： " + json);
                int status_request = JsonUtils.getStatus(json);
                if (status_request == 200) {
                    MToast.makeShortText("提交成功");
                    // Tells the data-entry screen listening on this action that the work step is
                    // complete, then closes this screen.
                    Intent intent =new Intent("packageName.dataentering_activity_action");
                    intent.putExtra("action","packageName.fill_out_complete_action");
                    sendBroadcast(intent);
                    finish();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

            case 1005: //获取工作信息
                LoadingDialog.closeLoading(); //关闭加载弹窗
                MLogger.v("获取工作信息： " + json);
                int status_GET = JsonUtils.getStatus(json);
                if (status_GET == 200) {
                    Gson gson = new Gson();
                    // Parsed without a try, unlike the 1000 case, so a malformed body throws here.
                    userWorkInfoBean = gson.fromJson(json, UserWorkInfoBean.class);

                    professionTxt.setText(userWorkInfoBean.getData().getInfo().getJob_text());

                    // Fields are disabled and the arrows and submit button hidden, so the loaded
                    // record is shown but can't be resubmitted.
                    companyNameEdit.setEnabled(false);
                    companyNameEdit.setText(userWorkInfoBean.getData().getInfo().getCompany_name());

                    professionRightImg.setVisibility(View.GONE);

                    companyNameEdit.setEnabled(false);
                    companyNameEdit.setText(userWorkInfoBean.getData().getInfo().getCompany_name());

                    addressRightImg.setVisibility(View.GONE);
                    addressTxt.setText(userWorkInfoBean.getData().getInfo().getCompany_city());

                    companyadressEdit.setEnabled(false);
                    companyadressEdit.setText(userWorkInfoBean.getData().getInfo().getCompany_addres());

                    companyPhoneEdit.setEnabled(false);
                    companyPhoneEdit.setText(userWorkInfoBean.getData().getInfo().getCompany_phone());

                    positionTxt.setText(userWorkInfoBean.getData().getInfo().getPosition_text());
                    positionRightImg.setVisibility(View.GONE);

                    monthlyIncomeTxt.setText(userWorkInfoBean.getData().getInfo().getIncome_text());
                    monthlyIncomeRightImg.setVisibility(View.GONE);
                    submitBtn.setVisibility(View.GONE);

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;

        }
    }


    // 网络请求 - 获取工作信息
    private void getUserInfo(){

        // Without a network it only shows a toast; no loading dialog is opened, so none needs
        // closing.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            getData(1005,
                    "http://api.wharf-service.example/individual/get-work-info",
                    new RequestParams(),
                    HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    // 网络请求 - 获取工作类型信息
    private void getWorkTypeInfo(){

        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);

            // Option lists are fetched by POST with no parameters.
            getData(1000,
                    "http://api.wharf-service.example/individual/get-consts",
                    new RequestParams(),
                    HttpRequest.HttpMethod.POST);

        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    // 网络请求 - 保存工作信息
    private void saveWorkInfo(){

        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);

            RequestParams params = new RequestParams();
            // Each value is encrypted separately. Picker codes go as strings, for example 3
            // becomes "3" before encryption.
            params.addBodyParameter("job", DES.DesEncrypt(PROFESSION_KEY + "")); // 工作行业
            params.addBodyParameter("company_name", DES.DesEncrypt(companyNameEdit.getText().toString()));
            // Sends the displayed text, such as "Province City Area", not the stored ids.
            params.addBodyParameter("company_city", DES.DesEncrypt(addressTxt.getText().toString()));
            params.addBodyParameter("company_addres", DES.DesEncrypt(companyadressEdit.getText().toString()));
            params.addBodyParameter("company_phone", DES.DesEncrypt(companyPhoneEdit.getText().toString()));
            params.addBodyParameter("position", DES.DesEncrypt(POSITION_KEY + "")); // 工作职位
            params.addBodyParameter("income", DES.DesEncrypt(MONTHLYINCOME_KEY + "")); // 月收入

            getData(1001,
                    "http://api.wharf-service.example/individual/save-work-info",
                    params,
                    HttpRequest.HttpMethod.POST);

        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics session matches the screen's visible time.
        MobclickAgent.onPause( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAddressChange(String province, String city, String area, String provinceId, String cityId, String areaId) {
        // A null or "null" area becomes empty. For example, "P", "C", null shows "P C " with a
        // trailing space, and that is the text submitted.
        if (area == null || area.equals("null")) {
            area = "";
        }
        addressTxt.setText(province + " " + city + " " + area);
        // Switching from the placeholder colour marks the field as filled.
        addressTxt.setTextColor(mContext.getResources().getColor(R.color.color58));

        MDebug.debug(mContext,
                province + " " + city + " " + area
                        + " 省id: " + provinceId
                        + " 市id: " + cityId
                        + " 区id: " + areaId);

        this.provinceNameId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly. The method returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
