// Stand-in for Umeng common SDK's UMConfigure (com.umeng.umsdk:common). The served AAR's classes
// carry no stack map frames and fail JVM verification, and its analytics upload would leave this
// machine. This keeps the configuration locally and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    private static boolean logEnabled;
    private static boolean processEvent;
    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        log("preInit key=" + key + " channel=" + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = true;
        log("init key=" + key + " channel=" + channelName + " deviceType=" + deviceType);
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /** The device gives no OAID here: the listener is told with null, on the main thread. */
    public static void getOaid(Context context, final OnGetOaidListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOaid(null);
            }
        });
    }

    static void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }
}
