/*
 * Full-screen confirmation popup for clearing the search history; it clears nothing itself.
 * Confirming sends the "packageName.empty_search_history_action" broadcast with its "action" extra
 * set to "packageName.affirm_action" and then dismisses; cancelling only dismisses. Any clearing
 * happens in whatever receives that broadcast.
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
import com.zentetec.wharf.adapter.NewsListSimpleAdapter;

import java.lang.reflect.Field;

//清空搜索记录提示弹窗
public class EmptySearchHistoryPop {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RelativeLayout cancelRl;
    private RelativeLayout affirmRl;
    private EditText nicknameEdit;
    private Intent intent;
    NewsListSimpleAdapter mNewsListSimpleAdapter;
    public EmptySearchHistoryPop(Context context) {
        this.mContext = context;
    }


    /**
     * Reuses delete_pop_layout, so that layout must contain cancelRl and affirmRl for the casts
     * and listeners below to work.
     */
    public void initPoputWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.delete_pop_layout, null,false);
        mPopupWindow = new PopupWindow(convertView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//背景透明
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        cancelRl = (RelativeLayout) convertView.findViewById(R.id.cancelRl);
        affirmRl = (RelativeLayout) convertView.findViewById(R.id.affirmRl);
        affirmRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is carried in the "action" extra, so a receiver has to check
                // both the intent action and that extra. This is a new local Intent, separate from
                // the intent field.
                Intent intent = new Intent("packageName.empty_search_history_action");
                intent.putExtra("action","packageName.affirm_action");
                mContext.sendBroadcast(intent);
                // The broadcast is sent before the window closes.
                mPopupWindow.dismiss();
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
