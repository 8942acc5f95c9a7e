/*
 * Persists two device identifiers, under keys imei and oaid, in the private SharedPreferences file
 * oaid_sp, opened through BaseApp's context. Getters return an empty string when nothing is
 * stored. Setters log the value but store it only when it is non-empty, so null or empty input
 * never clears an earlier value.
 */
package cn.selvolix.customlib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.selvolix.customlib.BaseApp;

import com.orhanobut.logger.Logger;

public class ImeiHelper {
    public static String getDeviceId() {
        SharedPreferences sp = BaseApp.getContext().getSharedPreferences("oaid_sp", Context.MODE_PRIVATE);
        return sp.getString("imei", "");
    }

    public static void setDeviceId(String imei) {
        Logger.t("oaid").d("设置设备id：" + imei);
        if (!TextUtils.isEmpty(imei)) {
            SharedPreferences sp = BaseApp.getContext().getSharedPreferences("oaid_sp", Context.MODE_PRIVATE);
            // apply() writes to disk asynchronously, but the getter sees the new value at once.
            sp.edit().putString("imei", imei).apply();
        }
    }

    public static void setOaid(String oaid) {
        Logger.t("oaid").d("设置设备id：" + oaid);
        if (!TextUtils.isEmpty(oaid)) {
            SharedPreferences sp = BaseApp.getContext().getSharedPreferences("oaid_sp", Context.MODE_PRIVATE);
            sp.edit().putString("oaid", oaid).apply();
        }
    }

    public static String getOaid() {
        SharedPreferences sp = BaseApp.getContext().getSharedPreferences("oaid_sp", Context.MODE_PRIVATE);
        return sp.getString("oaid", "");
    }
}
