/*
 * Interpolates linearly between two Double animation values.
 */
package cn.selvolix.customlib.widget.risetextview;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * 计算字符串的具体数字变化
 */
public class DoubleTypeEvaluator implements TypeEvaluator {
    public DoubleTypeEvaluator() {
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Doubles, or the cast fails.
        double startDouble = (double) startValue;
        double endDouble = (double) endValue;
        // Start 10, end 20 and fraction 0.25 give 10 + 10*0.25 = 12.5.
        return startDouble + (endDouble - startDouble) * fraction;
    }
}
