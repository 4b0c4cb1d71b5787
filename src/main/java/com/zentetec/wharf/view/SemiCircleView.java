/*
 * Draws a 180-degree gauge whose arc fills in proportion to a value out of 100, with a
 * caller-supplied text and a percent sign in the middle. Setting the value shows it at once;
 * setAnimation(true) then replays it from 0 over one second.
 */
package com.zentetec.wharf.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zentetec.wharf.R;

// Half-ring gauge of a percentage with a text in its centre.
public class SemiCircleView extends View {
    private int mProgressValue;
    /**
     * The value actually drawn; it differs from mProgressValue only while the animation runs.
     */
    private float shown;
    private String mCenterText = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SemiCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmProgressValue(int value) {
        mProgressValue = value;
        shown = value;
        invalidate();
    }

    public void setmCenterText(String text) {
        mCenterText = text;
        invalidate();
    }

    public void setAnimation(boolean animate) {
        if (!animate) return;
        // Animates toward the value set last, so setmProgressValue must come first; called before
        // it, the animation runs from 0 to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0, mProgressValue);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize((int) (120 * getResources().getDisplayMetrics().density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getHeight() / 10f, cx = getWidth() / 2f;
        // For a 300 by 100 view, stroke is 10, cx 150 and r 90, and the oval spans y 10 to 190, so
        // its upper half ends at 100.
        float r = Math.min(cx, getHeight()) - stroke;
        RectF oval = new RectF(cx - r, stroke, cx + r, stroke + 2 * r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.own_ring_bg));
        // Starts at 180 degrees (the left) and sweeps clockwise across the top.
        canvas.drawArc(oval, 180, 180, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.own_tab_selected));
        // Values above 100 are clamped; a value of 75 sweeps 135 degrees.
        canvas.drawArc(oval, 180, 180 * Math.min(shown, 100) / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 3);
        // The percent sign is always appended, and the text baseline sits on the arc's diameter.
        canvas.drawText(mCenterText + "%", cx, stroke + r, paint);
    }
}
