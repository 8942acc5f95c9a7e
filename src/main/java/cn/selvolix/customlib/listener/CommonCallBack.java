/*
 * Generic one-method callback that hands a single value of type T back.
 */
package cn.selvolix.customlib.listener;

public interface CommonCallBack<T> {

	public void callBack(T t);
}
