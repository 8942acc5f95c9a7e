// Stand-in for Umeng APM's crash callback (see com.umeng.umcrash.UMCrash): extra info for a crash.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
