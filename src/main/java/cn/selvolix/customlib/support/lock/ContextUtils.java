/*
 * Static holder for a Context that is set through init and read by the lock code.
 */
package cn.selvolix.customlib.support.lock;

import android.content.Context;

/**
 * 保存应用级 Context, 供锁屏相关的存储使用.
 */
public class ContextUtils {

    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept when there is one, so the static field does not hold an
        // Activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
