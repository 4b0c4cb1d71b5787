// Stands in for superindicatorlibray's LoopViewPager: a ViewPager that can turn its pictures by itself, wrapping round at the end.
package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {
    private static final int INTERVAL_MS = 3000;
    private boolean mLoop;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mLoop || getAdapter() == null || getAdapter().getCount() == 0) return;
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            postDelayed(this, INTERVAL_MS);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean loop) {
        mLoop = loop;
        removeCallbacks(mNext);
        if (loop) postDelayed(mNext, INTERVAL_MS);
    }
}
