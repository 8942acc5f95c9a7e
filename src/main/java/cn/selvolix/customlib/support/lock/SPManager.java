/*
 * Lazily created singleton over a named preference store that keeps the gesture password and a
 * fingerprint flag. Two public booleans mirror the stored state. Every setter updates them, and
 * the has* readers refresh them from storage, so call initPattern before reading the flags
 * directly. A cleared gesture password is stored as an empty string, which hasPatternPSW treats as
 * no password.
 */
package cn.selvolix.customlib.support.lock;

import android.text.TextUtils;

public class SPManager implements SharedPreferencesKeys {

    private DataKeeper mDk;
    private static SPManager spManager = null;
    public boolean gesturePrintIsWork;
    public boolean fingerPrintIsWork;

    private SPManager() {
        mDk = new DataKeeper(ContextUtils.getContext(), "common_sharedPreferences");
    }

    public static SPManager getInstance() {
        // Double-checked locking: once the instance exists, the unlocked check skips the lock, and
        // the locked check stops two threads from both constructing it.
        if (spManager == null) {
            synchronized (SPManager.class) {
                if (spManager == null) {
                    spManager = new SPManager();
                }
            }
        }
        return spManager;
    }


    /**
     * 设置手势密码
     *
     * @param s 加密后的密码
     */
    public void putGesturePSW(String s) {
        mDk.put("gesture_pwd_key", s).commit();
        // An empty or null value counts as no gesture set.
        gesturePrintIsWork = !TextUtils.isEmpty(s);
    }

    public void clearGesturePSW() {
        mDk.put("gesture_pwd_key", "").commit();
        gesturePrintIsWork = false;
    }

    /**
     * 获取手势密码
     */
    public String getGesturePsw() {
        return mDk.get("gesture_pwd_key", "");
    }

    /**
     * 删除指纹密码
     */
    public void clearFingerPsw() {
        setFingerPrintState(false);
    }


    public boolean hasPatternPSW() {
        boolean hasGesturePsw = !TextUtils.isEmpty(getGesturePsw());
        gesturePrintIsWork = hasGesturePsw;
        return hasGesturePsw;
    }

    /**
     * 设置指纹开启状态
     *
     * @param isSet 是否开启
     */
    public void setFingerPrintState(boolean isSet) {
        mDk.put("KEY_HAS_FINGERPRINT", isSet).apply();
        fingerPrintIsWork = isSet;
    }


    /**
     * 查看是否有设置指纹
     */
    public boolean hasFingerPrint() {
        boolean hasFingerPrint = mDk.get("KEY_HAS_FINGERPRINT", false);
        fingerPrintIsWork = hasFingerPrint;
        return hasFingerPrint;
    }


    /**
     * 初始化解锁手式开关
     */
    public void initPattern() {
        hasPatternPSW();
        hasFingerPrint();
    }
}
