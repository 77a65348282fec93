/*
 * Drives the personal-info screen. Each public method starts one UserApi or OrderApi request, or
 * an RxBus listener, keeps the returned Subscription in its own field, and passes it to
 * addSubscription from BasePresenter. Results arrive through ApiSubscriber's success and error
 * hooks, which forward to the matching View callback only while isViewAttached() is true, so a
 * reply that lands after the view is gone is dropped. listenEvent and stopListenEvent work as a
 * pair: the first subscribes to UpdateInfoEvent and the second cancels that subscription.
 */
package com.valrevio.kdtk.main.body.personal;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.model.event.UpdateInfoEvent;
import com.valrevio.kdtk.main.network.OrderApi;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @Deprecated 废弃
 */
@Deprecated
public class PersonalnfoPresenter extends BasePresenter<PersonalnfoContract.View> implements PersonalnfoContract.Presenter {

    /**
     * Each request kind has its own field, so starting one call overwrites only that call's
     * subscription and leaves the others running.
     */
    private Subscription subsHead;
    private Subscription infoSubs;
    private Subscription uploadSubs;
    private Subscription loginOutSubs;
    private Subscription accountInfoSubs;
    private Subscription rxBusSub;

    @Override
    public void getPersonalInfo() {
        // Nothing happens without a view; a logged-out user is sent to the login screen instead of
        // having the profile requested.
        PersonalnfoContract.View view = getView();
        if (view != null) {
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(view);
            } else {
                infoSubs = UserApi
                        .getPersonInfo()
                        .subscribeOn(
                                AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<UserInfo>() {
                            @Override
                            protected void error(String msg, Throwable e) {
                                // The request may finish after the view has been detached, so
                                // every callback in this class checks attachment before touching
                                // the view.
                                if (isViewAttached()) {
                                    getView().getInfoFailed(msg);
                                }
                            }

                            @Override
                            protected void success(UserInfo userInfo) {
                                if (isViewAttached()) {
                                    getView().getInfoSuccess(userInfo);
                                }
                            }
                        });
                addSubscription(infoSubs);
            }
        }
    }

    @Override
    public void uploadAvator(String path) {
        // The loading view appears when the upload is subscribed, and doOnTerminate hides it after
        // either success or error.
        uploadSubs = UserApi
                .uploadAvator(path)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ImageHead>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().uploadAvatorFail(msg);
                        }
                    }

                    @Override
                    protected void success(ImageHead data) {
                        if (isViewAttached()) {
                            getView().uploadAvatorSuccess(data);
                        }
                    }
                });
        addSubscription(uploadSubs);
    }

    @Override
    public void updateHead(String url) {
        // Failures reuse uploadAvatorFail, so a failed head update reaches the view the same way
        // as a failed upload; success carries no data and only calls the view's updateHead().
        subsHead = UserApi
                .updateHead(url).doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().uploadAvatorFail(msg);
                        }
                    }

                    @Override
                    protected void success(Object data) {
                        if (isViewAttached()) {
                            getView().updateHead();
                        }
                    }
                });
        addSubscription(subsHead);
    }

    @Override
    public void requestAccountInfo(int bizType, int bizId) {
        // A still-running account request is cancelled first, so a late reply for an earlier
        // bizType/bizId pair cannot overwrite the result for the newer one.
        if (RxUtils.checkSubscribing(accountInfoSubs)) {
            accountInfoSubs.unsubscribe();
        }
        accountInfoSubs = OrderApi.getAccountInfo(bizType, bizId, 0).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<AccountInfo>() {
            @Override
            protected void error(String msg, Throwable e) {
                if (isViewAttached()) {
                    // Account errors go to the generic showErrorMessage rather than a dedicated
                    // callback.
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            protected void success(AccountInfo data) {
                if (isViewAttached()) {
                    getView().showAccountInfo(data);
                }
            }
        });
        addSubscription(accountInfoSubs);
    }

    @Override
    public void loginOut() {
        // Logout failures are shown only as a toast; on success the view handles the logged-out
        // state through loginOutSucc.
        loginOutSubs = UserApi
                .loginOut()
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showToast(msg);
                        }
                    }

                    @Override
                    protected void success(String data) {
                        if (isViewAttached()) {
                            getView().loginOutSucc();
                        }
                    }
                });
        addSubscription(loginOutSubs);
    }

    @Override
    public void listenEvent() {
        // An earlier bus subscription is dropped first, so calling listenEvent twice does not
        // deliver each UpdateInfoEvent twice.
        if (RxUtils.checkSubscribing(rxBusSub)) {
            rxBusSub.unsubscribe();
        }
        rxBusSub = RxBus
                .getDefault()
                .toObservable(UpdateInfoEvent.class)
                .subscribe(new RxBusSubscriber<UpdateInfoEvent>() {
                    @Override
                    protected void onEvent(UpdateInfoEvent updateInfoEvent) {
                        // Null events are ignored; the fields of a non-null event are never read,
                        // it only triggers the view's updateInfo().
                        if (updateInfoEvent != null) {
                            getView().updateInfo();
                        }
                    }
                });
        addSubscription(rxBusSub);
    }

    @Override
    public void stopListenEvent() {
        // rxBusSub is assigned only in listenEvent, so that method must have run before this one.
        rxBusSub.unsubscribe();
    }

}
