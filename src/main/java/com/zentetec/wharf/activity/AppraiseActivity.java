/*
 * Shows the user's evaluation result as a score, a title, a suggestion text and an animated
 * circular progress drawn with a gradient. initData requests the score with code 1000, and
 * handleMsg fills the text views and the progress from the parsed AppraiseBean. The report row
 * needs that bean and the stored login token to build its web address, so it does nothing until
 * the score has loaded. The submit button moves on to RecommendActivity and closes this page.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Message;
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
import com.zentetec.wharf.bean.AppraiseBean;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CircleProgress;
import com.umeng.analytics.MobclickAgent;

/**
 * @页面：测评结果页面
 */
public class AppraiseActivity extends BaseActivity {
    private Activity mContext;
    //返回
    private RelativeLayout backRl;
    // 进入报告
    private RelativeLayout goToReportRl;
    //分数
    private TextView scoreTxt;
    // 标题简显
    private TextView titleTxt;
    // 描述
    private TextView suggestTxt;
    // 评测按钮
    private Button submitBtn;
    // 圆形进度条
    private CircleProgress circleProgress;
    // 评测bean
    private  AppraiseBean  appraiseBean;

    //颜色
    private static final int[] COLORS = {
            Color.parseColor("#38C5BF"),
            Color.parseColor("#7BDDC3"),
            Color.parseColor("#79E4C4")
    };

    //位置
    private static final float[] POSITIONS = {
            0f,
            0.5f,
            1f
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_appraise);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mContext =this;
        backRl = findViewById(R.id.backRl);
        goToReportRl = findViewById(R.id.goToReportRl);
        scoreTxt = findViewById(R.id.scoreTxt);
        titleTxt = findViewById(R.id.titleTxt);
        suggestTxt =findViewById(R.id.suggestTxt);
        submitBtn = findViewById(R.id.submitBtn);
        circleProgress=findViewById(R.id.circleprogress);
        // Posted so it runs after layout, when getWidth and getHeight return the measured size;
        // read directly in initView they could still be 0 and the gradient would collapse to a
        // point.
        circleProgress.post(new Runnable() {
            @Override
            public void run() {

                // The gradient runs diagonally from the top-left to the bottom-right corner, with
                // the three COLORS placed at POSITIONS 0, 0.5 and 1, and CLAMP extends the end
                // colours beyond the corners.
                LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, circleProgress.getWidth(),
                        circleProgress.getHeight(), COLORS, POSITIONS, Shader.TileMode.CLAMP);
                circleProgress.setProgressShader(linearGradient);
            }
        });

        // The duration is set once here, before any reply can reach handleMsg, which calls
        // setProgress with true.
        circleProgress.setDuration(3000);
    }

    @Override
    public void initData() {
        getDatas();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        goToReportRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()){
            case R.id.backRl:
                //返回
                finish();
                break;
            case R.id.goToReportRl:
                //测评报告
                 if (appraiseBean == null) {
                     break;
                 }
                 intent  = new Intent(mContext,MWebViewActivity.class);
                 // The user token comes from the login info saved by UserState, parsed from JSON
                 // on each click.
                 LoginInfoBean loginInfoBean = new Gson().fromJson(UserState.getUserInfo(),LoginInfoBean.class);
                 // The token is appended as a query string: for example, a report url "/report"
                 // and token "T" give "/report?token=T".
                 intent.putExtra("URL",appraiseBean.getData().getEvaluate_report().getUrl()+"?token="+loginInfoBean.getData().getUser_token());
                 intent.putExtra("origin","AppraiseActivity");
                 startActivity(intent);
                break;
            case R.id.submitBtn:
                //进入推荐页面
                 intent =  new Intent(mContext,RecommendActivity.class);
                 startActivity(intent);
                 // Calling finish() after starting the recommendation page removes this result
                 // page, so going back from recommendations does not return here.
                 finish();

                break;

        }

    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        switch (msg.what){
            case 1000:
                //加载测评
                LoadingDialog.closeLoading();
                MLogger.v(json);
                // Success is status 200; on any other status the error text is shown as a toast
                // and the views keep their layout defaults.
                if(JsonUtils.getStatus(json)==200){
                    Gson gson = new Gson();
                    appraiseBean = gson.fromJson(json,AppraiseBean.class);
                    //设置内容
                    scoreTxt.setText(appraiseBean.getData().getScore()); //分数
                    titleTxt.setText(appraiseBean.getData().getTitle()); //标题
                    suggestTxt.setText(appraiseBean.getData().getSuggest().getDesc()); //描述
                    circleProgress.setProgress(Float.parseFloat(appraiseBean.getData().getScore()), true);

                }else{
                    MToast.makeLongText(JsonUtils.getError(json));
                }

                break;
        }

    }
    private void getDatas(){
        //加载数据
        if(NetworkUtil.isNetwork(mContext)){
            LoadingDialog.showLoading(mContext);
            RequestParams requestParams = new RequestParams();
            getData(1000, "http://api.lender.example/evaluate/get-score", requestParams, HttpRequest.HttpMethod.GET);
        }else{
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
        // Umeng analytics session tracking, paired with onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
