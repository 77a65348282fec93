/*
 * Checks the address form in a fixed order: name, phone, area, then detailed address. It shows a
 * toast for the first field that fails and stops there. Otherwise it uploads the address. Only one
 * save runs at a time: saveSubs holds the running request, and a call made while it is still
 * subscribed does nothing. The loading view is shown when the request starts and hidden when it
 * ends. The outcome reaches the view as an error message or as saveSuccess, and each happens only
 * while a view is attached.
 */
package com.valrevio.kdtk.main.body.course.order.newaddress;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.Address;
import com.valrevio.kdtk.main.network.OrderApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Checks the form and saves it with OrderApi.editAddress.
 */
final class NewAddressPresenter extends BasePresenter<NewAddressContract.View> implements NewAddressContract.Presenter {

    private Subscription saveSubs;

    @Override
    public void saveAddress(long id, String contactName, String contactPhone, String area, String address,
                            boolean isDefault) {
        if (StringUtils.isEmpty(contactName)) {
            getView().showToast("请填写收货人");
        } else if (!StringUtils.isPhone(contactPhone)) {
            getView().showToast("请填写正确的手机号");
        } else if (StringUtils.isEmpty(area)) {
            getView().showToast("请填写所在地区");
        } else if (StringUtils.isEmpty(address)) {
            getView().showToast("请填写详细地址");
        } else if (!RxUtils.checkSubscribing(saveSubs)) {
            // While a save is in flight, further taps do nothing.
            saveSubs = OrderApi.editAddress(new Address(id, contactName, contactPhone, area, address, isDefault ? 1 : 0))
                    .doOnSubscribe(() -> getView().showLoadingView())
                    .doAfterTerminate(() -> {
                        // The view may already be detached when the request ends, so hiding the
                        // loading view is guarded. Showing it needs no guard, because it runs at
                        // the subscribe call while the view is present.
                        if (isViewAttached()) {
                            getView().hideLoadingView(false);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Object>() {
                        @Override
                        protected void error(String msg, Throwable e) {
                            if (isViewAttached()) {
                                getView().showErrorMessage(msg);
                            }
                        }

                        @Override
                        protected void success(Object data) {
                            if (isViewAttached()) {
                                getView().saveSuccess();
                            }
                        }
                    });
            addSubscription(saveSubs);
        }
    }
}
