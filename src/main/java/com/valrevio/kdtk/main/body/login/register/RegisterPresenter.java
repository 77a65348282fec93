/*
 * Sends four independent requests for the registration screen: the SMS code, the register call,
 * the RongIM token and the agreement text. Each method stores its Subscription in its own field
 * and hands it to addSubscription. Each reply goes to one view callback, and only after
 * isViewAttached() confirms a view is there. The view links the calls: the string getCode returns
 * is what it later passes to register as signCode.
 */
package com.valrevio.kdtk.main.body.login.register;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter for registration: the SMS code request, the register request, the RongIM token and the
 * user agreement content. Each result goes back to the view only while it is attached.
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    /**
     * Each field holds only the latest request of its kind; a new call overwrites it and does not
     * unsubscribe the earlier one in this class.
     */
    private Subscription getCodeSubs, registerSubs, tokenSubs, appContentSubs;

    /**
     * flag is the code type of UserApi.getCode (0 register). The returned sign is sent back with
     * register.
     */
    @Override
    public void getCode(String phone, int flag) {
        getCodeSubs = UserApi.getCode(phone, flag)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // A reply can come back after the screen has been detached, so each
                        // callback checks for a view before using getView().
                        if (isViewAttached()) {
                            getView().getCodeFailed(msg);
                        }
                    }

                    @Override
                    protected void success(String data) {
                        if (isViewAttached()) {
                            getView().getCodeSuccess(data);
                        }
                    }
                });
        addSubscription(getCodeSubs);
    }

    @Override
    public void register(String phone, String pwd, String signCode, String code) {
        // Registration is the one request that shows a loading view; it is hidden when the stream
        // ends, on success or on error.
        registerSubs = UserApi.register(phone, pwd, signCode, code)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UserInfo>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().registerFailed(msg);
                        }
                    }

                    @Override
                    protected void success(UserInfo data) {
                        if (isViewAttached()) {
                            getView().registerSuccess(data);
                        }
                    }
                });
        addSubscription(registerSubs);
    }

    @Override
    public void getToken() {
        // A failed token request only shows its message as a toast, while a successful one hands
        // the token string to uodateToken.
        tokenSubs = GroupApi.getToken()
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
                            getView().uodateToken(data);
                        }
                    }
                });
        addSubscription(tokenSubs);
    }

    /**
     * type 4 is the user agreement.
     */
    @Override
    public void updateAppContent(int type) {
        // The content type is passed through unchanged, so the same call can load any text page
        // UserApi.getAppContent serves.
        appContentSubs = UserApi.getAppContent(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showToast(msg);
                        }
                    }

                    @Override
                    protected void success(AppContent data) {
                        if (isViewAttached()) {
                            getView().updateAppContent(data);
                        }
                    }
                });
        addSubscription(appContentSubs);
    }
}
