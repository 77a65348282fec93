/*
 * Presenter that connects the activity to the RxBus. init subscribes to TestMessageEvent twice,
 * once on the plain stream and once on the sticky stream, and hands both subscriptions to
 * BasePresenter through addSubscription. The send methods wrap the text in a new event and post
 * it. Each callback checks isViewAttached before it touches the view.
 */
package com.valrevio.kdtk.test.test3_rxbus;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;

import rx.Subscription;

final class TestRxBusPresenter extends BasePresenter<TestRxBusContract.View> implements TestRxBusContract.Presenter {

    @Override
    public void init() {
        // 订阅普通事件，并通过 addSubscription 交给 BasePresenter 管理
        Subscription eventSubs = RxBus.getDefault().toObservable(TestMessageEvent.class)
                .subscribe(new RxBusSubscriber<TestMessageEvent>() {
                    @Override
                    protected void onEvent(TestMessageEvent testMessageEvent) {
                        // An event can arrive after the view has detached; in that case it is
                        // skipped rather than sent to a missing view.
                        if (isViewAttached()) {
                            getView().showNewEventLog(testMessageEvent.msg);
                        }
                    }
                });
        addSubscription(eventSubs);

        // 订阅粘性事件，并通过 addSubscription 交给 BasePresenter 管理
        Subscription stickySubs = RxBus.getDefault().toObservableSticky(TestMessageEvent.class)
                .subscribe(new RxBusSubscriber<TestMessageEvent>() {
                    @Override
                    protected void onEvent(TestMessageEvent testMessageEvent) {
                        if (isViewAttached()) {
                            getView().showNewStickyEventLog(testMessageEvent.msg);
                        }
                    }
                });
        addSubscription(stickySubs);

    }

    @Override
    public void sendEvent(String msg) {
        RxBus.getDefault().post(new TestMessageEvent(msg));
    }

    @Override
    public void sendStickyEvent(String msg) {
        // Posted with postSticky so that the sticky subscription set up in init receives it.
        RxBus.getDefault().postSticky(new TestMessageEvent(msg));
    }

}
