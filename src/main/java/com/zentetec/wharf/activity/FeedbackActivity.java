/*
 * Lets the user type a help request and submit it to the backend feedback endpoint. Submitting
 * reads both text fields; an empty message gets a toast, otherwise feedBack() checks the network
 * and posts the text under request code 1000 through the base class's getData. The reply comes
 * back to handleMsg with the same code and its JSON under "json". Status 200 closes the screen,
 * and any other status shows the server's error and keeps the form open for another try.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.mylogger.MLogger;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.popup.CommentFun;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.InputTools;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity {
    /**
     * Assigned in initView, so any method that uses it for the network check, loading dialog or
     * keyboard must run after initView.
     */
    private Activity mContext;
    private RelativeLayout backRl;
    private Button submitBtn;
    private EditText feedbackEdit;
    private EditText contactEdit;
    /**
     * Captured from feedbackEdit on the submit click and read later by feedBack() as the request
     * content, so it must be set before feedBack() runs.
     */
    private String feedbackStr;
    private String contactEditStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // initView must come before setListener, because setListener attaches listeners to views
        // that initView looks up.
        initView();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the resume call below so the analytics agent sees the screen's visible time.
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
                // Hides the soft keyboard before closing so it does not stay open over the
                // previous screen.
                CommentFun.hideSoftMethod(mContext, submitBtn);
                finish();
                break;
            case R.id.submitBtn:
                feedbackStr = feedbackEdit.getText().toString();
                contactEditStr = contactEdit.getText().toString();
                // An empty message only shows a long toast and sends nothing; any other text, even
                // whitespace only, goes to feedBack().
                if ((feedbackStr.equals("")) || (feedbackStr == null)) {
                    MToast.makeLongText("请留下需要我们帮助的内容");
                }else {
                    feedBack();
                }


                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Every later use of mContext depends on this assignment.
        mContext = FeedbackActivity.this;
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        feedbackEdit = (EditText) findViewById(R.id.feedbackEdit);
        contactEdit = (EditText) findViewById(R.id.contactEdit);
        // Makes the feedback field focusable and gives it focus, so the keyboard shown below types
        // into it.
        feedbackEdit.setFocusable(true);
        feedbackEdit.setFocusableInTouchMode(true);
        feedbackEdit.requestFocus();
        InputTools.ShowKeyboard(backRl);
        // The one-shot Timer runs its task once, 400 ms later on the timer's own thread, and asks
        // the input method manager to show the keyboard for feedbackEdit.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) feedbackEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(feedbackEdit, 0);
                // Cancelling after the single run ends the timer's background thread.
                timer.cancel();
            }

        }, 400);
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    private void feedBack(){
        if (NetworkUtil.isNetwork(mContext)){
            CommentFun.hideSoftMethod(mContext, submitBtn);
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // The title is the fixed string "帮助中心" and the content is the captured message; each
            // value is passed through DES.DesEncrypt before it is added.
            params.addBodyParameter("title", DES.DesEncrypt("帮助中心"));
            params.addBodyParameter("content", DES.DesEncrypt(feedbackStr));
            // Request code 1000 is the case handleMsg matches for this reply.
            getData(1000, "https://api.backend.example/feedback/save", params, HttpRequest.HttpMethod.POST);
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
                // On status 200 the screen shows a success toast, hides the keyboard and finishes.
                // Any other status shows the server's error text and leaves the typed message in
                // place.
                if (JsonUtils.getStatus(json) == 200) {
                    MToast.makeShortText("提交成功");
                    CommentFun.hideSoftMethod(mContext, submitBtn);
                    finish();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back hides the keyboard, finishes and returns true so the key is consumed. Every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommentFun.hideSoftMethod(mContext, submitBtn);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
