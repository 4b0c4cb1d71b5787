/*
 * Two-step full-screen guidance overlay. Tapping the first image hides it and shows the second;
 * tapping the second calls UserState.setIsOpenGejiOnceGuide(false) and closes the window. The
 * window has no background and is neither focusable nor outside-touchable, and the only dismiss
 * call here is on the second image.
 */
package com.zentetec.wharf.popup;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zentetec.wharf.R;
import com.zentetec.wharf.commen.UserState;

import java.lang.reflect.Field;

public class GejiOnceGuidancePop {
    private Context mContext;
    private PopupWindow mPopupWindow;

    private ImageView guidanceImg1,guidanceImg2;

    public GejiOnceGuidancePop(Context context) {
        this.mContext = context;
    }


    /**
     * Each call inflates a new overlay and window, so the sequence starts again at the first
     * image.
     */
    public void initPoputWindow(final View v) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.geji_once_guidance_pop_layout, null,false);
        // The constructor's focusable argument is true, but setFocusable(false) just below
        // overrides it before the window is shown.
        mPopupWindow = new PopupWindow(convertView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.getContentView().setFocusable(true);
        guidanceImg1 =(ImageView) convertView.findViewById(R.id.guidanceImg1);
        guidanceImg2 = (ImageView) convertView.findViewById(R.id.guidanceImg2);
        guidanceImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves from step one to step two; the window stays open and only the images'
                // visibility changes.
                guidanceImg1.setVisibility(View.GONE);
                guidanceImg2.setVisibility(View.VISIBLE);
            }
        });
        guidanceImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before the window closes, as soon as the user taps through
                // the second step.
                UserState.setIsOpenGejiOnceGuide(false);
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
