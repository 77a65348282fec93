package com.valrevio.kdtk.core.network;

import com.ralriro.entity.APICode;

import rx.Subscriber;

/**
 * Subscriber for the *Api observables: success gets the data, error gets a message to show.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    /**
     * Server failures pass the server's message; anything else (no connection, timeout, an HTTP
     * error, an unreadable answer) passes the plain network message.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiUtils.ApiException) {
            error(e.getMessage(), e);
        } else {
            error(APICode.getMsg(APICode.CODE_USER_NETWORK_ERROR), e);
        }
    }

    @Override
    public void onNext(T t) {
        success(t);
    }

    protected abstract void success(T data);

    protected abstract void error(String msg, Throwable e);
}
