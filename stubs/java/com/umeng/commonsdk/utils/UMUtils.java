// Stand-in for Umeng common SDK's UMUtils (see com.umeng.commonsdk.UMConfigure): the main-process
// check, by comparing this process's name with the package name.
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class UMUtils {
    public static boolean isMainProgress(Context context) {
        String name = Application.getProcessName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    name = info.processName;
                    break;
                }
            }
        }
        return context.getPackageName().equals(name);
    }
}
