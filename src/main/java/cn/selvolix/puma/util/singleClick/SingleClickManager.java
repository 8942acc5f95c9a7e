/*
 * A non-instantiable holder for a package-visible static click interval. setClickInterval stores
 * any int, including zero or negative values.
 */
package cn.selvolix.puma.util.singleClick;

public class SingleClickManager {
    // 避免实例化对象
    private SingleClickManager() {
    }

    static int clickInterval = 500;

    public static void setClickInterval(int duration) {
        SingleClickManager.clickInterval = duration;
    }
}
