package cn.selvolix.commonbiz.util.web.manager;

import cn.selvolix.commonbiz.bean.BaseData;

import io.reactivex.Observable;

/**
 * @description : 缓存策略接口
 */

public interface ICache {

    /**
     * 查询缓存
     *
     * @param key      缓存的key
     * @param loadType 缓存策略
     * @param cls      缓存目标类类型
     * @param <T>      目标泛型
     */
    <T> Observable<BaseData<T>> get(String key, int loadType, Class<T> cls);

    /**
     * 缓存内容
     *
     * @param key 缓存Key
     * @param t   缓存对象
     * @param <T> 泛型
     */
    <T> void put(String key, T t);

}
