/*
 * Shows a full-screen confirm/cancel popup whose answer is reported through a broadcast Intent
 * rather than a callback. initPoputWindow builds the window, wires the two buttons, and shows the
 * window centered over the anchor. Each button dismisses the window, then sends one broadcast with
 * the same action; the two broadcasts differ only in their "action" extra. A receiver registered
 * for that action must read the extra to tell the two answers apart.
 */
package com.zentetec.wharf.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zentetec.wharf.R;

import java.lang.reflect.Field;

/**
 * 窗口
 */
public class SavePop {

    @SuppressWarnings("unused")
    private Intent intent;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RelativeLayout cancelRl;
    private RelativeLayout affirmRl;
    private EditText nicknameEdit;

    /**
     * 构造点击
     * @param mContext
     * @param intent
     */
    public SavePop(Context mContext, Intent intent) {
        this.mContext = mContext;
        this.intent = intent;
    }

    /**
     * 构造
     * @param mContext
     */
    public SavePop(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 初始化
     *
     * @param targetView 从我的控件弹起的
     */
    public void initPoputWindow(final View targetView) {
        LayoutInflater minflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean attachToRoot = false;
        View view = minflater.inflate(
                R.layout.save_pop_layout, null, attachToRoot);
        mPopupWindow = new PopupWindow(
                view,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 不加这行点击外面不能隐藏
        mPopupWindow.setOutsideTouchable(true);// 触摸外面PopupWindow消失
        mPopupWindow.setFocusable(true);

        cancelRl = (RelativeLayout) view.findViewById(R.id.cancelRl);
        affirmRl = (RelativeLayout) view.findViewById(R.id.affirmRl);

        // Confirm dismisses first, then broadcasts with the save value in the extra. The broadcast
        // goes through mContext, so it is still sent after the window is gone.
        affirmRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindow.dismiss();
                Intent intent = new Intent("packageName.save_action");
                intent.putExtra("action", "packageName.save");
                mContext.sendBroadcast(intent);

            }
        });

        // Cancel also broadcasts, using the fail value, so a listener hears back from either
        // button. A touch outside the window dismisses it with no broadcast at all.
        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent("packageName.save_action");
                intent.putExtra("action", "packageName.fail");
                mContext.sendBroadcast(intent);

            }
        });

        // 标识是否覆盖顶部的statusBar，让PopupWindow像Activity一样，占据整个屏幕，并相对
        // 用于设置键盘挡窗口问题
        fitPopupWindowOverStatusBar(true);
        // 显示在targetView之上
        mPopupWindow.showAtLocation(targetView, Gravity.CENTER, 0, 0);
    }

    /**
     * 配置解决用于设置键盘挡窗口问题
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {

        // The break skips the reflection below API 21. On later versions, the private field
        // mLayoutInScreen is set to needFullScreen on the current mPopupWindow, and reflection
        // failures are printed and ignored. This must run after initPoputWindow has created the
        // window.
        do {
            if (Build.VERSION.SDK_INT < 21) {
                break;
            }
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");

                field.setAccessible(true);

                field.set(mPopupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } while (false);

    }

}
