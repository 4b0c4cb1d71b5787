/*
 * Shows a full-screen update prompt that cannot be dismissed by touching outside it or by keys.
 * showPoputWindow inflates the layout, fills in the reserve hint and creates the PopupWindow on
 * its first call only, reusing it on later calls. The update button asks for external-storage
 * write permission through Acp and closes the prompt. A grant does nothing further, and a denial
 * shows a toast. The ignore button stores the ignore flag in UserState and closes the prompt.
 */
package com.zentetec.wharf.popup;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentetec.wharf.R;
import com.zentetec.wharf.commen.UserState;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.lang.reflect.Field;
import java.util.List;

public class CheckRnUpdataPop {

    /**
     * Null until the first showPoputWindow call, then kept and reused by later calls.
     */
    public PopupWindow mPopupWindow;
    private String downPathStr;
    private Activity activity;
    private TextView lineTxt, txtFirstReserveHint;
    private String versionNum;
    private Button upDateBtn, ignoreBtn;
    private String reserveHint;

    public CheckRnUpdataPop(Activity activity, String downPathStr, String versionNum, String reserveHint) {
        this.downPathStr = downPathStr;
        this.activity = activity;
        this.versionNum = versionNum;
        this.reserveHint = reserveHint;
    }

    private DownloadManager downloadManager;

    /**
     * When isDelete is true, the ignore button and lineTxt are hidden, so update is the only
     * choice offered.
     */
    public void showPoputWindow(View view, boolean isDelete) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.check_update_pop, null, false);
        upDateBtn = (Button) contentView.findViewById(R.id.upDateBtn);
        ignoreBtn = (Button) contentView.findViewById(R.id.ignoreBtn);
        lineTxt = (TextView) contentView.findViewById(R.id.lineTxt);
        txtFirstReserveHint = (TextView) contentView.findViewById(R.id.txtFirstReserveHint);
        txtFirstReserveHint.setText(reserveHint);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        }

        // The window takes no focus, ignores outside touches and has no background, while its
        // content view is made focusable so it can receive the key events handled below.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.getContentView().setFocusable(true);
        if (isDelete) {
            ignoreBtn.setVisibility(View.GONE);
            lineTxt.setVisibility(View.GONE);
        }

        // Consumes every key event, back included, while the content view has focus, so keys
        // cannot close the prompt.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        upDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss call after this request runs as soon as the request is issued,
                // whatever the user answers.
                Acp.getInstance(activity).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setDeniedMessage("你拒绝了我们的权限申请，真是不能愉快的玩耍了！")
                        .setDeniedCloseBtn("算了")
                        .setDeniedSettingBtn("去设置")
                        .setRationalMessage("把安装包存你手机啦! 赶快把读写存储权限给我!")
                        .setRationalBtn("好")
                        .build(), new AcpListener() {
                    // A grant triggers no further action in this class.
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        MToast.makeLongText("获取SD卡权限被拒绝");
                    }
                });
                mPopupWindow.dismiss();
            }
        });

        ignoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the popup closes.
                UserState.setIgnorestatus(true);
                mPopupWindow.dismiss();
            }
        });
        // Must come after the window is created, because the reflective write needs a non-null
        // mPopupWindow, and before showAtLocation so the flag applies when the window is shown.
        fitPopupWindowOverStatusBar(true);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * On API 21 and up, sets PopupWindow's hidden mLayoutInScreen field by reflection so the popup
     * is laid out over the whole screen. If the field is missing or inaccessible, only a stack
     * trace is printed. Calling this while mPopupWindow is null throws an uncaught
     * NullPointerException.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Field mLayoutInScreen;
            try {
                mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(mPopupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
