/*
 * Runs the two network calls behind the bind-phone screen and routes their results to the view.
 * Each call shows the loading view when the subscription starts and hides it when the stream ends.
 * The subscription is subscribed on the Android main thread and handed to addSubscription. A code
 * request reports its success data or error message back to the view. A bind request shows the
 * error message as a toast, or calls bindPhoneSuccess on success.
 */
package com.valrevio.kdtk.main.body.personal.bind;

import android.util.Log;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    private Subscription getCodeSubs;
    private Subscription bindPhoneSubs;

    @Override
    public void getCode(String mobile, int checkType) {
        // The returned value is passed on unchanged to getCodeSuccess, and the activity sends it
        // back later as checkcode.
        getCodeSubs = UserApi.getCode(mobile,checkType)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Results that arrive after the view has detached are dropped, not
                        // delivered.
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
    public void bindPhone(String phone, String checkcode, String code) {
        bindPhoneSubs = UserApi.bindPhone(phone,checkcode,code)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // The server's error message is shown to the user directly and also
                        // logged.
                        getView().showToast(msg);
                        Log.e("TAG","===error  msg====="+msg);

                    }

                    @Override
                    protected void success(Object data) {
                        Log.e("TAG","===success  msg====="+data);

                        // The response body is only logged; the view just learns that the bind
                        // succeeded.
                        getView().bindPhoneSuccess();
                    }
                });
         addSubscription(bindPhoneSubs);
    }
}
