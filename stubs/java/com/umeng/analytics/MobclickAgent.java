// Stand-in for Umeng analytics' MobclickAgent (inside com.umeng.umsdk:common, left out: see
// com.umeng.commonsdk.UMConfigure). Events and errors go to the local log only; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static PageMode pageMode = PageMode.AUTO;

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void reportError(Context context, Throwable error) {
        Log.w(TAG, "reportError", error);
    }

    public static void reportError(Context context, String error) {
        Log.w(TAG, "reportError: " + error);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.i(TAG, "onEvent " + eventId + " " + attributes);
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
    }
}
