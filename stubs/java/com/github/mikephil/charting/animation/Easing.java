// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.animation.Easing (the easing the project picks).
package com.github.mikephil.charting.animation;

public final class Easing {
    private Easing() {
    }

    public enum EasingOption {
        EaseInOutQuad;

        /** Eased progress for linear progress {@code t} in 0..1. */
        public float getInterpolation(float t) {
            t *= 2f;
            if (t < 1f) return 0.5f * t * t;
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    }
}
