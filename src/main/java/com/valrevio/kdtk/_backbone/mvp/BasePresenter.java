package com.valrevio.kdtk._backbone.mvp;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: holds the attached view and the requests started for it. Detaching drops the
 * view and unsubscribes every request added with addSubscription, so no callback reaches a dead
 * screen.
 */
public abstract class BasePresenter<V extends BaseContract.View> {
    private V view;
    private CompositeSubscription subscriptions;

    /**
     * Implements BaseContract.Presenter.attachView for the subclasses' contracts.
     */
    @SuppressWarnings("unchecked")
    public void attachView(BaseContract.View view) {
        this.view = (V) view;
    }

    public void detachView() {
        view = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    /**
     * Null while no view is attached.
     */
    protected V getView() {
        return view;
    }

    protected boolean isViewAttached() {
        return view != null;
    }

    /**
     * Kept until detachView, which unsubscribes it.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * The attached view as a Context: the view itself for an activity, its activity for a
     * fragment; null while detached.
     */
    protected Context getActivity() {
        if (view instanceof Context) {
            return (Context) view;
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        return null;
    }
}
