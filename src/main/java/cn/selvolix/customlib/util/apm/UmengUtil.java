/*
 * Wires up the analytics, push, share and crash modules. umengPreInit registers the app key and
 * meta-data channel; umengInit applies crash-log switches, the store strategy, push setup and the
 * full SDK start. Later calls report errors, events and process kill. Device identifiers arrive
 * asynchronously through the OAID listener and are stored in ImeiHelper.
 */
package cn.selvolix.customlib.util.apm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.support.appStore.AppStoreStrategyFactory;
import cn.selvolix.customlib.support.manager.ExecutorManager;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.ShareUtil;
import cn.selvolix.customlib.util.SingleUtil;

import com.orhanobut.logger.Logger;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.message.PushAgent;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.io.Serializable;
import java.util.HashMap;

public class UmengUtil {
    private static final String TAG = UmengUtil.class.getName();
    /**
     * UmengKey
     */
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * 消息推送secret
     */
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Uses the same APP_KEY and meta-data channel as umengInit, so both calls present one app
     * identity.
     */
    public static void umengPreInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, AppUtil.getMetaDataChannel(context));
    }

    public static void umengInit(final Context context) {
        // 初始化APM
        initSwitchAPM();
        // 应用市场上架设置
        AppStoreStrategyFactory.getStrategy(AppUtil.getMetaDataChannel(context)).setPullUpState(context);
        // PushAgent.setup gets the same key and secret as UMConfigure.init below; the crash
        // switches have already been applied by initSwitchAPM above.
        PushAgent.setup(context, APP_KEY, MESSAGE_SECRET);
        //初始化点友盟SDK
        UMConfigure.init(context.getApplicationContext(), APP_KEY, AppUtil.getMetaDataChannel(context),
                UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 初始化友盟分享
        ShareUtil.init(context);

        UMConfigure.setProcessEvent(true);
        // The listener may run after umengInit returns, so ImeiHelper's device id and OAID stay
        // unset until then; the one OAID value is stored as both.
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Log.e(TAG, "onGetOaid: " + oaid);
                ImeiHelper.setDeviceId(oaid);
                ImeiHelper.setOaid(oaid);
            }
        });
    }

    /**
     * APM初始化
     */
    private static void initSwitchAPM() {
        Bundle bundle = new Bundle();
        // Java crash logging is on only outside debug builds, while the other five switches are
        // always on.
        bundle.putBoolean("enableJavaLog", !AppUtil.isDebug());
        bundle.putBoolean("enableNativeLog", true);
        bundle.putBoolean("enableANRLog", true);
        bundle.putBoolean("enablePaLog", true);
        bundle.putBoolean("enableLaunchLog", true);
        bundle.putBoolean("enableMemLog", true);
        UMCrash.initConfig(bundle);
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    protected static void reportError(Context context, Throwable e) {
        MobclickAgent.reportError(context.getApplicationContext(), e);
    }

    protected static void reportError(Context context, String e) {
        MobclickAgent.reportError(context.getApplicationContext(), e);
    }

    /**
     * String and Throwable arguments bind to the overloads above, so only other types reach this
     * one; objects that are not Serializable are dropped without any report.
     */
    protected static void reportError(final Context context, final Object obj){
        if (obj instanceof Serializable) {
            // Gson serialisation and the report run on the shared executor, off the caller's
            // thread; the passed context is held until the task runs.
            ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.reportError(context.getApplicationContext(), SingleUtil.Companion.getGson().toJson(obj));
                }
            });
        }
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 注册崩溃回调，附带自定义信息
     */
    public static void registerUMCrashCallback(final String extraInfo) {
        // String concatenation turns a null extraInfo into "null" for the log line.
        Logger.t(TAG).e("registerUMCrashCallback", "" + extraInfo);
        Bundle bundle = new Bundle();
        bundle.putBoolean("mCallNativeDefaultHandler", true);
        // 更新自定义信息
        CrashApi crashApi = CrashApi.getInstance();
        // When CrashApi has no instance the custom-info update is skipped, but the callback below
        // is still registered.
        if (crashApi != null) {
            crashApi.updateCustomInfo(bundle);
        }
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                // Null or empty extra info is reported as the literal "empty".
                return TextUtils.isEmpty(extraInfo) ? "empty" : extraInfo;
            }
        });
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context.getApplicationContext());
    }
}
