// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly:crashreport). The served SDK loads
// under Robolectric but posts to android.bugly.qq.com; this keeps the settings and reports in the
// local log and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static boolean enabled = true;
    private static boolean initialized;
    private static final Map<String, String> userData = new LinkedHashMap<>();

    public static void enableBugly(boolean enable) {
        enabled = enable;
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
        initialized = enabled;
    }

    public static void setIsDevelopmentDevice(Context context, boolean development) {
        userData.put("developmentDevice", String.valueOf(development));
    }

    public static void setDeviceId(Context context, String deviceId) {
        userData.put("deviceId", deviceId);
    }

    public static void setDeviceModel(Context context, String model) {
        userData.put("deviceModel", model);
    }

    public static void setAppChannel(Context context, String channel) {
        userData.put("appChannel", channel);
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    /** As the SDK does: throws on the calling thread, to check that crashes are caught. */
    public static void testJavaCrash() {
        throw new RuntimeException("This Crash create for Test! You can go to Bugly see more detail!");
    }

    public static void postCatchedException(Throwable throwable) {
        if (initialized) {
            Log.w(TAG, "caught exception " + userData, throwable);
        }
    }
}
