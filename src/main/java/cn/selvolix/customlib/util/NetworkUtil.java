/*
 * Reports whether the device lacks a connected default network, from ConnectivityManager's active
 * network info.
 */
package cn.selvolix.customlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态.
 */
public class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * 当前没有已连接的网络时为 true.
     */
    public static boolean noNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network.
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network.
        return info == null || !info.isConnected();
    }
}
