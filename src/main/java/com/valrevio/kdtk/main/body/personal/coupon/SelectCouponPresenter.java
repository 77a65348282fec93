/*
 * Fetches data for the coupon picker through OrderApi and UserApi and passes each result, or the
 * error message, back to the view. Each request keeps its Subscription in a field and also hands
 * it to addSubscription on the base presenter.
 */
package com.valrevio.kdtk.main.body.personal.coupon;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.MyCouponModel;
import com.valrevio.kdtk.main.network.OrderApi;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SelectCouponPresenter extends BasePresenter<SelectCouponContract.View> implements SelectCouponContract.Presenter {

    private Subscription subscSelectCoupon;
    private Subscription subsAppContent;

    public SelectCouponPresenter() {

    }

    @Override
    public void resuqestUseCoupon(int bizType, int bizId, int upGrade) {

        // The three arguments go to getListMyCoupon as given. On success the list is forwarded to
        // updateUseCoupon, and on failure msg is shown through showErrorMessage.
        subscSelectCoupon = OrderApi.getListMyCoupon(bizType, bizId, upGrade).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<MyCouponModel>>() {

                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<MyCouponModel> data) {
                        getView().updateUseCoupon(data);
                    }
                });

        addSubscription(subscSelectCoupon);
    }

    @Override
    public void updateAppContent(int id) {
        // The id is passed straight to getAppContent. The result reaches the view's
        // updateAppContent, and on failure msg is shown through showErrorMessage.
        subsAppContent = UserApi.getAppContent(id).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<AppContent>() {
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
