/*
 * Single-method callback that hands a value of type T back.
 */
package cn.selvolix.customlib.listener;

/**
 * 通用回调, 把一个结果交回调用方.
 */
public interface CustomOnClickCallBack<T> {
    void callBack(T t);
}
