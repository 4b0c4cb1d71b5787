/*
 * Asks the user to confirm an unfollow in a full-screen window and reports the answer by
 * broadcast. initPoputWindow shows the window, and both buttons go through answer, which closes
 * the window before sending. Closing the window with the back key sends nothing.
 */
package com.zentetec.wharf.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zentetec.wharf.R;

// Unfollow confirmation: broadcasts packageName.unfollow_action with "action" yes_action or no_action.
public class UnfollowPop {
    private Context mContext;
    private PopupWindow mPopupWindow;

    public UnfollowPop(Context context) {
        this.mContext = context;
    }

    public void initPoputWindow(View v) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_unfollow, null, false);
        mPopupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        convertView.findViewById(R.id.affirmTxt).setOnClickListener(view -> answer("packageName.yes_action"));
        convertView.findViewById(R.id.cancelTxt).setOnClickListener(view -> answer("packageName.no_action"));
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void answer(String action) {
        mPopupWindow.dismiss();
        // No package is set on this intent, so any receiver registered for this action gets the
        // answer.
        Intent intent = new Intent("packageName.unfollow_action");
        intent.putExtra("action", action);
        mContext.sendBroadcast(intent);
    }
}
