/*
 * Callback with one method that reports a successful result of type T.
 */
package cn.selvolix.customlib.listener;

public interface CustomOnAuditCallBack<T> {
    void onSuccess(T t);
}
