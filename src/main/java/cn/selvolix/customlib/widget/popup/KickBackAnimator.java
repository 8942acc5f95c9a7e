/*
 * Gives float animations a back-out easing: values run past the end value by the overshoot
 * tension, then settle exactly on it.
 */
package cn.selvolix.customlib.widget.popup;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

    // Overshoot 张力
    private final float overshoot = 1.70158f;

    float mDuration = 0;


    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float time, Float startTime, Float endTime) {

        return calculate(time * mDuration, startTime, endTime - startTime, mDuration);
    }

    public Float calculate(float t, float b, float c, float d) {
        // t becomes t/d-1, so t=0 yields b and t=d yields b+c.
        return c * ((t = t / d - 1) * t * ((overshoot + 1) * t + overshoot) + 1) + b;
    }
}
