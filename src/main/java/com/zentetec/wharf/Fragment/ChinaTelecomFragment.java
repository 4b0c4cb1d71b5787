/*
 * Offers two actions for one carrier: dial a fixed number after CALL_PHONE is granted through Acp,
 * or open its website in a browser. onCreateView captures the activity, sets the soft-input mode,
 * then finds the buttons and wires their clicks to onClick. The Umeng page name is reported on
 * resume and pause.
 */
package com.zentetec.wharf.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.popup.MToast;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChinaTelecomFragment extends BaseFragment {
    /**
     * Set in onCreateView before initView, and later used for the permission request.
     */
    private  Activity mContext;
    /**
     * Key used for Umeng page timing in onResume/onPause.
     */
    private final String mPageName = "UserDynamicAmusementFragment";
    private Button callBtn;
    private Button visitWebsiteBtn;
    public static ChinaTelecomFragment getInstance() {
        return new ChinaTelecomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.china_telecom_fragment_layout, null);
        mContext=getActivity();
        // Pans the window instead of resizing it when the keyboard appears, and keeps the keyboard
        // hidden on entry.
        mContext.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView has to run before setListener, because setListener attaches listeners to the
        // buttons that initView finds.
        initView(convertView);
        initData();
        setListener();
        return convertView;
    }

    @Override
    public void initView(View mV) {
        visitWebsiteBtn=(Button)mV.findViewById(R.id.visitWebsiteBtn);
        callBtn=(Button)mV.findViewById(R.id.callBtn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void handleMsgFragment(Message msg) {
        Bundle bundle = msg.getData();
        String json=bundle.getString("json");
        switch (msg.what){

        }
    }

    @Override
    public void setListener() {
        visitWebsiteBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callBtn:
                // The dial intent is started only from onGranted once CALL_PHONE is granted; on
                // denial, a toast is shown and nothing else happens.
                Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CALL_PHONE)
                                .setDeniedMessage("你拒绝了我们的权限申请，真是不能愉快的玩耍了！")
                                .setDeniedCloseBtn("算了")
                                .setDeniedSettingBtn("去设置")
                                .setRationalMessage("赶快把权限给我.")
                                .setRationalBtn("好")
                                .build()
                        ,new AcpListener() {
                            @Override
                            public void onGranted() {
                                // ACTION_DIAL opens the dialer with the number filled in, without
                                // placing the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:10000");
                                intent.setData(data);
                                startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                MToast.makeLongText("获取权限被拒绝");
                            }
                        });
                break;
            case R.id.visitWebsiteBtn:
                // Opens the URL in whatever app handles ACTION_VIEW for http; no permission is
                // requested for this action.
                Uri uri = Uri.parse("http://www.189.cn/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Paired with onPageStart in onResume so Umeng can time how long this page is shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }
    @Override
    protected void immersionInit() {

    }
}
