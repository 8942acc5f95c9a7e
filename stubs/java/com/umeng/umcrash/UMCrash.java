// Stand-in for Umeng APM's UMCrash (com.umeng.umsdk:apm, left out: it needs Umeng common, whose
// classes fail JVM verification, and native crash libraries). It keeps the switches and the crash
// callbacks; a Java crash is logged with the callbacks' extra info, and nothing is sent.
package com.umeng.umcrash;

import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMCrash {
    private static final String TAG = "UMCrash";
    private static final Bundle config = new Bundle();
    private static final List<UMCrashCallback> callbacks = new CopyOnWriteArrayList<>();
    private static boolean handlerInstalled;

    public static synchronized void initConfig(Bundle bundle) {
        config.putAll(bundle);
        if (config.getBoolean("enableJavaLog", false) && !handlerInstalled) {
            handlerInstalled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable error) {
                    StringBuilder extra = new StringBuilder();
                    for (UMCrashCallback callback : callbacks) {
                        extra.append(callback.onCallback()).append('\n');
                    }
                    Log.e(TAG, "java crash, extra: " + extra, error);
                    if (previous != null) {
                        previous.uncaughtException(thread, error);
                    }
                }
            });
        }
    }

    public static void registerUMCrashCallback(UMCrashCallback callback) {
        callbacks.add(callback);
    }
}
