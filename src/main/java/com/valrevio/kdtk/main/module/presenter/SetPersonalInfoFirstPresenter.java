/*
 * Handles first-time profile setup: uploading an avatar from a local file path, and saving a
 * nickname together with a picture URL. Each request goes through UserApi and reports back to the
 * view. The two calls are independent here, and the caller supplies picUrl. Only the upload shows
 * a loading view and checks that the view is still attached before reporting its result.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.module.contract.SetPersonalInfoFirstContract;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 类描述：设置第一次个人信息，包括头像和昵称
 */
public class SetPersonalInfoFirstPresenter extends BasePresenter<SetPersonalInfoFirstContract.View> implements SetPersonalInfoFirstContract.Presenter {


    private Subscription subSaveFirst;
    private Subscription uploadSubs;


    @Override
    public void savePersonalInfo(String nickName, String picUrl) {
        // On success the view gets the UserInfo returned by the server; on failure it only shows
        // the error message.
        subSaveFirst = UserApi.completeInfoFirst(nickName, picUrl)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UserInfo>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(UserInfo data) {
                        getView().updatePersonalInfo(data);
                    }
                });
        addSubscription(subSaveFirst);
    }

    @Override
    public void uploadAvator(String path) {
        // The isViewAttached checks in the callbacks below drop the result if the view has
        // detached before the upload finishes.
        uploadSubs = UserApi.uploadAvator(path)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ImageHead>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        if (isViewAttached())
                            getView().uploadAvatorFail(msg);
                    }

                    @Override
                    protected void success(ImageHead data) {
                        if (isViewAttached())
                            getView().uploadAvatorSuccess(data);
                    }
                });
        addSubscription(uploadSubs);
    }

}
