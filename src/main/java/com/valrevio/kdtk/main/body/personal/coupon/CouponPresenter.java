/*
 * Loads the coupon list page by page for one status at a time and keeps every loaded item in
 * courseLists, which it passes whole to the view after each success. A refresh cancels any request
 * in flight and starts again at page 1. A load-more is dropped while a request is still running
 * and otherwise moves to the next page. The presenter also fetches app content by type for the
 * rules page. Every subscription is handed to addSubscription.
 */
package com.valrevio.kdtk.main.body.personal.coupon;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.MyCouponModel;
import com.valrevio.kdtk.main.network.OrderApi;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CouponPresenter extends BasePresenter<CouponContract.View> implements CouponContract.Presenter {
    /**
     * Number of the last page requested, starting at 1. It is moved back after a failed load-more,
     * so the next attempt asks for the same page.
     */
    int page = 1;
    private Subscription subCoupon, subsAppContent;
    /**
     * Shared with the view by reference: updateMyCouponList receives this list itself.
     */
    private List<MyCouponModel> courseLists = new ArrayList<>();

    @Override
    public void requestMyCouponList(final boolean isRefresh, int status) {
        final CouponContract.View v = getView();
        if (v != null) {
            // A logged-out user is sent to the login view and no request is made. With no attached
            // view, the method does nothing at all.
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(v);
                return;
            }
            // Cancelling the running request stops a reply for the previous status from reaching
            // the view after a tab switch.
            if (isRefresh) {
                if (RxUtils.checkSubscribing(this.subCoupon)) {
                    this.subCoupon.unsubscribe();
                }
                this.page = 1;
            } else {
                // While page 2 is still loading, a second scroll to the end is ignored, so page is
                // not advanced again before page 2 arrives.
                if (RxUtils.checkSubscribing(this.subCoupon)) {
                    return;
                }
                ++this.page;
            }
            // Pages hold 20 items, the same number the view uses to decide whether more pages may
            // follow.
            subCoupon = OrderApi.getMyCouponList(status, page, 20)
                    .doOnSubscribe(() -> getView().showLoadingView())
                    .doOnTerminate(() -> getView().hideLoadingView(false))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<MyCouponModel>>() {
                        @Override
                        protected void error(String msg, Throwable e) {
                            // A failed request for page 3 sets page back to 2, so the next
                            // load-more asks for page 3 again.
                            if (!isRefresh) {
                                --page;
                            }
                            if (isViewAttached()) {
                                getView().updateCollectFail(isRefresh, msg);
                            }
                        }

                        @Override
                        protected void success(List<MyCouponModel> data) {
                            // A refresh empties the accumulated list first. The view gets the full
                            // list plus data.size(), so it can tell which rows are new.
                            if (isRefresh) {
                                courseLists.clear();
                            }
                            courseLists.addAll(data);
                            getView().updateMyCouponList(isRefresh, courseLists, data.size());
                        }
                    });
            addSubscription(subCoupon);
        }
    }

    @Override
    public void updateAppContent(int type) {
        subsAppContent = UserApi.getAppContent(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(AppContent data) {
                        getView().updateAppContent(data);
                    }
                });
        addSubscription(subsAppContent);
    }
}
