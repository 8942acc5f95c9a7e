package cn.selvolix.customlib.support.lock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对一个 SharedPreferences 文件的读写. put 返回已写入值的 Editor, 由调用方决定 commit 还是 apply.
 */
public class DataKeeper {

    private final SharedPreferences mSp;

    public DataKeeper(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each put starts a new Editor, so nothing is saved until the caller commits or applies that
     * Editor, and two puts need two commits.
     */
    public SharedPreferences.Editor put(String key, String value) {
        return mSp.edit().putString(key, value);
    }

    public SharedPreferences.Editor put(String key, boolean value) {
        return mSp.edit().putBoolean(key, value);
    }

    /**
     * Returns defValue when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    public String get(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }
}
