/*
 * Passes TurnGroupEvents from the RxBus on to the view's turnView. listenEvent keeps the
 * subscription it creates and also registers it with the base presenter. stopListenEvent
 * unsubscribes the stored subscription, so listenEvent must have run first.
 */
package com.valrevio.kdtk.main.body.group.newgpk;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.model.event.TurnGroupEvent;

import rx.Subscription;

public class GroupPresenter extends BasePresenter<GroupContract.View> implements GroupContract.Presenter {

    private Subscription subscription;

    @Override
    public void init() {
    }

    @Override
    public void listenEvent() {
        subscription= RxBus.getDefault()
                .toObservable( TurnGroupEvent.class )
                .subscribe( new RxBusSubscriber<TurnGroupEvent>() {
                    @Override
                    protected void onEvent(TurnGroupEvent event) {
                        // The view is looked up when the event arrives, not when the subscription
                        // is made.
                        getView().turnView(event);
                    }
                } );
        addSubscription(subscription);
    }

    @Override
    public void stopListenEvent() {
        // Only the subscription from the latest listenEvent call is ended here.
        subscription.unsubscribe();
    }
}
