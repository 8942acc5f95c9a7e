/*
 * Limits how often the app asks SophixManager for a new hot patch and restarts the process once a
 * patch is flagged. Both use the SharedPreferences file named by HOT_SP_FILE. queryAndLoadNewPatch
 * runs only outside debug builds and while today's counter is below 4. It raises that counter
 * before issuing the query. checkNewPatch reads the has_new_patch flag, clears it, then kills the
 * process.
 */
package cn.selvolix.customlib.util;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.taobao.sophix.SophixManager;

public class HotFixUtil {
    public static final String HOT_SP_FILE = "puma_sp_hot";//热补丁相关的sp文件名

    /**
     * 从服务器查询并加载补丁包
     *
     * @param context
     */
    public static void queryAndLoadNewPatch(Context context) {
        // Because of the short-circuit, debug builds never read the counter or log it.
        if (!AppUtil.isDebug() && isQueryAndLoadNewPatch(context)) {//非调试环境
            // The attempt is counted before the query is sent, so it uses up one of the day's four
            // slots whatever the query's outcome.
            setQueryAndLoadNewPatch(context);//计数+1
            SophixManager.getInstance().queryAndLoadNewPatch();
        }
    }

    public static void killProcessSafely() {
        SophixManager.getInstance().killProcessSafely();
    }

    /**
     * 首页检查是否有补丁包，有杀死进程
     *
     * @param context
     */
    public static void checkNewPatch(Context context) {
        if (hasNewPatch(context)) {
            // commit writes synchronously, so the cleared flag is on disk before the process dies;
            // an asynchronous apply could be lost and the next launch would kill the process
            // again.
            context.getSharedPreferences(HOT_SP_FILE, Context.MODE_PRIVATE)
                    .edit().putBoolean("has_new_patch", false).commit();
            killProcessSafely();
        }
    }

    /**
     * 是否有新的补丁包
     *
     * @param context
     * @return
     */
    private static boolean hasNewPatch(Context context) {
        return context.getSharedPreferences(HOT_SP_FILE, Context.MODE_PRIVATE)
                .getBoolean("has_new_patch", false);
    }

    /**
     * 是否去服务器获取补丁
     * 每天最多查询4次
     *
     * @param context
     * @return
     */
    private static boolean isQueryAndLoadNewPatch(Context context) {
        // The key starts with today's date, so each new day reads a fresh count of 0.
        String queryNumKey = DateUtil.getToday() + "get_patch_num";
        int queryNum = context.getSharedPreferences(HOT_SP_FILE, Context.MODE_PRIVATE).getInt(queryNumKey, 0);
        Logger.d("Sophix——热更新查询次数:" + queryNum);
        // Counts 0 to 3 allow a query; on the fifth call of a day the stored count is 4 and this
        // returns false.
        return queryNum < 4;
    }

    /**
     * 计数器+1
     *
     * @param context
     */
    private static void setQueryAndLoadNewPatch(Context context) {
        String queryNumKey = DateUtil.getToday() + "get_patch_num";
        int nextQueryNum = context.getSharedPreferences(HOT_SP_FILE, Context.MODE_PRIVATE).getInt(queryNumKey, 0) + 1;
        context.getSharedPreferences(HOT_SP_FILE, Context.MODE_PRIVATE).edit().putInt(queryNumKey, nextQueryNum).apply();
    }
}
