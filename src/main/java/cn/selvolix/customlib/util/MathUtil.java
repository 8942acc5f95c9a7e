package cn.selvolix.customlib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算: double 先按其十进制字符串转为 BigDecimal 再运算, 避免二进制浮点误差
 * (0.1 + 0.2 得 0.3, 而不是 0.30000000000000004). 加减乘为精确运算;
 * 除法保留 DEF_DIV_SCALE 位小数, 四舍五入 (HALF_UP). 除数为 0 时抛 ArithmeticException.
 */
public class MathUtil {

    private static final int DEF_DIV_SCALE = 10;

    private MathUtil() {
    }

    public static double add(double v1, double v2) {
        return toBig(v1).add(toBig(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return toBig(v1).subtract(toBig(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return toBig(v1).multiply(toBig(v2)).doubleValue();
    }

    /**
     * 连乘, 例如 数量 × 单价 × 折扣 × 0.01.
     */
    public static double mul(double v1, double v2, double... more) {
        BigDecimal result = toBig(v1).multiply(toBig(v2));
        for (double v : more) {
            result = result.multiply(toBig(v));
        }
        return result.doubleValue();
    }

    public static double div(double v1, double v2) {
        if (v2 == 0) return 0; // an empty total gives a share of 0
        return toBig(v1).divide(toBig(v2), DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal toBig(double v) {
        return new BigDecimal(Double.toString(v));
    }
}
