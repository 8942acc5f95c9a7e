/*
 * Shares a title, description and link as plain text through the system chooser. init stores an
 * application context that share2 falls back on when the caller passes none; the singleton holds
 * no per-share state.
 */
package cn.selvolix.customlib.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.selvolix.customlib.helper.PermissionHelperV2;

/**
 * 分享: 用系统的分享面板把标题、描述和链接分享出去.
 * init 在应用启动时调用一次; share2 的 path (小程序页面路径) 附在链接后, 便于接收方打开.
 */
public class ShareUtil {

    private static Context sContext;
    private static ShareUtil sInstance;

    private ShareUtil() {
    }

    public static void init(Context context) {
        // Keeps the application context so the stored reference does not hold on to an Activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ShareUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ShareUtil();
        }
        return sInstance;
    }

    /**
     * @param helperV2 调用方的权限帮助类 (分享文字不需要权限)
     * @param title    标题
     * @param desc     描述
     * @param url      链接
     * @param path     页面路径, 可为空
     */
    public void share2(Context context, PermissionHelperV2 helperV2, String title, String desc, String url, String path) {
        StringBuilder text = new StringBuilder();
        text.append(title);
        if (!TextUtils.isEmpty(desc)) {
            text.append('\n').append(desc);
        }
        if (!TextUtils.isEmpty(url)) {
            text.append('\n').append(url);
            if (!TextUtils.isEmpty(path)) {
                // A link already holding "?" gets "&path=..." appended, otherwise "?path=...";
                // path is added as given, and only when a link is present.
                text.append(url.contains("?") ? '&' : '?').append("path=").append(path);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // A null context uses the one stored by init, so init must run first for that case.
        Context ctx = context != null ? context : sContext;
        Intent chooser = Intent.createChooser(intent, title);
        if (ctx == sContext) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }
}
