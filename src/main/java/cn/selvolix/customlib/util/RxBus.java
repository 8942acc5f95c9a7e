/*
 * Process-wide singleton event bus on a serialized PublishSubject: send pushes an event to every
 * current subscriber, and toObservable filters the stream by class.
 */
package cn.selvolix.customlib.util;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 进程内事件总线: send 的事件同步交给当前按其类型订阅的所有观察者 (在 send 的线程上).
 */
public class RxBus {

    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile RxBus sInstance;

    /**
     * toSerialized lets send be called from several threads without overlapping onNext calls.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void send(Object event) {
        mBus.onNext(event);
    }

    /**
     * 只收到订阅之后发送的, 类型为 eventType (或其子类) 的事件.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType both filters by isInstance and casts, so subscribing to Object receives every
        // event.
        return mBus.ofType(eventType);
    }

    /**
     * 取消订阅; null 或已取消的忽略.
     */
    public static void unRegister(Disposable... disposables) {
        if (disposables == null) {
            return;
        }
        for (Disposable d : disposables) {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
    }
}
