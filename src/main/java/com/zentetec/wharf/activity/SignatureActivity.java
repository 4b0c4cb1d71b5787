/*
 * Edits a personal signature and always returns RESULT_OK with a signatureStr extra. The incoming
 * signature extra pre-fills the field. Save returns the trimmed text, while the custom back button
 * and the hardware back key both return the same fixed marker text, so cancel and save differ only
 * in the string returned.
 */
package com.zentetec.wharf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;

/**
 * 编辑个性签名, 结果以 "signatureStr" 交回
 */
public class SignatureActivity extends BaseActivity {
    private RelativeLayout backRl;
    private Button saveBtn;
    private EditText signatureEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        backRl = findViewById(R.id.backRl);
        saveBtn = findViewById(R.id.saveBtn);
        signatureEdit = findViewById(R.id.signatureEdit);
    }

    @Override
    public void initData() {
        String signature = getIntent().getStringExtra("signature");
        if (signature != null) {
            signatureEdit.setText(signature);
            // The cursor is placed after the existing text, so typing continues it.
            signatureEdit.setSelection(signature.length());
        }
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl:
                back("点击了自定义的返回键");
                break;
            case R.id.saveBtn:
                back(signatureEdit.getText().toString().trim());
                break;
        }
    }

    private void back(String signatureStr) {
        // setResult runs before finish so the result is delivered with this activity's exit.
        setResult(RESULT_OK, new Intent().putExtra("signatureStr", signatureStr));
        finish();
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so this screen never closes without setting
        // a result; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back("点击了自定义的返回键");
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
}
