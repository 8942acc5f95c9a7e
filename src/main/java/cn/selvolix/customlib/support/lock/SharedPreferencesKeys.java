package cn.selvolix.customlib.support.lock;

/**
 * 锁屏相关的 SharedPreferences 键所在的接口 (SPManager 实现它).
 */
public interface SharedPreferencesKeys {
}
