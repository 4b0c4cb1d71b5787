/*
 * Offers three actions for one carrier: dial a fixed number, open its website, or compose a
 * prefilled SMS. The call and SMS actions first ask for a runtime permission through Acp and start
 * their intent only in onGranted; a denial shows a toast. When the view is created, the fragment
 * also registers a broadcast receiver on the activity for
 * "packageName.other_userinfo_successfully", which calls initData when that broadcast arrives. The
 * receiver is unregistered in onDestroyView. The Umeng page name is reported on resume and pause.
 */
package com.zentetec.wharf.Fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.MDebug;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChinaMobileFragment extends BaseFragment {
    /**
     * Key used for Umeng page timing in onResume/onPause.
     */
    private final String mPageName = "UserDynamicFragment";
    private Button sendMessageBtn;
    private Button visitWebsiteBtn;
    private Button callBtn;
    private Context mContext;
    /**
     * Non-null only while registered; onDestroyView clears it after unregistering, so it is never
     * unregistered twice.
     */
    private MReceiver mReceiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.china_mobile_fragment_layout, null);
        // initView must run first because it sets mContext, which registerMReceiver uses;
        // setListener needs the buttons that initView finds.
        initView(convertView);
        initData();
        registerMReceiver();
        setListener();
        return convertView;
    }

    @Override
    public void initView(View mV) {
        // The activity is captured here rather than in onCreateView, so nothing that uses mContext
        // may run before initView.
        mContext=getActivity();
        sendMessageBtn=(Button)mV.findViewById(R.id.sendMessageBtn);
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
        sendMessageBtn.setOnClickListener(this);
        visitWebsiteBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
    }
    /**
     * Registers on the activity context each time the view is created; onDestroyView undoes it, so
     * each registration is matched by one unregister.
     */
    private void registerMReceiver() {
        mReceiver=new MReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("packageName.other_userinfo_successfully");
        mContext.registerReceiver(mReceiver, filter);
    }
    /**
     * 用户个人信息获取完毕广播接收器
     */
    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action; the check keeps initData from
            // running on any other intent delivered to this receiver.
            if (intent.getAction().equals("packageName.other_userinfo_successfully")){
                MDebug.debug(mContext,"获取用户个人信息完毕开始加重动态数据");
                initData();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callBtn:
                // The dial intent is started only from onGranted once CALL_PHONE is granted; the
                // builder's strings set the denial and rationale dialog text and buttons.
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
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:10086");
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
                Uri uri = Uri.parse("http://www.10086.cn");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.sendMessageBtn:
                // Same permission flow as the call button, but it asks for SEND_SMS before
                // composing the message.
                Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.SEND_SMS)
                                .setDeniedMessage("你拒绝了我们的权限申请，真是不能愉快的玩耍了！")
                                .setDeniedCloseBtn("算了")
                                .setDeniedSettingBtn("去设置")
                                .setRationalMessage("赶快把权限给我.")
                                .setRationalBtn("好")
                                .build()
                        ,new AcpListener() {
                            @Override
                            public void onGranted() {
                                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed
                                // to that number, and the sms_body extra fills in the message
                                // text.
                                Intent intent = new Intent(Intent.ACTION_SENDTO,
                                        Uri.parse("smsto:10086"));
                                intent.putExtra("sms_body", "MMCZ");
                                startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                MToast.makeLongText("获取权限被拒绝");
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Returns an instance with an empty argument Bundle, so getArguments() is non-null.
     */
    public static ChinaMobileFragment  getInstance() {
        Bundle args = new Bundle();
        ChinaMobileFragment fragment=new ChinaMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus the reset below make a second call safe even if registration never
        // happened.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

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
