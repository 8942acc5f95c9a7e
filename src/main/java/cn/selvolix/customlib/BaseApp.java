/*
 * Base Application that sets up process-wide state and records live activities. onCreate first
 * stores the application context and instance in static fields. Then, only in the process AppUtil
 * reports as main, it loads a hot-fix patch when privacy is agreed, starts activity tracking,
 * installs the crash handler, sets the WebView path, initializes ARouter and the screen-lock
 * pattern, and calls the initInMainProcess hook. Other processes get only initInOtherProcess.
 * Subclasses supply isAgreePrivacy, which gates several of these steps, and getHandler() exposes
 * the static Handler that subscribers post callbacks through.
 */
package cn.selvolix.customlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.selvolix.customlib.helper.CrashHandler;
import cn.selvolix.customlib.support.lock.ContextUtils;
import cn.selvolix.customlib.support.lock.SPManager;
import cn.selvolix.customlib.support.manager.ExecutorManager;
import cn.selvolix.customlib.util.AppCompatOrCrashHandler;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.HotFixUtil;
import cn.selvolix.customlib.util.apm.UmengUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Stack;

public abstract class BaseApp extends Application {

    /**
     * Created in the static initializer, so it is bound to the Looper of the thread that first
     * initializes this class.
     */
    protected static Handler mHandler = new Handler();
    protected static BaseApp mApp;
    /**
     * Returned as-is by getUserWalkStep, so every caller appends to this one shared buffer.
     */
    protected static StringBuilder mUserWalkStep = new StringBuilder();
    protected static Context sContext;

    protected Stack<Activity> mList;
    /**
     * Number of started but not yet stopped activities: starting A then B gives 2, and stopping A
     * leaves 1.
     */
    private int appCount;

    public static StringBuilder getUserWalkStep() {
        return mUserWalkStep;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        mApp = this;

        // isAgreePrivacy() is called again at each use in this method rather than read once and
        // cached.
        if (AppUtil.isMainProcess(sContext, isAgreePrivacy())) {
            if (isAgreePrivacy()){
                HotFixUtil.queryAndLoadNewPatch(this);
            }
            // mList exists only after this call, which happens only in the main-process branch;
            // addActivity, removeActivity, getActivityStack and exit rely on it.
            initActivityList();
            initCrashHandler();

            webViewSetPath(this);

            initRouter();
            screenLock();
            initInMainProcess();
        } else {
            initInOtherProcess();
        }
    }

    private void screenLock() {
        ContextUtils.init(sContext);
        // ContextUtils is set up synchronously, but the pattern setup runs on the pool, so it may
        // still be in progress after onCreate returns.
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {

                SPManager.getInstance().initPattern();
            }
        });
    }


    private void initRouter() {
        ARouter.openLog();     // 打印日志，须在init之前调用
        ARouter.init(this);
    }

    private void initActivityList() {
        mList = new Stack<>();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Activities are appended on creation, and remove on destroy drops the first equal
                // entry, so the stack holds created, not yet destroyed activities in creation
                // order.
                mList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                appCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mList.remove(activity);
            }
        });
    }

    private void initCrashHandler() {
        CrashHandler crashHandler = new CrashHandler(this);
        // Becomes the handler for uncaught exceptions on every thread that has no handler of its
        // own.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    protected void initInMainProcess() {

    }

    protected void initInOtherProcess() {

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * webview文件夹的设置
     */
    public void webViewSetPath(Context context) {
        AppCompatOrCrashHandler.Companion.webViewSetPath(context, isAgreePrivacy());
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static synchronized BaseApp getInstance() {
        return mApp;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mList.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        return mList;
    }

    public int getAppCount() {
        return appCount;
    }

    /**
     * Finishes each non-null tracked activity. With isSystem false it then reports the kill to
     * UmengUtil and ends the VM with System.exit(0); with isSystem true the finally block only
     * clears the list.
     */
    public void exit(boolean isSystem) {
        try {
            for (Activity activity : mList
                    ) {
                if (activity != null) {
                    activity.finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!isSystem) {
                UmengUtil.onKillProcess(sContext);
                System.exit(0);
                HotFixUtil.killProcessSafely();
            }
            mList.clear();
        }
    }

    /**
     * Consulted by onCreate for the process check, the hot-fix load and the WebView path setup.
     */
    public abstract boolean isAgreePrivacy();
}
