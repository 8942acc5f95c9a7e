/*
 * Obtains the OAID through the mdid SDK and hands it to an AppIdsUpdater callback. getDeviceIds
 * loads the asset certificate until one load succeeds, sets a 5 * 1000 global timeout, and starts
 * the SDK with this object as its IIdentifierListener. The SDK's result code decides whether
 * onSupport runs here, with a freshly created IdSupplierImpl, or is left to the listener passed to
 * InitSdk. onSupport logs the support and limit flags and forwards only the OAID string. Each SDK
 * call is wrapped so that a thrown Error is printed instead of propagated.
 */
package cn.selvolix.customlib.helper;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MiitHelper implements IIdentifierListener {

    /**
     * Becomes true only after InitCert succeeds, so a failed or thrown certificate setup is
     * retried on the next getDeviceIds call.
     */
    private boolean isCertInit = false;
    // 开启此开关以获取logcat信息
    public boolean isSDKLogOn = false;
    /**
     * Receives the OAID from onSupport; when it is null, onSupport logs and drops the result.
     */
    private AppIdsUpdater appIdsUpdater;

    public final static String ASSET_FILE_NAME_CERT = "cn.selvolix.puma.cert.pem";
    public final static String TAG = "oaid";

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        Logger.t(TAG).d("SDK version：" + MdidSdkHelper.SDK_VERSION_CODE);
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * OAID 回调监听
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    /**
     * Requests only the OAID; the VAID and AAID flags are off.
     */
    public void getDeviceIds(Context cxt) {
        getDeviceIds(cxt, true, false, false);
    }

    public void getDeviceIds(Context cxt, boolean getOAID, boolean getVAID, boolean getAAID) {
        if (!isCertInit) {
            try {
                isCertInit = MdidSdkHelper.InitCert(cxt, loadPemFromAssetFile(cxt, ASSET_FILE_NAME_CERT));
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        try {
            MdidSdkHelper.setGlobalTimeout(5 * 1000);
        } catch (Error e) {
            e.printStackTrace();
        }

        // 初始化
        int errCode = 0;
        try {
            // If InitSdk throws, errCode stays 0 and lands in the unknown-code branch, which only
            // logs, so the updater is not called.
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, getOAID, getVAID, getAAID, this);
        } catch (Error e) {
            e.printStackTrace();
        }
        // For the failure codes (invalid certificate, unsupported device or manufacturer, config
        // load error, SDK call error), onSupport is called directly with this new supplier so the
        // updater still gets a value; the asynchronous and synchronous codes only log.
        IdSupplierImpl impl = new IdSupplierImpl();
        if (errCode == 1008616) {
            Logger.t(TAG).e("证书未初始化或证书无效");
            onSupport(impl);
        } else if (errCode == 1008612) {
            Logger.t(TAG).e("不支持的设备");
            onSupport(impl);
        } else if (errCode == 1008613) {
            Logger.t(TAG).e("加载配置文件出错");
            onSupport(impl);
        } else if (errCode == 1008615) {
            Logger.t(TAG).e("sdk调用出错");
            onSupport(impl);
        } else if (errCode == 1008614) {
            Logger.t(TAG).e("获取接口是异步的");
        } else if (errCode == 1008611) {
            Logger.t(TAG).e("不支持的设备厂商");
            onSupport(impl);
        } else if (errCode == 1008610) {
            Logger.t(TAG).e("获取接口是同步的");
        } else {
            Logger.t(TAG).e("getDeviceIds: unknown code: " + errCode);
        }
    }

    /**
     * Reads the asset line by line with the platform default charset and appends '\n' after every
     * line, so a non-empty file always ends with a newline and CRLF endings become LF; returns an
     * empty string if the asset cannot be opened or read.
     */
    public static String loadPemFromAssetFile(Context context, String assetFileName) {
        try (InputStream is = context.getAssets().open(assetFileName);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Logger.t(TAG).e("loadPemFromAssetFile failed");
            return "";
        }
    }

    @Override
    public void onSupport(IdSupplier _supplier) {
        // Both guards log and return without calling the updater.
        if (_supplier == null) {
            Logger.t(TAG).e("onSupport: supplier is null");
            return;
        }
        if (appIdsUpdater == null) {
            Logger.t(TAG).e("onSupport: callbackListener is null");
            return;
        }
        // The support and limit flags are only logged; the updater receives the OAID string
        // exactly as the supplier returned it.
        boolean support = _supplier.isSupported();
        boolean limit = _supplier.isLimited();
        String oaid = _supplier.getOAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(support ? "true" : "false").append("\n");
        builder.append("limit: ").append(limit ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        String idsStr = builder.toString();
        Logger.t(TAG).d(idsStr);
        appIdsUpdater.OnIdsAvalid(oaid);
    }


}
