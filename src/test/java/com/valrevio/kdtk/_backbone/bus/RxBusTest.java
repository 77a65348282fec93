/*
 * Checks the bus returned by RxBus.getDefault() in two ways. A subscriber gets only events of the
 * class it asked for, and none after it unsubscribes. A sticky post reaches a subscriber that
 * arrives after it. Each test collects what onEvent receives in a local list and asserts on it
 * afterwards.
 */
package com.valrevio.kdtk._backbone.bus;

import static org.junit.Assert.assertEquals;

import com.valrevio.kdtk.main.model.event.IndexEvent;
import com.valrevio.kdtk.main.model.event.TurnGroupEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void eventsReachOnlySubscribersOfTheirType() {
        final List<Object> got = new ArrayList<>();
        // Filtering is by class, so the TurnGroupEvent posted next must not reach this subscriber.
        Subscription s = RxBus.getDefault().toObservable(IndexEvent.class)
                .subscribe(new RxBusSubscriber<IndexEvent>() {
                    @Override
                    protected void onEvent(IndexEvent event) {
                        got.add(event.getId());
                    }
                });
        RxBus.getDefault().post(new TurnGroupEvent(2));
        RxBus.getDefault().post(new IndexEvent("1"));
        // After this, IndexEvent "2" must go undelivered, which leaves exactly one entry: "1".
        s.unsubscribe();
        RxBus.getDefault().post(new IndexEvent("2"));
        assertEquals(1, got.size());
        assertEquals("1", got.get(0));
    }

    @Test
    public void stickyEventReachesALaterSubscriber() {
        final List<Object> got = new ArrayList<>();
        // Posted while no one listens for it, so only the sticky path can hand it on.
        RxBus.getDefault().postSticky(new TurnGroupEvent(3));
        // The subscription is dropped at once; the assertions hold only if the sticky event is
        // delivered during the subscribe call itself.
        RxBus.getDefault().toObservableSticky(TurnGroupEvent.class)
                .subscribe(new RxBusSubscriber<TurnGroupEvent>() {
                    @Override
                    protected void onEvent(TurnGroupEvent event) {
                        got.add(event.getIndex());
                    }
                }).unsubscribe();
        assertEquals(1, got.size());
        assertEquals(3, got.get(0));
    }
}
