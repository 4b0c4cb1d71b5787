/*
 * Shows every view of a ListAdapter in one horizontally scrolling LinearLayout, with no view
 * recycling. A data-set observer rebuilds the row whenever the adapter reports a change, and each
 * item view forwards its click to the item-click listener with its position.
 */
package com.zentetec.wharf.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

// A horizontally scrolling row of an adapter's views; a tap reports the item's position.
public class MHorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener listener;
    /**
     * Registered only on the current adapter; setAdapter detaches it from the old one before
     * attaching it to the new one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public MHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        // A null adapter throws here.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    private void fill() {
        row.removeAllViews();
        // Each rebuild creates every item afresh with no convertView, so the cost grows with the
        // count.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(v -> {
                // The AdapterView argument is null because this view is not an AdapterView; the id
                // is read from the adapter at click time.
                if (listener != null) listener.onItemClick(null, v, position, adapter.getItemId(position));
            });
            row.addView(item);
        }
    }
}
