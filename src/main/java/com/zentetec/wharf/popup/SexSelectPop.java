/*
 * Shows the choices from the own_sexes array through UserTypeSelectPop.showChoices, anchored at v,
 * with target as where the choice lands.
 */
package com.zentetec.wharf.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zentetec.wharf.R;

// Male/female choice written into the target text as "男"/"女".
public class SexSelectPop {
    /**
     * Kept to read the string array and to host the popup.
     */
    private Context mContext;

    public SexSelectPop(Context context) {
        this.mContext = context;
    }

    public void initPoputWindow(View v, TextView target) {
        UserTypeSelectPop.showChoices(mContext, v, mContext.getResources().getStringArray(R.array.own_sexes), target);
    }
}
