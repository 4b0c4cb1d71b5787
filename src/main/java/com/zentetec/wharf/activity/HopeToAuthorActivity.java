/*
 * Collects an application to become an author: the user picks a region from an address wheel and a
 * field from a popup, then types a phone number, an email, a link and an optional microblog
 * handle. initData loads the region tree from an asset file into ChooseAddressWheel. The wheel's
 * onAddressChange callback writes the readable region into regionSelectTxt and keeps the three
 * region ids in fields. onClick checks the inputs in a fixed order and then calls applicantAuthor,
 * which DES-encrypts each value and posts it under request code 1000. handleMsg receives the reply
 * for that code, closes the loading dialog, and either finishes on status 1 or shows the server
 * error.
 */
package com.zentetec.wharf.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.popup.UserTypeSelectPop;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.zentetec.wharf.utils.VerifyFormat;
import com.umeng.analytics.MobclickAgent;

import xzh.com.addresswheel_master.model.AddressDtailsEntity;
import xzh.com.addresswheel_master.utils.JsonUtil;
import xzh.com.addresswheel_master.utils.Utils;
import xzh.com.addresswheel_master.view.ChooseAddressWheel;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;

@SuppressWarnings("all")
public class HopeToAuthorActivity extends BaseActivity implements OnAddressChangeListener {
    private RelativeLayout backRl;
    private Context mContext;
    private TextView regionSelectTxt,territoryTxt;
    private ImageView submitImg;
    private EditText phoneEdit,mailboxEdit,linkEdit,microblogEdit;
    private ChooseAddressWheel chooseAddressWheel = null;
    /**
     * The region ids start empty and only onAddressChange replaces them; applicantAuthor sends
     * whatever they hold when the user submits.
     */
    String provinceNameId = "";//区域id
    String cityId = "";
    String areaId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹出 控件自动上移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_hope_to_author);
        StatusBarCompat.compat(this, Color.WHITE);
        BarTextColorUtils.StatusBarLightMode(this);
        // setListener uses the views that initView looks up, so initView must run first.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;
        backRl = findViewById(R.id.backRl);
        regionSelectTxt = findViewById(R.id.regionSelectTxt);
        territoryTxt = findViewById(R.id.territoryTxt);
        phoneEdit = findViewById(R.id.phoneEdit);
        mailboxEdit = findViewById(R.id.mailboxEdit);
        linkEdit = findViewById(R.id.linkEdit);
        microblogEdit = findViewById(R.id.microblogEdit);

        submitImg = findViewById(R.id.submitImg);
    }

    @Override
    public void initData() {
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
        // The region tree comes from an assets file; if it does not parse, the method returns and
        // the wheel is left without provinces.
        String json = Utils.readAssert(this, "address.txt");
        AddressDtailsEntity parseJson = JsonUtil.parseJson(json, AddressDtailsEntity.class);
        if (parseJson == null) {
            return;
        }
        // Both data and its province list must be present before the wheel gets its provinces and
        // the default selection stored in the same parsed entity.
        if (parseJson.data != null && parseJson.data.province != null) {
            chooseAddressWheel.setProvince(parseJson.data.province);
            chooseAddressWheel.defaultValue(parseJson.province, parseJson.city, parseJson.area);
        }
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        regionSelectTxt.setOnClickListener(this);
        territoryTxt.setOnClickListener(this);
        submitImg.setOnClickListener(this);
    }

    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        // Only request code 1000, the code applicantAuthor uses, is handled here; messages with
        // other codes are ignored.
        if (msg.what == 1000) {
            LoadingDialog.closeLoading();
            MLogger.v(json);
            int status = JsonUtils.getStatus(json);
            // Status 1 is the success value. Any other status shows the server's error text and
            // keeps the form open, so the user can submit again.
            if (status == 1) {
                MToast.makeLongText("已经提交申请");
                finish();
            } else {
                LoadingDialog.closeLoading();
                MToast.makeLongText(JsonUtils.getError(json));
            }

        }
    }

    /**
     * 申请主播
     */
    private void applicantAuthor(String field, String phone, String email, String link) {
        // Without a network, only a toast is shown: no loading dialog opens and no request is
        // sent.
        if (NetworkUtil.isNetwork(mContext)) {
            // The microblog field is optional and is read without any check, so an empty value is
            // encrypted and sent as it is.
            String microblog = microblogEdit.getText().toString();
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            Gson gson = new Gson();
            // 用户实体类
            LoginInfoBean userInfos = gson.fromJson(UserState.getUserInfo(), LoginInfoBean.class);
            // Every body parameter goes through DES.DesEncrypt before it is added, so the request
            // carries only encrypted values.
            params.addBodyParameter("weibo", DES.DesEncrypt(microblog));
            params.addBodyParameter("provinceId", DES.DesEncrypt(provinceNameId));
            params.addBodyParameter("cityId", DES.DesEncrypt(cityId));
            params.addBodyParameter("areaId", DES.DesEncrypt(areaId));
            // The field label is mapped to a code string, so "游戏" is sent as the encrypted "1". A
            // label that matches none of the three leaves the field parameter out entirely.
            if (field.equals("游戏")) {
                params.addBodyParameter("field", DES.DesEncrypt("1"));
            }
            if (field.equals("娱乐")) {
                params.addBodyParameter("field", DES.DesEncrypt("2"));
            }
            if (field.equals("主播")) {
                params.addBodyParameter("field", DES.DesEncrypt("3"));
            }
            params.addBodyParameter("phone", DES.DesEncrypt(phone));
            params.addBodyParameter("email", DES.DesEncrypt(email));
            params.addBodyParameter("personalOperationNumber", DES.DesEncrypt(link));
            // Request code 1000 ties this POST to the branch in handleMsg.
            getData(1000, "http://api.appserver.example//User/applicantAuthor", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl: // 返回
                finish();
                break;
            case R.id.regionSelectTxt: // 地区
                Utils.hideKeyBoard(this);
                // The keyboard is hidden before the wheel opens, anchored on regionSelectTxt.
                chooseAddressWheel.show(regionSelectTxt);
                break;
            case R.id.territoryTxt: // 领域
                //点击显示一个自定义的popupwindow
                UserTypeSelectPop userTypeSelectPop = new UserTypeSelectPop(mContext);
                userTypeSelectPop.initPoputWindow(territoryTxt, territoryTxt);
                break;
            case R.id.submitImg: // 提交的点击事件
                // All values are trimmed, so input made only of spaces counts as empty. The checks
                // stop at the first failure with a toast, so each tap shows at most one message.
                String region = regionSelectTxt.getText().toString().trim();
                String territory = territoryTxt.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String mailbox = mailboxEdit.getText().toString().trim();
                String link = linkEdit.getText().toString().trim();
                if (TextUtils.isEmpty(region)) {
                    MToast.makeShortText("请选择地址");
                    return;
                }
                if (TextUtils.isEmpty(territory)) {
                    MToast.makeShortText("请选择所在领域");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    MToast.makeShortText("请输入手机号码");
                    return;
                }
                // 手机号不正确
                if (!VerifyFormat.isMobileNO(phone)) {
                    MToast.makeShortText("手机号码格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(mailbox)) {
                    MToast.makeShortText("请输入邮箱");
                    return;
                }
                // 邮箱格式不对
                if (!VerifyFormat.isEmail(mailbox)) {
                    MToast.makeShortText("邮箱格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(link)) {
                    MToast.makeShortText("请提供个人专栏或微信公众号等链接,我们会以此为依据,审核您的申请账号");
                    return;
                }
                // Only the territory text is passed here. The region reaches the server through
                // the ids held in the fields, not through the text shown on screen.
                applicantAuthor(territory, phone, mailbox, link);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MobclickAgent onPause and onResume calls are paired across the two lifecycle methods
        // for the analytics library.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAddressChange(String province, String city, String area, String provinceNameId, String cityId, String areaId) {
        // The string "null" is treated the same as a real null, so a missing area never appears as
        // literal text.
        if (area == null || area.equals("null")) {//无区情况
            area = "";
        }
        // With no area the text ends in a trailing space, as in "province city ".
        regionSelectTxt.setText(province + " " + city + " " + area);
        MDebug.debug(mContext, province + " " + city + " " + area + " 省id: "+provinceNameId+" 市id: "+cityId+" 区id: " + areaId);
        // The ids are kept in fields so that applicantAuthor can read them later on submit.
        this.provinceNameId = provinceNameId;
        this.cityId = cityId ;
        this.areaId = areaId ;
    }

}
