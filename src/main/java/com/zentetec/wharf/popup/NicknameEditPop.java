/*
 * Shows a full-screen focusable popup for editing text and, on confirm, writes the edited text
 * into a TextView the caller passes in. initPoputWindow inflates the layout, wires the two
 * buttons, prefills the EditText, toggles the soft keyboard, and then shows the window centered
 * over the anchor view. fitPopupWindowOverStatusBar runs just before showing, so it writes its
 * flag onto the window that was just built. Each call to initPoputWindow replaces mPopupWindow
 * with a new window, so the click handlers and fitPopupWindowOverStatusBar act on the most
 * recently built one.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetec.wharf.R;

import java.lang.reflect.Field;

/**
 * 窗口
 */
public class NicknameEditPop {

    @SuppressWarnings("unused")
    private Intent intent;
    private Context mContext;
    /**
     * Created anew by every initPoputWindow call; fitPopupWindowOverStatusBar writes to it, so it
     * must run only after the window exists.
     */
    private PopupWindow mPopupWindow;
    private RelativeLayout cancelRl;
    private RelativeLayout affirmRl;
    private EditText nicknameEdit;

    /**
     * 构造点击
     * @param mContext
     * @param intent
     */
    public NicknameEditPop(Context mContext, Intent intent) {
        this.mContext = mContext;
        this.intent = intent;
    }

    /**
     * 构造
     * @param mContext
     */
    public NicknameEditPop(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 初始化
     *
     * @param targetView 从我的控件弹起的
     * @param targetView2  需要修改的昵称
     * @param editContext  昵称编辑的内容
     */
    public void initPoputWindow(View targetView, final TextView targetView2, String editContext) {
        LayoutInflater minflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean attachToRoot = false;
        // Inflated with a null root and attachToRoot false, so the layout root's own layout
        // parameters are not applied; the MATCH_PARENT size given to the PopupWindow below sets
        // its extent.
        View view = minflater.inflate(
                R.layout.nickename_edit_pop_layout, null, attachToRoot);

        // The final true makes the window focusable from creation, which the EditText needs in
        // order to take keyboard input.
        mPopupWindow = new PopupWindow(
                view,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//不加这行点击外面不能隐藏
        mPopupWindow.setOutsideTouchable(true);// 触摸外面PopupWindow消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //如果不设置,当键盘弹起时，会挡住PopupWindow的底部内容
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cancelRl = (RelativeLayout) view.findViewById(R.id.cancelRl);
        affirmRl = (RelativeLayout) view.findViewById(R.id.affirmRl);
        nicknameEdit = (EditText) view.findViewById(R.id.nicknameEdit);
        nicknameEdit.setText(editContext);
        nicknameEdit.setFocusable(true);
        // toggleSoftInput flips the keyboard's current state rather than requesting a show, so the
        // keyboard opens here only if it was hidden at this moment.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // editContext must not be null, since equals is called on it. For "Tom" the cursor is
        // placed at index 3, after the last character; for an empty string this step is skipped
        // and the field is left empty.
        if (!editContext.equals("")) {
            nicknameEdit.setText(editContext);
            nicknameEdit.setSelection(editContext.length());
        }


        affirmRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses first, then copies the text exactly as typed, including an empty
                // string, into targetView2; nothing is trimmed or checked.
                mPopupWindow.dismiss();
                targetView2.setText(nicknameEdit.getText().toString());
            }
        });

        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the edit, and targetView2 keeps its old text.
                mPopupWindow.dismiss();
            }
        });

        // 标识是否覆盖顶部的statusBar，让PopupWindow像Activity一样，占据整个屏幕，并相对
        //用于设置键盘挡窗口问题
        fitPopupWindowOverStatusBar(true);
        // 显示在targetView之上
        mPopupWindow.showAtLocation(targetView, Gravity.CENTER, 0, 0);
    }

    /**
     * 配置解决用于设置键盘挡窗口问题
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {

        // The do/while(false) exists only to give break a target. Below API 21 the reflection is
        // skipped and the window keeps its default layout. On API 21 and above, the private
        // PopupWindow field mLayoutInScreen is set to needFullScreen. If the field is absent or
        // inaccessible, the exception is printed and the window is left unchanged.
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
