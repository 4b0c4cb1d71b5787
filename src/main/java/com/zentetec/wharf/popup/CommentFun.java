/*
 * Shows a comment input popup at the bottom of the window with the soft keyboard raised. The three
 * public entry points all call show() and differ only in the hint: none, one given by the caller,
 * or "@" followed by a name. Sending trims the text and rejects empty input with a toast;
 * otherwise it hides the keyboard, dismisses the popup and passes the text to the listener.
 */
package com.zentetec.wharf.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentetec.wharf.R;

// Comment input box shown above the keyboard; the typed text goes to the listener.
public class CommentFun {

    public interface InputCommentListener {
        void onCommitComment(String content);
    }

    public static void inputComment(Activity activity, View listView, View btn, InputCommentListener listener) {
        // btn is the anchor whose window hosts the popup; with no hint, the layout's own hint
        // stays.
        show(activity, null, btn, listener);
    }

    public static void inputComment(String hint, Activity activity, TextView textView, View btn, InputCommentListener listener) {
        show(activity, hint, btn, listener);
    }

    public static void replyOtherInputComment(Activity activity, View listView, View btn, String name, InputCommentListener listener) {
        // The name X becomes the hint "@X".
        show(activity, "@" + name, btn, listener);
    }

    public static void hideSoftMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to be hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static void show(final Activity activity, String hint, View anchor, final InputCommentListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_comment_input, null, false);
        // The last argument makes the popup focusable, which the EditText needs to take input; it
        // is full width and as tall as its layout.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so outside taps and the back key can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED with ADJUST_RESIZE keeps the popup above the keyboard instead of
        // under it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final EditText commentEdit = view.findViewById(R.id.commentEdit);
        if (hint != null) commentEdit.setHint(hint);
        view.findViewById(R.id.commentSendTxt).setOnClickListener(v -> {
            String content = commentEdit.getText().toString().trim();
            // Trimming first makes whitespace-only input count as empty, and the popup stays open.
            if (content.isEmpty()) {
                MToast.makeShortText(R.string.own_comment_empty);
                return;
            }
            // The keyboard is hidden while the EditText is still attached, before dismiss removes
            // it; the listener runs last, after the popup is gone.
            hideSoftMethod(activity, commentEdit);
            popupWindow.dismiss();
            listener.onCommitComment(content);
        });
        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor's window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        commentEdit.requestFocus();
        // showSoftInput is posted so it runs after the popup is laid out and the EditText has
        // focus; called at once, the view may not yet have a window.
        commentEdit.post(() -> ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentEdit, 0));
    }
}
