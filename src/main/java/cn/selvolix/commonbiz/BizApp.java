/*
 * Holds two lazily built, app-wide Qiniu upload managers, one bound to a single fixed upload host
 * and one using accelerated uploads with automatic zone lookup. App startup runs the base setup,
 * then the debug URL cache, then the URL configuration.
 */
package cn.selvolix.commonbiz;

import cn.selvolix.commonbiz.util.DebugUtil;
import cn.selvolix.commonbiz.util.UrlConfig;
import cn.selvolix.customlib.BaseApp;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public abstract class BizApp extends BaseApp {
    private static UploadManager mUploadManager;
    private static UploadManager mUploadSpeedManager;

    public static UploadManager getUploadManager() {
        if (mUploadManager == null) {
//            设置请求区名称
            FixedZone z0 = new FixedZone(new String[]{"up-z0.qiniup.com"});
            // Every upload through this manager goes to that one host, with no region lookup.
            Configuration config = new Configuration.Builder().zone(z0).buildV2();
            mUploadManager = new UploadManager(config);
        }
        return mUploadManager;
    }


    public static UploadManager getSpeedUploadManager() {
        if (mUploadSpeedManager == null) {
//            设置为全球加速
            Configuration config = new Configuration.Builder().accelerateUploading(true).zone(new AutoZone()).buildV2();
            mUploadSpeedManager = new UploadManager(config);
        }
        return mUploadSpeedManager;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the base setup and before initUrl.
        DebugUtil.INSTANCE.getCacheUrl();
        UrlConfig.INSTANCE.initUrl();
    }
}
