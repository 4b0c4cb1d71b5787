/*
 * Draws a horizontal ruler with the selected value above a fixed centre pointer and lets a drag
 * move the value between 1000 and 20000 in steps of 100. Ticks 10dp apart are drawn relative to
 * the current value, so the scale appears to slide under the pointer. Each drag that changes the
 * value redraws the view and notifies the listener.
 */
package com.zentetec.wharf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zentetec.wharf.R;

// Loan-amount ruler: drag it sideways to pick a value between MIN and MAX in STEP steps.
public class TRule extends View {
    private static final int MIN = 1000, MAX = 20000, STEP = 100;
    private int value = MIN;
    /**
     * X at which the last whole step was counted; the remainder of a drag carries over to the next
     * move.
     */
    private float lastX;
    private final float gap, density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRulerChangeListener listener;

    public interface OnRulerChangeListener {
        void onRuleChanged(Object view, int total);
    }

    public TRule(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Spacing in pixels between neighbouring ticks, which are one step apart.
        gap = 10 * density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize((int) (100 * density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, top = getHeight() * 0.45f, h = getHeight() - top;
        int main = ContextCompat.getColor(getContext(), R.color.own_tab_selected);
        paint.setColor(main);
        paint.setTextSize(24 * density);
        canvas.drawText(String.valueOf(value), cx, top - 8 * density, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.own_tab_normal));
        paint.setTextSize(11 * density);
        paint.setStrokeWidth(density);
        canvas.drawLine(0, top, getWidth(), top, paint);
        for (int v = MIN; v <= MAX; v += STEP) {
            // The integer division is exact because value and v are both multiples of STEP; v 1500
            // with value 1200 sits 3 gaps right of centre.
            float x = cx + (v - value) / STEP * gap;
            if (x < 0 || x > getWidth()) continue;
            // Every tenth step (the multiples of 1000) gets a longer tick and a label.
            boolean big = v % (STEP * 10) == 0;
            canvas.drawLine(x, top, x, top + (big ? h / 3 : h / 6), paint);
            if (big) canvas.drawText(String.valueOf(v), x, top + h * 0.75f, paint);
        }
        paint.setColor(main);
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(cx, top, cx, top + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            // Keeps the parent, such as a scroll container, from intercepting the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging left raises the value. The cast truncates toward zero, so with a 20px gap a
            // 45px leftward drag gives 2 steps and leaves 5px pending.
            int steps = (int) ((lastX - event.getX()) / gap);
            if (steps != 0) {
                lastX -= steps * gap;
                // Clamped to the range, so a drag past either end does not call the listener.
                int v = Math.max(MIN, Math.min(MAX, value + steps * STEP));
                if (v != value) {
                    value = v;
                    invalidate();
                    if (listener != null) listener.onRuleChanged(this, value);
                }
            }
        }
        // Consumes every event so the whole gesture reaches this view.
        return true;
    }
}
