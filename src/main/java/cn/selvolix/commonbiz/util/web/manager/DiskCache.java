/*
 * Adapts CacheManager to the ICache contract as a lazily created singleton. get wraps a cache
 * lookup in an Observable that emits exactly one BaseData and then completes, with null return
 * data on a miss, so a caller can concat it ahead of a network source and filter the misses out.
 */
package cn.selvolix.commonbiz.util.web.manager;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.support.manager.CacheManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @description : 缓存操作类
 */

public class DiskCache implements ICache {

    private static DiskCache mDisCache;

    private DiskCache() {
    }

    /**
     * The first call creates the instance under the class lock; later calls return the same object
     * without locking.
     */
    public static DiskCache getInstance() {
        if (mDisCache == null) {
            synchronized (DiskCache.class) {
                if (mDisCache == null) {
                    mDisCache = new DiskCache();
                }
            }
        }
        return mDisCache;
    }

    @Override
    public <T> Observable<BaseData<T>> get(final String key, final int loadType, final Class<T> cls) {
        // Nothing is read when get is called; the lookup runs at subscription time, so each
        // subscriber reads the cache afresh.
        return Observable.create(new ObservableOnSubscribe<BaseData<T>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseData<T>> subscriber) throws Exception {
                Object o = CacheManager.getInstance().getData(key, loadType, cls);
                BaseData<T> data = new BaseData<>();
                // A miss still emits one item instead of completing empty, so a downstream filter
                // sees exactly one value from the cache either way.
                if (null == o) {
                    data.setReturnData(null);
                    subscriber.onNext(data);
                } else {
                    // The cast is unchecked under erasure, so a stored object of another type
                    // fails only where the return data is used.
                    data.setReturnData((T) o);
                    subscriber.onNext(data);
                }
                subscriber.onComplete();
            }
        });
    }

    @Override
    public <T> void put(final String key, final T t) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                t.toString();
                emitter.onNext(t);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
