/*
 * Asks the user for an invitation code, with one button that either skips or submits. A text
 * watcher relabels the button as the text changes: "跳过" while the field is empty and "完成" once it
 * has text. Clicking with an empty field only finishes the screen. Otherwise the code is encrypted
 * with DES.DesEncrypt and posted as "invitation" under request code 1000 through getData.
 * handleMsg counts status 1 as success and finishes; any other status shows the server's error and
 * keeps the screen open.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.CommentFun;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

/**
 * 填写邀请码
 */

public class FilloutCodeActivity extends BaseActivity {
    /**
     * Log tag used by the text watcher's Log.i calls.
     */
    private static String TAG = "FilloutCodeActivity";
    private Activity mContext;
    private EditText codeEdit;
    private Button completeBtn;
    private ImageView userHeadImg;
    /**
     * Read from codeEdit on each complete click, before successInvitation() puts it in the request
     * body.
     */
    private String codeStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window so the focused field stays visible above the keyboard, instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_fill_out_code);
        StatusBarCompat.compat(this , 0xFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(this);//设置状态栏黑色文字
        initView();
        setListener();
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRl:
                CommentFun.hideSoftMethod(mContext, completeBtn);
                finish();
                break;
            case R.id.completeBtn:
                codeStr = codeEdit.getText().toString();
                // The length is checked untrimmed, so a code of only spaces still counts as input
                // and is submitted. A length of 0 matches the "跳过" label, and the button just
                // closes the screen.
                if (codeStr.length() > 0) {
                    CommentFun.hideSoftMethod(mContext, completeBtn);
                    successInvitation();
                }else {
                    CommentFun.hideSoftMethod(mContext, completeBtn);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hides the keyboard and finishes directly here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommentFun.hideSoftMethod(mContext, completeBtn);
            finish();
        }

        return false;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        mContext = FilloutCodeActivity.this;
        completeBtn = (Button) findViewById(R.id.completeBtn);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        userHeadImg = (ImageView) findViewById(R.id.userHeadImg);
        LoginInfoBean loginInfoBean = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);
    }

    @Override
    public void setListener() {
        completeBtn.setOnClickListener(this);
        findViewById(R.id.backRl).setOnClickListener(this);
        // Keeps the complete button's label in step with whether the field is empty.
        codeEdit.addTextChangedListener(new EditChangedListener());
    }

    private void successInvitation(){
        if(NetworkUtil.isNetwork(mContext)){
            CommentFun.hideSoftMethod(mContext, completeBtn);
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("invitation", DES.DesEncrypt(codeStr));
            // Request code 1000 ties this reply to the matching case in handleMsg.
            getData(1000, "https://api.backend.example//User/successInvitation", params, HttpRequest.HttpMethod.POST);
        }else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MLogger.v("意见反馈--json--", json);
                // This endpoint's success status is 1, not the 200 that the feedback and password
                // screens check. On success a long toast is shown, the keyboard is hidden and the
                // screen finishes.
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("填写成功，您的好友已获得叽分奖励");
                    CommentFun.hideSoftMethod(mContext, completeBtn);
                    finish();
                } else {
                    // On any other status the server's error text is shown, and the entered code
                    // stays in the field for correction.
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            default:
                break;
        }
    }
    /**
     * Tracks the latest text via temp and relabels completeBtn after each edit, based on whether
     * temp is empty.
     */
    public class EditChangedListener implements TextWatcher {

        /**
         * Starts as "" rather than null, so the first beforeTextChanged log line can call length()
         * before any text has been stored.
         */
        private CharSequence temp = "";// 监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i(TAG, "输入文本之前的状态: " + temp.length());
            // Stores the text as it was before the edit; the log line above reports the length
            // from the previous callback.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            Log.i(TAG, "输入文字中的状态，count是一次性输入字符数: " + temp.length());
            // Replaces temp with the text after the edit, so afterTextChanged sees the new length.
            // Typing "A" into an empty field makes the length 1, and the label becomes "完成".
            // Deleting that last character makes it 0, and the label returns to "跳过".
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态: " + temp.length());
            if (temp.length() == 0) {
                completeBtn.setText("跳过");
            }else {
                completeBtn.setText("完成");
            }
        }
    }
}
