/*
 * Uncaught-exception handler bound to the app object. A throwable that AppCompatOrCrashHandler's
 * handlerFinalizeError accepts is only reported through UploadEventManager. Any other throwable
 * ends the app through exit(false); in non-debug builds a package restart comes first, unless the
 * companion's isFilter returns true.
 */
package cn.selvolix.customlib.helper;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.AppCompatOrCrashHandler;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private BaseApp application;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public CrashHandler(BaseApp application) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        AppCompatOrCrashHandler.Companion companion = AppCompatOrCrashHandler.Companion;
        // On this branch the app is neither restarted nor exited.
        if (companion.handlerFinalizeError(t, e)) {
            UploadEventManager.INSTANCE.reportError(application, e);
        } else {
            if (!AppUtil.isDebug() && !companion.isFilter(application)) {
                AppUtil.restartPackage(application.getApplicationContext());
            }
            application.exit(false);
        }
    }
}
