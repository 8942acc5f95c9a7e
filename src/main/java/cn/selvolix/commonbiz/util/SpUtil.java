package cn.selvolix.commonbiz.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.customlib.BaseApp;

/**
 * Shared preferences of the app. Plain keys live in one file; "user" keys are prefixed with the
 * logged-in user's id and "user corp" keys with the user id and the corp id, so each account (and
 * each account set) keeps its own values.
 */
public class SpUtil {
    private static final String SP_NAME = "sp_name_common";

    public static class Key {
        public static final String IS_AGREE_PROTOCOL = "key_is_agree_protocol";
        public static final String ACCOUNT_AMOUNT_SEE = "key_account_amount_see";
        public static final String LOGIN_AGREE_POLICY = "key_login_agree_policy";
        public static final String UP_DATE_LAST_TIME = "key_up_date_last_time";
        public static final String notifyDialogBtnType = "key_notify_dialog_btn_type";
        public static final String notifyDialogDate = "key_notify_dialog_date";
    }

    public static SharedPreferences getSp(String name) {
        return BaseApp.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "".
     */
    public static String getValue(String key) {
        return getSp(SP_NAME).getString(key, "");
    }

    public static void putKeyValue(String key, String value) {
        getSp(SP_NAME).edit().putString(key, value).apply();
    }

    public static String getUserValue(String key) {
        return getValue(userKey(key));
    }

    public static void putUserKeyValue(String key, String value) {
        putKeyValue(userKey(key), value);
    }

    public static String getUserCorpValue(String key) {
        return getValue(userCorpKey(key));
    }

    public static void putUserCorpKeyValue(String key, String value) {
        putKeyValue(userCorpKey(key), value);
    }

    private static String userKey(String key) {
        return UserInfo.getInstance().getUserId() + "_" + key;
    }

    private static String userCorpKey(String key) {
        UserInfo userInfo = UserInfo.getInstance();
        return userInfo.getUserId() + "_" + userInfo.getCorpId() + "_" + key;
    }
}
