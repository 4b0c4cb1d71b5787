// Stands in for superindicatorlibray's CircleIndicator: one dot per page of a ViewPager, the current page's dot in another colour.
package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CircleIndicator extends View {
    private static final int SELECTED = 0xFFFF5356, NORMAL = 0xFFCCCCCC;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mStep;
    private ViewPager mPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStep = 16 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int count() {
        return mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (count() * mStep), widthMeasureSpec), resolveSize((int) mStep, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float x = (getWidth() - n * mStep + mStep) / 2;
        for (int i = 0; i < n; i++) {
            mPaint.setColor(i == mPager.getCurrentItem() ? SELECTED : NORMAL);
            canvas.drawCircle(x + i * mStep, getHeight() / 2f, mStep / 4, mPaint);
        }
    }
}
