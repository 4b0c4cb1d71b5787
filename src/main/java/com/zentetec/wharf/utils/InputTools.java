/*
 * Shows or hides the soft keyboard for a given view through the input method service.
 */
package com.zentetec.wharf.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏
 */
public class InputTools {

    private static InputMethodManager imm(View v) {
        return (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void HideKeyboard(View v) {
        imm(v).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void ShowKeyboard(View v) {
        // Focus comes first, because the keyboard is shown for the focused view.
        v.requestFocus();
        imm(v).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }
}
