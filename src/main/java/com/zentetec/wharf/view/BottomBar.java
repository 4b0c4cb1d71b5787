/*
 * Lays tabs out in a horizontal row of equal widths and tracks which index is selected, starting
 * at 0. Clicking a tab calls setCurrentItem with the index it was added at, which moves the
 * selected state and tells the listener.
 */
package com.zentetec.wharf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

// MainActivity's tab bar: a row of BottomBarTab, one selected at a time.
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    /**
     * Index of the selected tab; addItem marks a tab selected when it is added at this index.
     */
    private int current;
    private OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        final int position = tabs.size();
        tab.setOnClickListener(v -> setCurrentItem(position));
        tab.setSelected(position == current);
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setCurrentItem(int position) {
        int pre = current;
        // Tapping the selected tab only reports a reselect; the selection state is unchanged.
        if (position == pre) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        current = position;
        // Calling this before tabs exist at both indices throws IndexOutOfBoundsException.
        tabs.get(pre).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            // The listener hears the new selection before the unselect of the previous index.
            listener.onTabSelected(position, pre);
            listener.onTabUnselected(pre);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
