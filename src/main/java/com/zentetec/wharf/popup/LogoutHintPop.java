/*
 * Full-screen logout confirmation popup. Confirming dismisses the window and then broadcasts
 * "packageName.logout_hint_action" with its "action" extra set to "packageName.LOGOUT_AFFIRM";
 * cancelling only dismisses. The popup does not log the user out itself; that is left to whatever
 * receives the broadcast.
 */
package com.zentetec.wharf.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zentetec.wharf.R;

import java.lang.reflect.Field;

//退出登录提示弹窗
public class LogoutHintPop {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RelativeLayout cancelRl;
    private RelativeLayout affirmRl;
    private EditText nicknameEdit;
    /**
     * Set only by the two-argument constructor; the confirm handler sends an Intent it builds
     * itself.
     */
    private Intent intent;

    public LogoutHintPop(Context context, Intent intent) {
        this.mContext = context;
        this.intent = intent;
    }

    public LogoutHintPop(Context context) {
        this.mContext = context;
    }


    /**
     * Builds a new full-screen, focusable window on every call. The layout must contain cancelRl
     * and affirmRl.
     */
    public void initPoputWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.logout_hint_pop_layout, null,false);
        mPopupWindow = new PopupWindow(convertView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//背景透明
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        cancelRl = (RelativeLayout) convertView.findViewById(R.id.cancelRl);
        affirmRl = (RelativeLayout) convertView.findViewById(R.id.affirmRl);
        affirmRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the window closes before the broadcast is sent, the reverse of the order in
                // EmptySearchHistoryPop.
                mPopupWindow.dismiss();
                Intent intent = new Intent("packageName.logout_hint_action");
                intent.putExtra("action","packageName.LOGOUT_AFFIRM");
                mContext.sendBroadcast(intent);
            }
        });

        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
