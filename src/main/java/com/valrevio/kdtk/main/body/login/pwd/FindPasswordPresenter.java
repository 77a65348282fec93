/*
 * Sends the code and password-reset requests through UserApi, shows the view's loading indicator
 * from subscription until the request ends, and passes the outcome to the view only while it is
 * attached. Each subscription is registered with the base presenter through addSubscription.
 */
package com.valrevio.kdtk.main.body.login.pwd;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FindPasswordPresenter extends BasePresenter<FindPasswordContract.View> implements FindPasswordContract.Presenter {

    /**
     * Hold the latest subscription of each request; each call overwrites its field.
     */
    private Subscription getCodeSubs, findPwdSubs;

    @Override
    public void getCode(String mobile, int checkType) {
        // doOnTerminate fires on completion and on error alike, so the indicator is hidden either
        // way; only the server message, not the Throwable, reaches getCodeFailed.
        getCodeSubs = UserApi.getCode(mobile, checkType)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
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
    public void findPwd(String mobile, String pwd, String sign, String code) {
        // Same shape as getCode; on success the UserInfo returned by the server is handed to
        // findPwdSuccess.
        findPwdSubs = UserApi.findPwd(mobile, pwd, sign, code)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UserInfo>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().findPwdFailed(msg);
                        }
                    }

                    @Override
                    protected void success(UserInfo data) {
                        if (isViewAttached()) {
                            getView().findPwdSuccess(data);
                        }
                    }
                });
        addSubscription(findPwdSubs);
    }
}
