/*
 * Backs the personal details screen: it loads the user's profile once the user is logged in,
 * uploads a new avatar image, sends a head image url, logs the user out, and listens on the app
 * event bus for profile update events. Network results go to the view only while it is attached,
 * and the avatar upload and head update both report failure through uploadAvatorFail. listenEvent
 * must run before stopListenEvent, since the latter uses the bus subscription the former stores.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.model.event.UpdateInfoEvent;
import com.valrevio.kdtk.main.module.contract.PersonaDetailContract;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PersonaDetailPresenter extends BasePresenter<PersonaDetailContract.View> implements PersonaDetailContract.Presenter {

    private Subscription infoSubs;
    private Subscription uploadSubs;
    private Subscription subsHead;
    private Subscription loginOutSubs;
    private Subscription rxBusSub;

    @Override
    public void getPersonalInfo() {
        // Nothing happens when no view is attached; a user who is not logged in is sent to the
        // login view instead of loading the profile.
        PersonaDetailContract.View v = getView();
        if (v != null) {
            boolean isLogin = UserLoginComponent.isLoggedIn(getActivity());
            if (!isLogin) {
                UserLoginComponent.gotoLoginView(v);
            } else {
                // The profile request shows no loading view, unlike the avatar, head and logout
                // requests.
                infoSubs = UserApi.getPersonInfo().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<UserInfo>() {
                    @Override
                    protected void error(String msg, Throwable e) {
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
                this.addSubscription(infoSubs);
            }
        }
    }

    @Override
    public void uploadAvator(String path) {
        // The path is handed to uploadAvator, and the ImageHead it returns is passed to the view
        // unchanged.
        uploadSubs = UserApi.uploadAvator(path).doOnSubscribe(() -> {
            getView().showLoadingView();
        }).doOnTerminate(() -> {
            getView().hideLoadingView(false);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ImageHead>() {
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
        // Sends the given url as the new head image; success only tells the view to refresh the
        // head, with no data passed.
        subsHead = UserApi.updateHead(url).doOnSubscribe(() -> {
            getView().showLoadingView();
        }).doOnTerminate(() -> {
            getView().hideLoadingView(false);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>() {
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
    public void loginOut() {
        // Logout success and failure both go through the attach check; the returned string itself
        // is not passed on.
        loginOutSubs = UserApi.loginOut().doOnSubscribe(() -> {
            getView().showLoadingView();
        }).doOnTerminate(() -> {
            getView().hideLoadingView(false);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            protected void error(String msg, Throwable e) {
                if(isViewAttached()){
                    getView().showToast(msg);
                }
            }

            @Override
            protected void success(String data) {
                if(isViewAttached()){
                    getView().loginOutSucc();
                }
            }
        });
        addSubscription(loginOutSubs);
    }

    @Override
    public void listenEvent(){
        // An earlier bus subscription is cancelled first, so calling listenEvent again does not
        // leave two listeners updating the view.
        if(RxUtils.checkSubscribing(rxBusSub)){
            rxBusSub.unsubscribe();
        }
        rxBusSub = RxBus.getDefault().toObservable(UpdateInfoEvent.class).subscribe(new RxBusSubscriber<UpdateInfoEvent>() {
            @Override
            protected void onEvent(UpdateInfoEvent updateInfoEvent) {
                // Each non-null UpdateInfoEvent triggers one updateInfo call on the view; the
                // event's contents are not read.
                if(updateInfoEvent!=null){
                    getView().updateInfo();
                }
            }
        });
        addSubscription(rxBusSub);
    }

    /**
     * 取消事件的监听
     */
    @Override
    public void stopListenEvent() {
        // Cancels only the bus listener; network requests added through addSubscription are
        // unaffected.
        rxBusSub.unsubscribe();
    }
}
