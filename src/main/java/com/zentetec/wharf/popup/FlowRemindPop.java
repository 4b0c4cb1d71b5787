/*
 * Full-screen blocking popup that asks the user whether to keep playing. upDateBtn broadcasts
 * "packageName.stop_play_action" and ignoreBtn broadcasts "packageName.continue_play_action"; each
 * then dismisses the window. The PopupWindow is created on the first showPoputWindow call and kept
 * in the public mPopupWindow field. The window is not focusable, not outside-touchable and has no
 * background, so outside taps do not close it.
 */
package com.zentetec.wharf.popup;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentetec.wharf.R;

import java.lang.reflect.Field;

//流量提示弹窗
public class FlowRemindPop {
    private Activity activity;
    public PopupWindow mPopupWindow;
    private Button upDateBtn, ignoreBtn;
    private DownloadManager downloadManager;
    private String downPathStr,versionNum,reserveHint;
    private TextView txtFirstReserveHint,lineTxt;

    public FlowRemindPop(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call inflates new views and looks up the two buttons again before it checks whether a
     * window already exists.
     */
    public void showPoputWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.flow_remind_pop, null, false);
        upDateBtn = (Button) convertView.findViewById(R.id.upDateBtn);
        ignoreBtn = (Button) convertView.findViewById(R.id.ignoreBtn);

        // The window is created only when none exists yet, so the same PopupWindow instance is
        // reused on later calls.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, false);
        }
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(null);
        // The window itself is set non-focusable, but its content view is made focusable for the
        // key listener attached below.
        mPopupWindow.getContentView().setFocusable(true);
        convertView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //拦截所有按键
                return true;
            }
        });
        upDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup does not control playback itself; it only sends this broadcast and
                // then closes.
                Intent intent = new Intent("packageName.stop_play_action");
                activity.sendBroadcast(intent);
                mPopupWindow.dismiss();
            }
        });

        ignoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //继续播放
                Intent intent = new Intent("packageName.continue_play_action");
                activity.sendBroadcast(intent);
                mPopupWindow.dismiss();

            }
        });


        fitPopupWindowOverStatusBar(true);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }


    /**
     * 让弹窗悬浮在状态栏之上
     * Ensure that PopupWindow is not blocked by the status bar
     */
    public void fitPopupWindowOverStatusBar(boolean over) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            mLayoutInScreen.setAccessible(true);
            mLayoutInScreen.set(mPopupWindow, over);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
