/*
 * Configures the CrashReport SDK and forwards handled errors and user data to it. init sets the
 * enable flag, starts the SDK, then tags the device id, the brand and model text, and the
 * meta-data channel.
 */
package cn.selvolix.customlib.util.apm;

import android.content.Context;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.SystemUtil;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyUtil {
    public static void init(Context app, String deviceId) {
        // Reporting is on only outside debug builds; the debug flag itself is passed as the SDK
        // debug and development-device arguments.
        CrashReport.enableBugly(!AppUtil.isDebug());
        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", AppUtil.isDebug());
        CrashReport.setIsDevelopmentDevice(app, AppUtil.isDebug());
        CrashReport.setDeviceId(app, deviceId);
        CrashReport.setDeviceModel(app, getSystemInfo());
        CrashReport.setAppChannel(app, AppUtil.getMetaDataChannel(BaseApp.getContext()));
    }

    public static void test() {
        CrashReport.testJavaCrash();
    }

    protected static void postCatchedException(String errorMsg) {
        // The Throwable is created here, so its stack trace points into this helper, not at the
        // caller.
        CrashReport.postCatchedException(new Throwable(errorMsg));
    }

    protected static void postCatchedException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    public static void setUserData(Context context, Map<String, String> map) {
        // A null map is ignored; otherwise each entry is sent as one user-data pair.
        if (map == null) {
            return;
        }
        for (String key : map.keySet()) {
            CrashReport.putUserData(context, key, map.get(key));
        }
    }

    private static String getSystemInfo() {
        return "手机产商：" + SystemUtil.getDeviceBrand() + "\n手机型号：" + SystemUtil.getPhoneModel();
    }
}
