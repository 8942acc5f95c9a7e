/*
 * Supplies reusable thread-switching transformers for RxJava streams: subscription and disposal
 * run on a background scheduler, and results are delivered either on the Android main thread or
 * back on the background pool.
 */
package cn.selvolix.commonbiz.util.web.converter;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.customlib.support.manager.ExecutorManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * For BaseData streams; downstream callbacks such as UI updates run on the main thread.
     */
    public static <T> ObservableTransformer<BaseData<T>, BaseData<T>> io_main() {
        return new ObservableTransformer<BaseData<T>, BaseData<T>>() {
            @Override
            public Observable<BaseData<T>> apply(Observable<BaseData<T>> observable) {
                return observable.subscribeOn(getDefScheduler()).unsubscribeOn(getDefScheduler()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Keeps all three steps on the executor-backed scheduler, for chains that never touch the UI.
     */
    public static <T> ObservableTransformer<BaseData<T>, BaseData<T>> io_io() {
        return new ObservableTransformer<BaseData<T>, BaseData<T>>() {
            @Override
            public Observable<BaseData<T>> apply(Observable<BaseData<T>> observable) {
                return observable.subscribeOn(getDefScheduler()).unsubscribeOn(getDefScheduler()).observeOn(getDefScheduler());
            }
        };
    }

    /**
     * Wraps the shared pool from ExecutorManager in a new Scheduler on every call; the true flag
     * makes disposal interrupt a task that is already running.
     */
    private static Scheduler getDefScheduler(){
        return Schedulers.from(ExecutorManager.getThreadPoolExecutor(), true);
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> observable) {
                return observable.subscribeOn(getDefScheduler()).unsubscribeOn(getDefScheduler()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same as ioMain but runs work on RxJava's built-in io pool instead of the shared executor.
     */
    public static <T> ObservableTransformer<T, T> io_main1() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
