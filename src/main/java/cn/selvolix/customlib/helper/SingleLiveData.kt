/*
 * Delivers each setValue to an observer at most once, so an observer that is re-attached or
 * becomes active again is not handed an old value. Each caller observer has a pending flag in
 * mPendingMap. setValue raises every flag, and the wrapper registered with LiveData passes a value
 * on only when it can atomically clear its own flag. mOwnerMap links observers to owners so
 * removeObservers can drop their flags, and mForeverMap keeps the observeForever wrappers.
 */
package cn.selvolix.customlib.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * desc :  避免流式数据框架在生命周期变化时发生的数据回流现象
 */
class SingleLiveData<T> : MutableLiveData<T>() {
    private val mPendingMap = HashMap<@kotlin.jvm.JvmSuppressWildcards Observer<in T>, AtomicBoolean>()
    private val mOwnerMap = HashMap<@kotlin.jvm.JvmSuppressWildcards Observer<in T>, LifecycleOwner>()
    private val mForeverMap = HashMap<@kotlin.jvm.JvmSuppressWildcards Observer<in T>, Observer<T>>()


    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        // Starting the flag at false means the value already held is not delivered when this
        // observer first becomes active.
        mPendingMap.put(observer, AtomicBoolean(false))
        mOwnerMap.put(observer, owner)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                mPendingMap.remove(observer)
                mOwnerMap.remove(observer)
            }
        })


        super.observe(owner, wrap(observer))
    }

    /** Hands a value on to the caller's observer only while its flag is pending. */
    private fun wrap(observer: Observer<in T>) = Observer<T> {
        val pending = mPendingMap.get(observer)
        // compareAndSet succeeds only once per raise, so two wrappers that share this flag still
        // deliver a value only once between them.
        if (pending != null && pending.compareAndSet(true, false)) {
            observer.onChanged(it)
        }
    }

    /**
     * 重写回调
     */
    override fun observeForever(observer: Observer<in T>) {
        mPendingMap.put(observer, AtomicBoolean(false))
        super.observeForever(mForeverMap.getOrPut(observer) { wrap(observer) })
    }

    /**
     * 重写移除观察者
     */
    override fun removeObserver(observer: Observer<in T>) {
        mPendingMap.remove(observer)
        mOwnerMap.remove(observer)
        val wrapper = mForeverMap.remove(observer)
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        mOwnerMap.filterValues { it === owner }.keys.forEach { mPendingMap.remove(it); mOwnerMap.remove(it) }
        super.removeObservers(owner)
    }


    /**
     * 数据更新回调
     */
    override fun setValue(value: T) {
        for (b in mPendingMap.values) {
            b.set(true)
        }
        super.setValue(value)
    }
}
