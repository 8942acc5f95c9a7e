// Stand-in for the native crash SDK inside Umeng APM (see com.umeng.umcrash.UMCrash). That SDK is
// never started here, so there is no instance: getInstance() answers null, as before its start.
package com.uc.crashsdk.export;

import android.os.Bundle;

public class CrashApi {
    private static CrashApi instance;
    private final Bundle customInfo = new Bundle();

    public static CrashApi getInstance() {
        return instance;
    }

    public void updateCustomInfo(Bundle info) {
        customInfo.putAll(info);
    }
}
