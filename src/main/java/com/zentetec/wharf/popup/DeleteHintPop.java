/*
 * Full-screen confirmation popup for clearing the browsing history. Confirming dismisses the
 * window, empties the "browsing_history" table through TableService and clears the adapter given
 * to the constructor; cancelling only dismisses. Each initPoputWindow call builds and shows a new
 * window, and fitPopupWindowOverStatusBar acts on the window built most recently.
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
import com.zentetec.wharf.service.TableService;

import java.lang.reflect.Field;

//清空浏览记录提示弹窗
public class DeleteHintPop {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RelativeLayout cancelRl;
    private RelativeLayout affirmRl;
    private EditText nicknameEdit;
    private Intent intent;
    /**
     * Supplied by the constructor and cleared when the user confirms, so the list on screen
     * matches the emptied table.
     */
    NewsListSimpleAdapter mNewsListSimpleAdapter;
    public DeleteHintPop(Context context,NewsListSimpleAdapter newsListSimpleAdapter) {
        this.mContext = context;
        this.mNewsListSimpleAdapter=newsListSimpleAdapter;
    }


    /**
     * Inflates delete_pop_layout at MATCH_PARENT in both directions, so the popup covers the
     * screen. The status-bar flag is written into the window just created, right before it is
     * shown.
     */
    public void initPoputWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.delete_pop_layout, null,false);
        mPopupWindow = new PopupWindow(convertView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
        // With outside touch enabled, this non-null background lets a tap outside the window close
        // it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//背景透明
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        cancelRl = (RelativeLayout) convertView.findViewById(R.id.cancelRl);
        affirmRl = (RelativeLayout) convertView.findViewById(R.id.affirmRl);
        affirmRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The window closes first; then the table and the adapter are cleared from
                    // inside this click handler.
                    mPopupWindow.dismiss();
                    TableService.empty("browsing_history");
                    mNewsListSimpleAdapter.clear();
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
