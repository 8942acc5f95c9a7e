/*
 * Picks one app store strategy from a key and caches it.
 */
package cn.selvolix.customlib.support.appStore;

public class AppStoreStrategyFactory {
    private static AppStoreStrategy storeStrategy;

    public static AppStoreStrategy getStrategy(String key) {
        // Only the first call chooses. Later calls return the cached strategy whatever key they
        // pass. A null key becomes "null" and gets the default.
        if (storeStrategy == null) {
            switch (String.valueOf(key)) {
                case "mi":
                    storeStrategy = new MiAppStoreStrategy();
                    break;
                case "hw":
                    storeStrategy = new HwAppStoreStrategy();
                    break;
                default:
                    storeStrategy = new DefaultAppStoreStrategy();
            }
        }
        return storeStrategy;
    }
}
