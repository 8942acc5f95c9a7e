package cn.selvolix.customlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

import cn.selvolix.customlib.BaseApp;

/**
 * 应用信息 (版本, 渠道, 进程) 与重启.
 */
public class AppUtil {

    /** 渠道号所在的 manifest meta-data 名. */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private AppUtil() {
    }

    /** 应用是否以 debuggable 方式构建. */
    public static boolean isDebug() {
        Context context = BaseApp.getContext();
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** manifest 中的渠道号; 没有时为 null. */
    public static String getMetaDataChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(CHANNEL_KEY);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 当前进程是否为主进程 (进程名等于包名). */
    public static boolean isMainProcess(Context context, boolean agreePrivacy) {
        return context.getPackageName().equals(processName(context, agreePrivacy));
    }

    /**
     * 当前进程名: API 28 起由系统直接给出; 更早的系统在同意隐私政策后查询运行中的进程,
     * 否则读 /proc/self/cmdline.
     */
    static String processName(Context context, boolean agreePrivacy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        if (agreePrivacy) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/self/cmdline"))) {
            String line = reader.readLine();
            return line == null ? null : line.trim().replace("\u0000", "");
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** 是否有 Activity 能处理该 intent. */
    public static boolean resolveActivity(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** 每个请求一个新的追踪 id (32 位十六进制). */
    public static String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 打开本应用的系统设置详情页 (权限设置). */
    public static Intent jumpPermissionIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** 以清空任务栈的方式重新打开应用的启动页, 然后结束当前进程. */
    public static void restartPackage(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
