/*
 * Full-screen explanation popup built from explain_pop_layout; its single confirmBtn closes it.
 * Each initPoputWindow call builds and shows a new window, and fitPopupWindowOverStatusBar then
 * acts on that window.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.zentetec.wharf.R;

import java.lang.reflect.Field;

//说明弹窗
public class ExplainPop {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private Button confirmBtn;
    private Intent intent;
    public ExplainPop(Context context) {
        this.mContext = context;
    }


    public void initPoputWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.explain_pop_layout, null,false);
        // MATCH_PARENT in both directions and focusable, so the window covers the screen and takes
        // input; with the background set below, an outside tap also closes it.
        mPopupWindow = new PopupWindow(convertView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//背景透明
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        confirmBtn = (Button) convertView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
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
