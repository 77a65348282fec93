package com.valrevio.kdtk._backbone.bus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线 on an RxJava subject. Events are delivered by type, on the thread that posts them.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    /**
     * The last sticky event of each type.
     */
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * Delivers the event to the current subscribers of its type.
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Like post, and keeps the event so later toObservableSticky subscribers of its type get it
     * first.
     */
    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    /**
     * Events of the type posted from now on, preceded by the kept sticky one if there is one.
     */
    public <T> Observable<T> toObservableSticky(Class<T> type) {
        synchronized (stickyEvents) {
            Observable<T> observable = bus.ofType(type);
            Object event = stickyEvents.get(type);
            if (event == null) {
                return observable;
            }
            return observable.mergeWith(Observable.just(type.cast(event)));
        }
    }
}
