/*
 * Shows a full-screen window where the user enters the SMS code, and reports each choice as a
 * broadcast rather than a callback. initPoputWindow builds the window, keeps it in mPopupWindow
 * and shows it. The resend and confirm buttons both go through send, which closes the window and
 * then broadcasts. The cancel button only closes the window.
 */
package com.zentetec.wharf.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentetec.wharf.R;

// SMS code entry: broadcasts packageName.add_bankcard_activity_action with "action"
// get_msm_code_action (send again) or confirm_action plus "msm_code".
public class SubmitMessagesPop {
    private Context mContext;
    private String hint;
    private PopupWindow mPopupWindow;

    public SubmitMessagesPop(Context context, String hint) {
        this.mContext = context;
        this.hint = hint;
    }

    public void initPoputWindow(View v) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_submit_messages, null, false);
        // Focusable, so the code field can take keyboard input; the empty BitmapDrawable
        // background lets the back key close the window.
        mPopupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) convertView.findViewById(R.id.submitHintTxt)).setText(hint);
        final EditText codeEdit = convertView.findViewById(R.id.msmCodeEdit);
        convertView.findViewById(R.id.cancelTxt).setOnClickListener(view -> mPopupWindow.dismiss());
        // A resend carries a null msm_code extra.
        convertView.findViewById(R.id.getCodeTxt).setOnClickListener(view -> send("packageName.get_msm_code_action", null));
        convertView.findViewById(R.id.confirmTxt).setOnClickListener(view -> {
            String code = codeEdit.getText().toString().trim();
            // The code is trimmed first, so input of only spaces counts as empty: the toast shows,
            // the window stays open and nothing is sent.
            if (code.isEmpty()) {
                MToast.makeShortText(R.string.own_code_empty);
                return;
            }
            send("packageName.confirm_action", code);
        });
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void send(String action, String code) {
        // Runs CommentFun.hideSoftMethod on the content view before the window is dismissed.
        CommentFun.hideSoftMethod(mContext, mPopupWindow.getContentView());
        mPopupWindow.dismiss();
        Intent intent = new Intent("packageName.add_bankcard_activity_action");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("action", action);
        intent.putExtra("msm_code", code);
        mContext.sendBroadcast(intent);
    }
}
