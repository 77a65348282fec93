package com.valrevio.kdtk._backbone.bus;

import rx.Subscriber;
import rx.exceptions.OnErrorNotImplementedException;

/**
 * Subscriber for RxBus observables: each event goes to onEvent.
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * The bus itself never fails, so this only sees an exception thrown by onEvent; it is
     * rethrown to the poster instead of being swallowed.
     */
    @Override
    public void onError(Throwable e) {
        throw new OnErrorNotImplementedException(e);
    }

    protected abstract void onEvent(T t);
}
