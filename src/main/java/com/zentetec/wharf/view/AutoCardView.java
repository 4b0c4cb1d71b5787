package com.zentetec.wharf.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

// Card container of the news and video rows.
public class AutoCardView extends CardView {
    public AutoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
