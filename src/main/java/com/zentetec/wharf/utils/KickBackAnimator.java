/*
 * Gives an animator float values that pass the end value and settle back on it.
 */
package com.zentetec.wharf.utils;

import android.animation.TypeEvaluator;

/**
 * 回弹估值器: 越过终点后再回到终点 (back ease-out, 时间 t 在 0..duration 上)
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    private static final float OVERSHOOT = 1.70158f;
    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // Until setDuration is called, every frame returns endValue.
        if (mDuration == 0) return endValue;
        // t runs from -1 to 0; at fraction 0.8, t is about -0.2 and the factor about 1.046, just
        // past the end.
        float t = fraction * mDuration / mDuration - 1;
        return startValue + (endValue - startValue) * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1);
    }
}
