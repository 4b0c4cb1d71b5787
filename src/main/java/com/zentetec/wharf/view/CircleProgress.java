/*
 * Draws a 270-degree ring track with a progress arc over it, scaled to a value out of 100.
 * setProgress either sets the value at once or animates it from 0 over the configured duration,
 * redrawing on each frame. An optional shader paints the progress arc.
 */
package com.zentetec.wharf.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zentetec.wharf.R;

// Credit score ring: a grey track and an arc for progress out of 100.
public class CircleProgress extends View {
    private static final float MAX = 100;
    private float progress;
    /**
     * Animation length in milliseconds; setDuration only affects animations started afterwards.
     */
    private int duration = 1000;
    private Shader shader;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgressShader(Shader shader) {
        this.shader = shader;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(float value, boolean animate) {
        if (!animate) {
            progress = value;
            invalidate();
            return;
        }
        // An animated call always starts from 0, not from the value currently shown.
        ValueAnimator animator = ValueAnimator.ofFloat(0, value);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Width fills whatever the parent allows; height prefers 200dp, limited by the parent's
        // spec.
        setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize((int) (200 * getResources().getDisplayMetrics().density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 400 by 300 view, r is 150 and stroke 25, and the oval is inset by one stroke so
        // the arc's thickness stays inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f, stroke = r / 6, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - r + stroke, cy - r + stroke, cx + r - stroke, cy + r - stroke);
        paint.setStrokeWidth(stroke);
        paint.setShader(null);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.own_ring_bg));
        // Starts at 135 degrees (lower left) and sweeps 270 clockwise, leaving a gap at the
        // bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.own_tab_selected));
        // With a shader set, it replaces the solid colour on the progress arc.
        paint.setShader(shader);
        // Progress above 100 is clamped; a progress of 60 sweeps 162 degrees.
        canvas.drawArc(oval, 135, 270 * Math.min(progress, MAX) / MAX, false, paint);
    }
}
