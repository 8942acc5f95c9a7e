package cn.selvolix.customlib.util.apm

import android.content.Context

object UploadEventManager {

    //埋点抛异常
    fun reportError(context: Context?, e: Throwable?) {
        // Sends the same error to both Umeng and Bugly; Umeng is skipped when the context is null.
        if (context != null) {
            UmengUtil.reportError(context.applicationContext, e)
        }
        BuglyUtil.postCatchedException(e)
    }

    //埋点抛异常
    fun reportError(context: Context, e: String?) {
        UmengUtil.reportError(context.applicationContext, e)
        BuglyUtil.postCatchedException(e)
    }
}
