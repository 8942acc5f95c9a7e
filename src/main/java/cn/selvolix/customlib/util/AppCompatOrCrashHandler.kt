/*
 * Static helpers for handling crashes and setting up each device. isFilter and
 * handlerFinalizeError decide whether an uncaught exception needs special handling. The other
 * methods set a WebView data directory for each process, fix screen orientation and unwrap a
 * Context.
 */
package cn.selvolix.customlib.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.os.Build
import android.webkit.WebView

import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.annotation.CrashActivityFilter

import java.util.concurrent.TimeoutException

/**
 *desc: 做某些系统的兼容处理或在 Crash 发生时不进行退出等逻辑判断处理
 */
class AppCompatOrCrashHandler {
    companion object {
        /**
         *  判断当前 Activity 是否添加了注解来决定是否忽略后续对未被捕获异常的处理逻辑
         */
        fun isFilter(application: BaseApp): Boolean {
            // Only the top of the stack is checked, and an empty stack or a top activity without
            // the annotation gives false.
            if (!application.activityStack.isEmpty()) {
                val activityClz: Class<*> = application.activityStack.peek().javaClass
                if (activityClz.isAnnotationPresent(CrashActivityFilter::class.java)) {
                    val annotation = activityClz.getAnnotation(
                            CrashActivityFilter::class.java
                    )
                    if (annotation != null) {
                        // 判断当前 Activity 是否将 filter 值设置为 true
                        return annotation.filter
                    }
                }
            }
            return false
        }


         fun handlerFinalizeError(t: Thread, e: Throwable): Boolean {
            // Both conditions must hold, so a TimeoutException on any other thread gives false.
            return e is TimeoutException && "FinalizerWatchdogDaemon" == t.name
        }

         fun webViewSetPath(context: Context, agreePrivacy: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                var processName = SystemUtil.getProcessName(context, agreePrivacy)
                val packageName = AppUtil.getPackageName(context)
                // From Android P, WebView cannot share one data directory across processes. So
                // each process other than the main one, whose name equals the package name, gets
                // its own process name as a suffix.
                if (packageName != processName) { //判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }


        /**
         * Android 8.0 版本时不限定方向，其余版本设置为竖屏
         */
         fun addRequestedOrientation(activity: Activity) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }


        /**
         * 如果是 Activity 或不是 ContextWrapper 则直接返回; 否则返回其 baseContext
         */
         fun unwrapContext(context: Context): Context {
            var context = context
            // Only one layer is removed, so a baseContext that is itself a ContextWrapper comes
            // back still wrapped.
            if (context !is Activity && context is ContextWrapper) {
                context = context.baseContext
            }
            return context
        }

    }

}
