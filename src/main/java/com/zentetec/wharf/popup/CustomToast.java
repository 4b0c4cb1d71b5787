/*
 * Shows short messages in a custom toast centered on screen. Each of the three overloads inflates
 * toast_layout, puts the text into its R.id.text view, centers the toast and shows it. They differ
 * only in taking a string or a string resource id, and in whether the duration is fixed to short.
 */
package com.zentetec.wharf.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentetec.wharf.R;

public class CustomToast {

    public static void showToast(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout,null,false);
        // A bare Toast with setView is used so the inflated custom layout is shown instead of the
        // default one.
        Toast toast = new Toast(context);
        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * msg is a string resource id resolved by TextView.setText(int); an id with no matching
     * resource throws Resources.NotFoundException.
     */
    public static void showToast(Context context, int msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout,null,false);
        Toast toast = new Toast(context);
        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * toast_time goes straight to setDuration, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, int msg,int toast_time) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout,null,false);
        Toast toast = new Toast(context);
        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(toast_time);
        toast.setView(layout);
        toast.show();
    }
}
