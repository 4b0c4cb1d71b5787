/*
 * Lets the user pick one entry of the own_user_types string array and writes it into a text view.
 * initPoputWindow only loads the array and hands it to showChoices. showChoices is a static helper
 * that builds the bottom list window by itself, so other code in this package can call it with any
 * array.
 */
package com.zentetec.wharf.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentetec.wharf.R;

// Picks an author's field from a list and writes it into the target text.
public class UserTypeSelectPop {
    private Context mContext;

    public UserTypeSelectPop(Context context) {
        this.mContext = context;
    }

    public void initPoputWindow(TextView v, TextView target) {
        showChoices(mContext, v, mContext.getResources().getStringArray(R.array.own_user_types), target);
    }

    // A bottom list of choices over a dim backdrop; a tap writes the choice into target.
    static void showChoices(Context context, View anchor, String[] choices, final TextView target) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.pop_select_list, null, false);
        final PopupWindow popupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The root view fills the screen behind the list, so a tap anywhere off the list closes
        // the window and leaves target unchanged.
        convertView.setOnClickListener(view -> popupWindow.dismiss());
        ListView list = convertView.findViewById(R.id.selectList);
        list.setAdapter(new ArrayAdapter<>(context, R.layout.item_select_choice, choices));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes choices directly because the adapter was built from this same
            // array.
            target.setText(choices[position]);
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
