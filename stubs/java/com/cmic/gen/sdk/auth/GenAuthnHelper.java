// Stand-in for China Mobile's one-tap login SDK (com.cmic.gen.sdk, not served). A sign-in service:
// this device has no SIM to authenticate, so loginAuth answers that one-tap login is unavailable
// (result code 200010) and no token is ever given.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    public static final String CODE_NO_SIM = "200010";
    private static GenAuthnHelper instance;
    private GenAuthThemeConfig themeConfig;

    private GenAuthnHelper() {
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper();
        }
        return instance;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        themeConfig = config;
    }

    /** No SIM card: operator and network type are both unknown ("0"). */
    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("operatortype", "0");
            result.put("networktype", "0");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public void loginAuth(String appId, String appKey, final GenTokenListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", CODE_NO_SIM);
            result.put("authTypeDes", "one-tap login is not available on this device");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(0, result);
            }
        });
    }

    public void quitAuthActivity() {
        // loginAuth never opens the auth page here, so there is none to close.
    }
}
