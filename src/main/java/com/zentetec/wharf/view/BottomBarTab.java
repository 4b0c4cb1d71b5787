/*
 * Builds a vertical tab of a 24dp icon above an 11sp title and recolours both whenever its
 * selected state changes.
 */
package com.zentetec.wharf.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetec.wharf.R;

// One tab of BottomBar: icon over title, tinted by selected state.
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public BottomBarTab(Context context, int iconRes, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 24dp in pixels; at density 2 this is 48, giving 8px of top and bottom padding.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(0, size / 6, 0, size / 6);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setText(text);
        title.setTextSize(11);
        addView(title);
        // Applies the normal colour at construction, after the icon and title exist, since the
        // override uses them.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Icon and text share one colour, so the tab changes as a unit.
        int color = ContextCompat.getColor(getContext(), selected ? R.color.own_tab_selected : R.color.own_tab_normal);
        icon.setColorFilter(color);
        title.setTextColor(color);
    }
}
