// Stand-in for RxLifecycle2 android-lifecycle (com.trello.lifecycle2.android.lifecycle.AndroidLifecycle),
// over androidx.lifecycle: a LifecycleProvider for a LifecycleOwner; binds streams until a given event or
// until the event that undoes the current one (create/destroy, start/stop, resume/pause). Uses the served
// rxlifecycle 2.2.2 (RxLifecycle, LifecycleTransformer).
package com.trello.lifecycle2.android.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

public final class AndroidLifecycle implements LifecycleProvider<Lifecycle.Event>, LifecycleEventObserver {

    private static final Function<Lifecycle.Event, Lifecycle.Event> UNDO = event -> {
        switch (event) {
            case ON_CREATE:
                return Lifecycle.Event.ON_DESTROY;
            case ON_START:
                return Lifecycle.Event.ON_STOP;
            case ON_RESUME:
                return Lifecycle.Event.ON_PAUSE;
            case ON_PAUSE:
                return Lifecycle.Event.ON_STOP;
            case ON_STOP:
                return Lifecycle.Event.ON_DESTROY;
            default:
                throw new OutsideLifecycleException("Lifecycle has ended! Last event was " + event);
        }
    };

    private final BehaviorSubject<Lifecycle.Event> subject = BehaviorSubject.create();

    private AndroidLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public static LifecycleProvider<Lifecycle.Event> createLifecycleProvider(LifecycleOwner owner) {
        return new AndroidLifecycle(owner);
    }

    @Override
    public Observable<Lifecycle.Event> lifecycle() {
        return subject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return RxLifecycle.bindUntilEvent(subject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(subject, UNDO);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        subject.onNext(event);
        if (event == Lifecycle.Event.ON_DESTROY) source.getLifecycle().removeObserver(this);
    }
}
