/*
 * Estimates how far a fling travels from its start velocity with the spline deceleration formula,
 * using the screen density and the platform scroll friction.
 */
package cn.selvolix.customlib.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * 由 fling 初速度估算滑动距离, 用与 OverScroller 相同的样条减速模型.
 */
public class FlingUtil {

    private static final float INFLEXION = 0.35f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);

    private FlingUtil() {
    }

    /**
     * @param velocity 速度 (px/s), 正负均可
     * @return 滑行距离 (px), 不为负
     */
    public static int getDistanceByVelocity(Context context, int velocity) {
        if (velocity == 0) {
            return 0;
        }
        // Density times 160 gives pixels per inch; 39.37 converts meters to inches, so the
        // coefficient is in pixels per second squared.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        double physicalCoeff = SensorManager.GRAVITY_EARTH * 39.37 * ppi * 0.84;
        double friction = ViewConfiguration.getScrollFriction();
        double l = Math.log(INFLEXION * Math.abs(velocity) / (friction * physicalCoeff));
        // Example: density 3, friction 0.015 and velocity 5000 give l ≈ -0.288 and a distance of
        // about 1415 px; the sign of the velocity is dropped by Math.abs above.
        double distance = friction * physicalCoeff * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);
        return (int) Math.round(distance);
    }
}
