/*
 * Forwards login-screen actions to UserLoginComponent, GroupApi and UserApi, and reports each
 * outcome back to the attached LoginContract.View. Account, third-party and WeiXin logins all
 * route success to loginSucess and failure to loginFailed, re-checking inside every callback that
 * the view is attached, since results arrive later. Each Rx subscription it creates is passed to
 * the base presenter's addSubscription. listenEvent must be called before stopListenEvent, because
 * the bus subscription that stopListenEvent cancels is only assigned in listenEvent.
 */
package com.valrevio.kdtk.main.body.login;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.model.event.WeiXinCodeEvent;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Each field keeps only the most recent subscription of its kind; a new call overwrites it,
     * while the older one stays registered through addSubscription.
     */
    private Subscription subscription;
    private Subscription rxBusSubs;
    private Subscription loginOutSubsLogin;


    @Override
    public void listenEvent() {
        // Every WeiXinCodeEvent posted on the default RxBus is handed to the view's showDelete;
        // the subscription is kept so that stopListenEvent can cancel just this listener.
        rxBusSubs = RxBus.getDefault().toObservable(WeiXinCodeEvent.class)
                .subscribe(new RxBusSubscriber<WeiXinCodeEvent>() {
                    @Override
                    protected void onEvent(WeiXinCodeEvent weiXinCodeEvent) {
                        getView().showDelete(weiXinCodeEvent);
                    }
                });
        addSubscription(rxBusSubs);
    }


    @Override
    public void stopListenEvent() {
        // Cancels only the bus listener; the request subscriptions stay registered with the base
        // presenter.
        rxBusSubs.unsubscribe();
    }

    @Override
    public void login(String name, String pwd) {
        // Nothing is sent while no view is attached, since the component call needs the view's
        // activity.
        if (isViewAttached()) {
            UserLoginComponent.login(getActivity(), name, pwd, new Action1<UserInfo>() {
                @Override
                public void call(UserInfo s) {
                    // Checked again because the result can arrive after the view has detached.
                    if (isViewAttached()) {
                        getView().loginSucess(s);
                    }
                }
            }, new Action2<String, Throwable>() {
                @Override
                public void call(String s, Throwable throwable) {
                    if (isViewAttached()) {
                        getView().loginFailed(s);
                    }
                }
            });
        }
    }

    @Override
    public void authLogin(int platform, String code, String accessToken, String loginId) {
        if (isViewAttached()) {
            // Same routing as login, but the credentials come from the given platform: its code,
            // access token and login id are all passed through.
            UserLoginComponent.authLogin(getActivity(), platform, code, accessToken, loginId, new Action1<UserInfo>() {
                @Override
                public void call(UserInfo s) {
                    if (isViewAttached()) {
                        getView().loginSucess(s);
                    }
                }
            }, new Action2<String, Throwable>() {
                @Override
                public void call(String s, Throwable throwable) {
                    if (isViewAttached()) {
                        getView().loginFailed(s);
                    }
                }
            });
        }
    }

    @Override
    public void authLoginWeiXin(int platform, String accessToken, String openId) {
        if (isViewAttached()) {
            // WeiXin variant: passes the platform, access token and open id, with no code
            // argument.
            UserLoginComponent.authLoginWeiXin(getActivity(), platform, accessToken, openId, new Action1<UserInfo>() {
                @Override
                public void call(UserInfo s) {
                    if (isViewAttached()) {
                        getView().loginSucess(s);
                    }
                }
            }, new Action2<String, Throwable>() {
                @Override
                public void call(String s, Throwable throwable) {
                    if (isViewAttached()) {
                        getView().loginFailed(s);
                    }
                }
            });
        }
    }

    @Override
    public void reqestToken() {
        // On success the new token is passed to the view's uodateToken; on failure the server
        // message is shown as a toast and the view's updateTokenError asks again.
        subscription = GroupApi.getToken()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                        getView().updateTokenError();
                    }

                    @Override
                    protected void success(String data) {
                        //更新Token
                        getView().uodateToken(data);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loginOut() {
        // A logout success calls loginOutSucc; a failure only shows the server message as a toast.
        // Both callbacks are skipped once the view has detached.
        loginOutSubsLogin = UserApi.loginOut()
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
        addSubscription(loginOutSubsLogin);
    }


}
