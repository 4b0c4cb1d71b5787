/*
 * Shows and submits two contacts, a direct relative and an important social relation, each with a
 * relation type, a name and a phone number. initData reads the "contacts_check" extra and sends
 * one of two requests. If contacts were already submitted, it fetches them (tag 1005) and fills
 * the form read-only. Otherwise it fetches the relation options (tag 1000) into workTypeInfoBean,
 * which the relation popups need. Names and phones come back from ContactSelectorActivity through
 * onActivityResult, once contacts permission is granted. Submit checks for placeholder text,
 * DES-encrypts six fields and posts them (tag 1001). On success it broadcasts completion and
 * finishes.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.contact.model.ContactsInfo;
import com.awen.contact.model.PermissionsModel;
import com.awen.contact.view.ContactSelectorActivity;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.ContactsBean;
import com.zentetec.wharf.bean.WorkTypeInfoBean;
import com.zentetec.wharf.commen.EnumWorkType;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.popup.WorkInfoSelectPop;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 *
 * 联系人信息
 *
 */
public class ContactsActivity extends BaseActivity {

    private RelativeLayout backRl,directRelationRl,importanceRelationRl;
    private TextView directRelationTxt,importanceRelationTxt,directRelationPhoneTxt,directRelationNameTxt,importanceRelationPhoneTxt,importanceRelationNameTxt;
    private ImageView directRelationImg,importanceRelationImg,directRelationRightImg,importanceRelationRightImg;
    private Button submitBtn;
    private Activity mContext;
    /**
     * Set once in initData from the intent extra and used only to choose which request runs at
     * startup.
     */
    private boolean isComplete = false;//联系人信息是否提交过
    private ContactsBean contactsBean;
    /**
     * Used as request codes for startActivityForResult, not as result codes, so onActivityResult
     * can tell which row a picked contact belongs to.
     */
    private static final int DIRECT_RELATION_RESULT_CODE = 100;//直系亲属
    private static final int  IMPORTANCE_RELATION_RESULT_CODE = 101;//重要社会关系
    /**
     * Stays null until a tag-1000 response parses. While it is null, tapping either relation row
     * does nothing. When the contacts were already submitted this request is never sent, so the
     * rows stay inert.
     */
    private WorkTypeInfoBean workTypeInfoBean = null;
    private PermissionsModel mPermissionsModel;
    /**
     * Submit sends these relation keys rather than the displayed relation text. An int field left
     * unassigned is sent as "0".
     */
    public static int directRelationKey,importanceRelationKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_lianxiren_xinxi);

        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
        // initView must run first because it sets mContext, which the network check and loading
        // dialog in initData use. setListener needs the views initView found.
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext = this;

        backRl = (RelativeLayout) findViewById(R.id.backRl);
        directRelationRl = (RelativeLayout) findViewById(R.id.directRelationRl);
        importanceRelationRl = (RelativeLayout) findViewById(R.id.importanceRelationRl);

        directRelationTxt = (TextView) findViewById(R.id.directRelationTxt);
        importanceRelationTxt = (TextView) findViewById(R.id.importanceRelationTxt);

        directRelationImg = (ImageView) findViewById(R.id.directRelationImg);
        directRelationPhoneTxt = (TextView) findViewById(R.id.directRelationPhoneTxt);
        directRelationNameTxt = (TextView) findViewById(R.id.directRelationNameTxt);

        importanceRelationImg = (ImageView) findViewById(R.id.importanceRelationImg);
        importanceRelationPhoneTxt = (TextView) findViewById(R.id.importanceRelationPhoneTxt);
        importanceRelationNameTxt = (TextView) findViewById(R.id.importanceRelationNameTxt);


        submitBtn = (Button) findViewById(R.id.submitBtn);

        directRelationRightImg = (ImageView) findViewById(R.id.directRelationRightImg);
        importanceRelationRightImg = (ImageView) findViewById(R.id.importanceRelationRightImg);
    }

    @Override
    public void initData() {
        //是否已经提交过联系人信息
        isComplete = getIntent().getBooleanExtra("contacts_check",false);

        // Exactly one startup request is sent. Its tag decides which handleMsg branch processes
        // the reply.
        if (isComplete) {
            getUserInfo();
        } else {
            getWorkInfo();
        }

        // Created before setListener registers the click handlers that use it.
        mPermissionsModel = new PermissionsModel(this);

    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);

        directRelationRl.setOnClickListener(this);
        importanceRelationRl.setOnClickListener(this);

        directRelationImg.setOnClickListener(this);
        importanceRelationImg.setOnClickListener(this);

        submitBtn.setOnClickListener(this);

        directRelationNameTxt.setOnClickListener(this);
        importanceRelationNameTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRl://返回
                finish();
                break;
            case R.id.directRelationImg://直系亲属通讯录
            case R.id.directRelationNameTxt://直系亲属通讯录
                // Nothing happens if permission is denied. If granted, the selector opens with the
                // mode value 2, and its result is routed back by DIRECT_RELATION_RESULT_CODE.
                mPermissionsModel.checkContactsPermission(new PermissionsModel.PermissionListener() {
                    @Override
                    public void onPermission(boolean isGrand) {
                        if (isGrand) {
                            Intent intent = new Intent(mContext, ContactSelectorActivity.class);
                            intent.putExtra("CHOOSE_MODE", 2);
                            startActivityForResult(intent, DIRECT_RELATION_RESULT_CODE);
                        }
                    }
                });

                break;
            case R.id.directRelationRl://直系亲属
                if (workTypeInfoBean != null) {
                    // The popup gets the server's relation list, the enum value saying which row
                    // is being set, and the TextView it writes into. It is anchored on backRl.
                    WorkInfoSelectPop directRelationSelectPop = new WorkInfoSelectPop(mContext, workTypeInfoBean.getData().getRelation(), EnumWorkType.DIRECT_RELATION, directRelationTxt);
                    directRelationSelectPop.initPoputWindow(backRl);
                }
                break;
            case R.id.importanceRelationImg://重要社会关系通讯录
            case R.id.importanceRelationNameTxt://重要社会关系通讯录
                mPermissionsModel.checkContactsPermission(new PermissionsModel.PermissionListener() {
                    @Override
                    public void onPermission(boolean isGrand) {
                        if (isGrand) {
                            Intent intent2 = new Intent(mContext, ContactSelectorActivity.class);
                            intent2.putExtra("CHOOSE_MODE", 2);
                            startActivityForResult(intent2, IMPORTANCE_RELATION_RESULT_CODE);
                        }
                    }
                });

                break;
            case R.id.importanceRelationRl://重要社会关系
                if (workTypeInfoBean != null) {
                    WorkInfoSelectPop importanceRelationSelectPop = new WorkInfoSelectPop(mContext, workTypeInfoBean.getData().getRelation(), EnumWorkType.IMPORTANCE_RELATION, importanceRelationTxt);
                    importanceRelationSelectPop.initPoputWindow(backRl);
                }
                break;
            case R.id.submitBtn://提交
                // Each field is checked by comparing its text with its initial placeholder. The
                // first field still showing a placeholder stops the chain with the same toast. For
                // example, if only the important relation's phone is unset, five checks pass and
                // the sixth shows the toast.
                if (directRelationTxt.getText().toString().equals("请选择")) {
                    MToast.makeShortText("请完联系人信息");
                } else if (directRelationNameTxt.getText().toString().equals("请选择联系人姓名")) {
                    MToast.makeShortText("请完联系人信息");
                } else if (directRelationPhoneTxt.getText().toString().equals("请选择联系人电话号码")) {
                    MToast.makeShortText("请完联系人信息");
                } else if (importanceRelationTxt.getText().toString().equals("请选择")) {
                    MToast.makeShortText("请完联系人信息");
                }else if (importanceRelationNameTxt.getText().toString().equals("请选择联系人姓名")) {
                    MToast.makeShortText("请完联系人信息");
                } else if (importanceRelationPhoneTxt.getText().toString().equals("请选择联系人电话号码")) {
                    MToast.makeShortText("请完联系人信息");
                } else {
                    submit();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no returned intent, both rows stay unchanged and the super call is skipped.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case DIRECT_RELATION_RESULT_CODE:
                //返回的联系人集合
                ArrayList<ContactsInfo> contactsInfos = (ArrayList<ContactsInfo>) data.getSerializableExtra("outputList");
                Log.i("contactsInfos", "选择的联系人： " + contactsInfos.get(0));
                directRelationPhoneTxt.setText(contactsInfos.get(0).getPhone());
                directRelationNameTxt.setText(contactsInfos.get(0).getName());
                break;

            case IMPORTANCE_RELATION_RESULT_CODE:
                //返回的联系人集合
                ArrayList<ContactsInfo> contactsInfos2 = (ArrayList<ContactsInfo>) data.getSerializableExtra("outputList");
                Log.i("contactsInfos", "选择的联系人： " + contactsInfos2.get(0));

                importanceRelationPhoneTxt.setText(contactsInfos2.get(0).getPhone());
                importanceRelationNameTxt.setText(contactsInfos2.get(0).getName());
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 请求  获取工作信息
    private void getWorkInfo() {
        // When offline, only a toast appears and no loader is shown.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            @SuppressWarnings("deprecation")
            RequestParams params = new RequestParams();
            // The params object is empty. Tag 1000 routes the reply to the matching case in
            // handleMsg.
            getData(1000, "http://api.moneyapp.example/individual/get-consts", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Every reply carries its body under the "json" key. msg.what holds the tag given to
        // getData.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MLogger.v("保存工作信息： "  + json);
                // A parse failure is caught and only printed, which leaves workTypeInfoBean null
                // and the relation rows inert.
                if (JsonUtils.getStatus(json) == 200) {
                    try {
                        workTypeInfoBean = new Gson().fromJson(json, WorkTypeInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1001:
                LoadingDialog.closeLoading();
                MLogger.v("保存联系人信息： "  + json);
                if (JsonUtils.getStatus(json) == 200) {
                    MToast.makeShortText("提交成功");
                    // Completion is announced through a broadcast whose "action" extra names the
                    // event. The activity then closes.
                    Intent intent = new Intent("packageName.dataentering_activity_action");
                    intent.putExtra("action","packageName.fill_out_complete_action");
                    sendBroadcast(intent);
                    finish();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1005:
                LoadingDialog.closeLoading();
                MLogger.v("获取联系人信息： "  + json);
                if (JsonUtils.getStatus(json) == 200) {
                    // Fills every field from the saved record and hides both picker icons, both
                    // arrow icons and the submit button. The form can then be viewed but not
                    // changed or resent.
                    contactsBean = new Gson().fromJson(json,ContactsBean.class);

                    directRelationTxt.setText(contactsBean.getData().getInfo().getRelation1_text());
                    directRelationRightImg.setVisibility(View.GONE);

                    directRelationNameTxt.setText(contactsBean.getData().getInfo().getUsername1());
                    directRelationImg.setVisibility(View.GONE);

                    directRelationPhoneTxt.setText(contactsBean.getData().getInfo().getMobile1());

                    importanceRelationTxt.setText(contactsBean.getData().getInfo().getRelation2_text());
                    importanceRelationRightImg.setVisibility(View.GONE);

                    importanceRelationNameTxt.setText(contactsBean.getData().getInfo().getUsername2());
                    importanceRelationImg.setVisibility(View.GONE);

                    importanceRelationPhoneTxt.setText(contactsBean.getData().getInfo().getMobile2());
                    submitBtn.setVisibility(View.GONE);

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }
    // 请求  获取联系人信息
    private void getUserInfo() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            @SuppressWarnings("deprecation")
            RequestParams params = new RequestParams();
            // This request uses GET, while the other two use POST.
            getData(1005, "http://api.moneyapp.example/individual/get-user-contacts", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    // 请求  保存联系人信息

    private void submit() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            @SuppressWarnings("deprecation")
            RequestParams params = new RequestParams();
            // Each value is encrypted on its own. A relation key of 3, for example, becomes the
            // string "3" before DES.DesEncrypt is applied.
            params.addBodyParameter("relation1", DES.DesEncrypt(directRelationKey + ""));
            params.addBodyParameter("username1", DES.DesEncrypt(directRelationNameTxt.getText().toString()));
            params.addBodyParameter("mobile1", DES.DesEncrypt(directRelationPhoneTxt.getText().toString()));
            params.addBodyParameter("relation2", DES.DesEncrypt(importanceRelationKey + ""));
            params.addBodyParameter("username2", DES.DesEncrypt(importanceRelationNameTxt.getText().toString()));
            params.addBodyParameter("mobile2", DES.DesEncrypt(importanceRelationPhoneTxt.getText().toString()));
            getData(1001, "http://api.moneyapp.example/individual/save-user-contacts", params, HttpRequest.HttpMethod.POST);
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
        // Pairs with the MobclickAgent.onResume call in onResume, so analytics sessions open and
        // close with visibility.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The back key closes the screen. Every key, back included, returns false, so none is reported
     * as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下手机自带返回键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://点击了返回键
                finish();
                break;
        }
        return false;
    }
}
