/*
 * Shows three buttons, each handing off to another app: a message composer prefilled for 10010, a
 * browser on a fixed site, and the dialer with 10010. onCreateView inflates the layout, sets the
 * host window's keyboard mode, finds the buttons and makes this fragment their click handler, and
 * onClick routes by view id. The message and dial actions first request a runtime permission
 * through Acp. Their intent starts only in onGranted, and a denial shows a long toast. onResume
 * and onPause report page start and end to MobclickAgent under mPageName.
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

public class UnicomFragment extends BaseFragment {

    private       Button     sendMessageBtn;
    private       Button     visitWebsiteBtn;
    private       Button     callBtn;
    /**
     * Host activity captured in onCreateView; it is used as the Acp context and is null until the
     * view is created.
     */
    private       Activity   mContext;
    /**
     * One name is used for both onPageStart and onPageEnd so the analytics page events pair up.
     */
    private final String     mPageName = "UnicomFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout params are not resolved against a
        // parent here.
        View view = inflater.inflate(R.layout.unicom_fragment_layout, null);
        mContext = getActivity();
        // ADJUST_PAN pans rather than resizes, and STATE_HIDDEN starts with the keyboard hidden;
        // this changes the whole host activity window, not just this fragment.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                                              WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView must run first, because setListener and initData both dereference the button
        // fields it fills.
        initView(view);
        setListener();
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        sendMessageBtn = (Button) view.findViewById(R.id.sendMessageBtn);
        visitWebsiteBtn = (Button) view.findViewById(R.id.visitWebsiteBtn);
        callBtn = (Button) view.findViewById(R.id.callBtn);
    }

    @Override
    protected void immersionInit() {
    }

    @Override
    public void initData() {
        // The same listeners were already set in setListener; setOnClickListener replaces the
        // previous one, so each button still ends with a single handler.
        sendMessageBtn.setOnClickListener(this);
        visitWebsiteBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
    }

    @Override
    public void handleMsgFragment(Message msg) {
        String params = msg.getData().getString("json");
        int what = msg.what;

    }

    @Override
    public void setListener() {
        sendMessageBtn.setOnClickListener(this);
        visitWebsiteBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // View ids not matched by a case fall out of the switch with no action.
        switch (v.getId()) {
            case R.id.sendMessageBtn:
                // The SMS intent is built only inside onGranted, so nothing opens unless SEND_SMS
                // is held; the builder strings feed the library's rationale and denial dialogs.
                Acp.getInstance(mContext)
                   .request(new AcpOptions.Builder().setPermissions(Manifest.permission.SEND_SMS)
                                                    .setDeniedMessage("你拒绝了我们的权限申请，真是不能愉快的玩耍了！")
                                                    .setDeniedCloseBtn("算了")
                                                    .setDeniedSettingBtn("去设置")
                                                    .setRationalMessage("赶快把权限给我.")
                                                    .setRationalBtn("好")
                                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    // The int is concatenated into the string, giving
                                    // "smsto:10010"; ACTION_SENDTO with an smsto URI opens a
                                    // composer addressed to that number without sending.
                                    Uri           smsToUri = Uri.parse("smsto:" + 10010);
                                    Intent        intent   = new Intent(Intent.ACTION_SENDTO, smsToUri);
                                    StringBuilder builder  = new StringBuilder();
                                    builder.append("MMCZ");
                                    builder.append("#");
                                    builder.append("6位新密码");
                                    // Joined content is "MMCZ#6位新密码", with the fixed prefix and
                                    // '#' separator ahead of the placeholder text.
                                    String content = builder.toString(); //发送短信的内容
                                    // "sms_body" is the extra key messaging apps read to prefill
                                    // the message text.
                                    intent.putExtra("sms_body", content);

                                    startActivity(intent);

                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    MToast.makeLongText("获取权限被拒绝");
                                }
                            });



                break;

            case R.id.visitWebsiteBtn:
                // An http URI with ACTION_VIEW needs no runtime permission, so this branch skips
                // Acp; startActivity throws ActivityNotFoundException if no app can handle it.
                Uri    uri       = Uri.parse("http://www.10010.com");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(webIntent);
                break;
            case R.id.callBtn:
                Acp.getInstance(mContext)
                   .request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE)
                                                    .setDeniedMessage("你拒绝了我们的权限申请，真是不能愉快的玩耍了！")
                                                    .setDeniedCloseBtn("算了")
                                                    .setDeniedSettingBtn("去设置")
                                                    .setRationalMessage("赶快把权限给我.")
                                                    .setRationalBtn("好")
                                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {

                                    // ACTION_DIAL only opens the dialer with "tel:10010" filled
                                    // in; the user still has to place the call.
                                    Intent dialit = new Intent(Intent.ACTION_DIAL);
                                    dialit.setData(Uri.parse("tel:" + "10010"));
                                    startActivity(dialit);

                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    MToast.makeLongText("获取权限被拒绝");
                                }
                            });
                break;
        }
    }

    /**
     * Returns a fresh instance on each call, with no arguments bundle set.
     */
    public static UnicomFragment getInstance() {

        return new UnicomFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session opened by onPageStart in onResume.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }
}
