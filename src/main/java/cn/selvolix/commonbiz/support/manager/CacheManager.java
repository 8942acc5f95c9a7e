/*
 * Keeps per-API response caches as serialized files, plus a staleness flag for each API in
 * SharedPreferences, alongside the stored user info. An API code is normalised by turning "/" into
 * "_". The set that contains the key decides both the cache file path and the preferences file: a
 * scope named from the user, corp and branch ids, or a shared scope. getData reads a cache only on
 * FIRST_IN, only for registered codes and only while the code is flagged not past. dealData writes
 * caches on first load or refresh, and flags listed codes past after an operation. dealModeVersion
 * and checkCacheVersion mark data stale when server model versions or the app version go up.
 */
package cn.selvolix.commonbiz.support.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.ModelVer;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.commonbiz.util.web.interceptor.TokenInterceptor;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AppUtil;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;

public class CacheManager {
    private static final String TAG = CacheManager.class.getName();
    /**
     * The two status values stored for each API key. PAST means the cached copy must not be used.
     * A key with no stored status also reads as PAST.
     */
    public static final int API_STATUS_PAST = 0;
    public static final int API_STATUS_NOT_PAST = 1;
    /**
     * Lazily created singleton, see getInstance.
     */
    private static CacheManager mCacheManager;

    /**
     * 跟用户和公司相关的接口
     */
    public static final HashSet<String> USER_COMPANY_API_CODE_SET = new HashSet<>();

    /**
     * 跟用户和公司无关的接口
     */
    public static final HashSet<String> NO_USER_COMPANY_API_CODE_SET = new HashSet<>();

    /**
     * 功能资源Map
     */
    public static final HashMap<String, String> sFuncRescsMap = new HashMap<>();


    private CacheManager() {
    }

    /**
     * The check is repeated inside the lock, which is held on NetManager.class, so two threads
     * that both saw null cannot each create an instance.
     */
    public static CacheManager getInstance() {//双重检查加锁
        if (mCacheManager == null) {
            synchronized (NetManager.class) {
                if (mCacheManager == null) {
                    mCacheManager = new CacheManager();
                }
            }
        }
        return mCacheManager;
    }

    private static String getApiCodeSetKey(String apiCode) {
        // For example, "/global/countryCodes" becomes "_global_countryCodes". A null code throws
        // NullPointerException.
        return apiCode.replace("/", "_");
    }

    public boolean saveUserInfo(UserInfo userInfo) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(Constants.SP_USER_INFO, Context.MODE_PRIVATE);
        // The whole object is stored as one JSON string. commit writes synchronously and returns
        // whether the write succeeded.
        return sharedPreferences.edit().putString(Constants.SP_USER_INFO, new Gson().toJson(userInfo)).commit();
    }

    public UserInfo loadUserInfo() {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(Constants.SP_USER_INFO, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(Constants.SP_USER_INFO, "");
        // When nothing is stored, Gson receives an empty string and returns null, so callers must
        // handle a null result.
        return new Gson().fromJson(data, UserInfo.class);
    }

    public boolean isUserInfoInit() {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(Constants.SP_USER_INFO, Context.MODE_PRIVATE);
        UserInfo userInfo = loadUserInfo();
        // Requires the key to be present, the JSON to parse, and the user id to be non-empty.
        return sharedPreferences.contains(Constants.SP_USER_INFO) && userInfo != null && !TextUtils.isEmpty(userInfo.getuUserId());
    }

    /**
     * Uses reflection to compare each non-null Integer field of ModelVer with the value stored
     * under the field's name. If the field was never stored, or the new value is higher, the
     * mapped API code is flagged past and the new value is saved. For example, stored currencyVer
     * 3 and incoming 4 flags "_global_countryCodes" past and stores 4. Incoming 3 changes nothing.
     */
    public void dealModeVersion(ModelVer modeVer) {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(Constants.SP_MODEL_VERSION, Context.MODE_PRIVATE);
        Field[] fields = ModelVer.class.getDeclaredFields();
        for (Field f : fields) {
            boolean flag = f.isAccessible();
            f.setAccessible(true);
            try {
                Object object = f.get(modeVer);
                if (object != null && object instanceof Integer) {
                    int version = Integer.parseInt(object.toString());
                    f.setAccessible(flag);
                    String name = f.getName();
                    if (!sharedPreferences.contains(name) || version > sharedPreferences.getInt(name, 0)) {
                        String apiCode = getApiCodeFromFieldName(name);
                        // Fields with no mapping give a null code, which setApiCodeStatus ignores,
                        // but their version is still saved.
                        setApiCodeStatus(apiCode, API_STATUS_PAST);
                        sharedPreferences.edit().putInt(name, version).apply();
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getApiCodeFromFieldName(String fieldName) {
        if (TextUtils.isEmpty(fieldName)) {
            fieldName = "";
        }
        // Both known field names map to the same code. A switch on a null string would throw,
        // which is why null is replaced with an empty string above.
        switch (fieldName) {
            case "currencyVer":
                return getApiCodeSetKey("/global/countryCodes");
            case "countryCodeVer":
                return getApiCodeSetKey("/global/countryCodes");
            default:
                return null;
        }
    }

    /**
     * Flags every user/company code past in the current user's scope file, the same file that
     * getApiCodeSpKey selects for those codes.
     */
    public void initData() {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(getUserCompanySpKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        for (String apiCode : USER_COMPANY_API_CODE_SET) {
            edit.putInt(apiCode, API_STATUS_PAST);
        }
        edit.apply();
    }

    /**
     * Does nothing for empty or unregistered codes. The status is written to the file chosen by
     * getApiCodeSpKey, which is where apiCodeIsPast reads it, so the code must already be in
     * normalised form.
     */
    public void setApiCodeStatus(String apiCode, int status) {
        if (!TextUtils.isEmpty(apiCode) && (USER_COMPANY_API_CODE_SET.contains(apiCode) || NO_USER_COMPANY_API_CODE_SET.contains(apiCode))) {
            SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(getApiCodeSpKey(apiCode), Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt(apiCode, status).apply();
        }
    }

    public boolean apiCodeIsPast(String apiCode) {
        if (TextUtils.isEmpty(apiCode)) {
            return true;
        } else {
            SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(getApiCodeSpKey(apiCode), Context.MODE_PRIVATE);
            // A missing entry defaults to PAST, so a code that was never cached counts as stale.
            return sharedPreferences.getInt(apiCode, API_STATUS_PAST) == API_STATUS_PAST;
        }
    }

    /**
     * Reads back the object that setCache serialized at the same path. clazz only fixes the return
     * type, because the cast is unchecked and a mismatch fails later in the caller. Any read or
     * deserialisation error returns null.
     */
    public <T> T readFromCache(String apiCode, Class<T> clazz) {
        File file = new File(getCachePath(apiCode));
        if (!file.exists()) {
            return null;
        } else {
            ObjectInputStream ois = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                return (T) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the ObjectInputStream also closes the file stream under it. The file
                // stream is closed directly only when the ObjectInputStream constructor failed.
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Serializes returnData, which must be Serializable, otherwise the write throws and false is
     * returned. The code is flagged not past only after writeObject succeeds.
     */
    public <T> boolean setCache(String apiCode, T returnData) {
        File file = new File(getCachePath(apiCode));
        // Creates any missing parent directories before opening the file for writing.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(returnData);
            setApiCodeStatus(apiCode, API_STATUS_NOT_PAST);
            Logger.t(TAG).d("缓存保存成功_" + getCachePath(apiCode));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public void removeCache(String apiCode) {
        File file = new File(getCachePath(apiCode));
        if (file.exists()) {
            // The return value of delete is not checked here, unlike in clearCacheData, which logs
            // the name on success.
            file.delete();
        }
    }

    public void clearCacheData(String cacheName) {
        File file = new File(getCachePath(cacheName));
        if (file.exists()) {
            if (file.delete()) {
                Logger.i(cacheName);
            }
        }
    }

    /**
     * Builds the path as files dir + "/cache_data_" + scope key + normalised key. For user u1,
     * corp c2, branch b3 and the registered user code "/global/countryCodes", that gives
     * .../cache_data_u1_c2_b3_global_countryCodes. Normalising an already normalised key changes
     * nothing, so the raw and key forms map to the same file. Unregistered codes fall under the
     * user scope.
     */
    public String getCachePath(String apiCode) {
        String key = getApiCodeSetKey(apiCode);
        if (USER_COMPANY_API_CODE_SET.contains(key)) {
            return BaseApp.getContext().getFilesDir() + "/cache_data_" + getUserCompanySpKey() + key;
        } else if (NO_USER_COMPANY_API_CODE_SET.contains(key)) {
            return BaseApp.getContext().getFilesDir() + "/cache_data_" + getNoUserCompanySpKey() + key;
        } else {
            return BaseApp.getContext().getFilesDir() + "/cache_data_" + getUserCompanySpKey() + key;
        }
    }

    public String getCacheUserPath(String apiCode) {
        // Unlike getCachePath, apiCode is used as given, without normalising, and the user scope
        // is always used.
        return BaseApp.getContext().getFilesDir() + "/cache_data_" + getUserCompanySpKey() + apiCode;
    }

    /**
     * FIRST_IN and REFRESH cache returnData under the normalised key when that key is registered.
     * LOAD_OPERATE flags each comma-separated code in pastCodes as past. For example, "/a/b,/c"
     * flags "_a_b" and "_c".
     */
    public <T> void dealData(String apiCode, String pastCodes, int loadType, T returnData) {
        if (!TextUtils.isEmpty(apiCode) || !TextUtils.isEmpty(pastCodes)) {
            // An empty or null apiCode is passed through unchanged, because normalising null would
            // throw.
            String key = TextUtils.isEmpty(apiCode) ? apiCode : getApiCodeSetKey(apiCode);
            switch (loadType) {
                case Constants.FIRST_IN:
                case Constants.REFRESH:
                    if (USER_COMPANY_API_CODE_SET.contains(key) || NO_USER_COMPANY_API_CODE_SET.contains(key)) {
                        CacheManager.getInstance().setCache(key, returnData);
                    }
                    break;
                case Constants.LOAD_OPERATE:
                    if (pastCodes.contains(",")) {
                        String[] pastCodeArray = pastCodes.split(",");
                        for (int i = 0; i < pastCodeArray.length; i++) {
                            String pastCode = pastCodeArray[i];
                            CacheManager.getInstance().setApiCodeStatus(getApiCodeSetKey(pastCode), CacheManager.API_STATUS_PAST);
                        }
                    } else {
                        CacheManager.getInstance().setApiCodeStatus(getApiCodeSetKey(pastCodes), CacheManager.API_STATUS_PAST);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the cached object only on FIRST_IN, for a registered code whose status is not past.
     * In every other case it returns null, so the caller must load fresh data.
     */
    public <T> T getData(String apiCode, int loadType, Class<T> clazz) {
        if (!TextUtils.isEmpty(apiCode) && loadType == Constants.FIRST_IN) {
            String key = apiCode.replace("/", "_");
            if ((USER_COMPANY_API_CODE_SET.contains(key) || NO_USER_COMPANY_API_CODE_SET.contains(key)) && !apiCodeIsPast(key)) {
                return CacheManager.getInstance().readFromCache(key, clazz);
            }
        }
        return null;
    }

    /**
     * Builds the scope as userId_corpId_branchId, with null ids appearing as the text "null". If
     * reading UserInfo throws, the shared scope is used instead.
     */
    public String getUserCompanySpKey() {
        try {
            UserInfo userInfo = UserInfo.getInstance();
            return userInfo.getuUserId() + "_" + userInfo.getCorpId() + "_" + userInfo.getBranchId();
        } catch (Exception e) {
            return getNoUserCompanySpKey();
        }
    }

    public String getNoUserCompanySpKey() {
        return Constants.SP_NO_USER_COMPANY;
    }

    /**
     * Unregistered keys fall back to the shared scope here, whereas getCachePath puts unregistered
     * codes under the user scope.
     */
    public String getApiCodeSpKey(String key) {
        if (NO_USER_COMPANY_API_CODE_SET.contains(key)) {
            return getNoUserCompanySpKey();
        } else if (USER_COMPANY_API_CODE_SET.contains(key)) {
            return getUserCompanySpKey();
        } else {
            return getNoUserCompanySpKey();
        }
    }

    public void clearUserInfoData() {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(Constants.SP_USER_INFO, Context.MODE_PRIVATE);
        // Removes every entry in the user-info preferences file, not only the serialized user.
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Clears only the shared-scope status file. User-scoped flags and cache files on disk are left
     * in place, and the cleared shared codes then read as PAST.
     */
    public void clearApiCacheData() {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(this.getNoUserCompanySpKey(), Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    public String getCorpKey(String key) {
        UserInfo userInfo = UserInfo.getInstance();
        // The key is built from corp and branch ids only, so different users in the same branch
        // share it.
        return userInfo.getCorpId() + "_" + userInfo.getBranchId() + "_" + key;
    }

    /**
     * On the first run the stored value defaults to 0, so any positive version code triggers a
     * clear. After an upgrade the shared flags are cleared once and the new version is recorded.
     */
    public void checkCacheVersion() {
        SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences("app_configuration_xml", Context.MODE_PRIVATE);
        int lastVersionCode = sharedPreferences.getInt("lastVersionCode", 0);
        int currentVersionCode = AppUtil.getVersionCode(BaseApp.getContext());
        if (currentVersionCode > lastVersionCode) {
            CacheManager.getInstance().clearApiCacheData();
            sharedPreferences.edit().putInt("lastVersionCode", currentVersionCode).apply();
        }
    }

    /**
     * Removes the token, the in-memory user and the stored user preferences, then resets the
     * deviceTokenInit user entry.
     */
    public void clearUserInfo() {
        TokenInterceptor.Companion.removeToken();
        UserInfo.clearUserInfo();
        CacheManager.getInstance().clearUserInfoData();
        SpUtil.putUserKeyValue("deviceTokenInit","");
    }
}
