/*
 * Presenter that fakes a paged image feed. requestListData builds a random number of rows, counted
 * by RandomUtils.randomRange(10, 20); each row has an image URL with a random width and height and
 * a title naming the page and item. The rows are emitted on the main thread after a two-second
 * delay. Only one request runs at a time: a refresh cancels the running one, while a load-more is
 * refused. Each delivered page increments pageNumber, and more pages are offered until it reaches
 * MAX_PAGE_NUMBER.
 */
package com.valrevio.kdtk.test.test5_glide;

import android.util.Pair;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.util.RandomUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class TestGlidePresenter extends BasePresenter<TestGlideContract.View> implements TestGlideContract.Presenter {

    private static final int MAX_PAGE_NUMBER = 10;
    private Subscription subs;
    /**
     * Number of the page whose rows are built next; reset to 1 on refresh and increased only when
     * a page is delivered.
     */
    private int pageNumber = 1;

    @Override
    public void init() {

    }

    @Override
    public boolean requestListData(boolean isClear) {
        if (isClear) {
            pageNumber = 1;
        }
        // A refresh drops any running request, so that request's stale page cannot arrive after
        // the new one.
        if (isClear && subs != null && !subs.isUnsubscribed()) {
            subs.unsubscribe();
        }
        // a load-more request is ignored while another request is still running
        boolean isNewRequest = !(!isClear && subs != null && !subs.isUnsubscribed());
        if (isNewRequest) {

            final List<Pair<String, String>> objects = new ArrayList<>();

            int num = RandomUtils.randomRange(10, 20);
            for (int i = 1; i <= num; i++) {
                int w = RandomUtils.randomRange(200, 600);
                int h = RandomUtils.randomRange(200, 600);
                String t = RandomUtils.randomString(8);
                objects.add(new Pair<String, String>(
                        "https://placekitten.com/" + w + "/" + h,
                        "Page " + pageNumber + " item " + i + "\nKitten " + t + " " + w + "x" + h));
            }

            subs = Observable.just(objects).subscribeOn(Schedulers.io())
                    .delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Pair<String, String>>>() {
                        @Override public void onCompleted() {
                        }
                        @Override public void onError(Throwable e) {
                            if (isViewAttached()) {
                                getView().showToast("Error from presenter: " + e);
                            }
                        }
                        @Override public void onNext(List<Pair<String, String>> pairs) {
                            // Worked example: pageNumber starts at 1, the first page makes it 2
                            // and isCanLoadMore true; the ninth page makes it 10, so load-more
                            // ends after nine pages.
                            pageNumber++;
                            boolean isCanLoadMore = pageNumber < MAX_PAGE_NUMBER;
                            if (isViewAttached()) {
                                getView().listDataReceived(pairs, isClear, isCanLoadMore);
                            }
                        }
                    });

        }
        // A false result tells the caller that a load-more was dropped because a request is still
        // running.
        return isNewRequest;
    }

}
