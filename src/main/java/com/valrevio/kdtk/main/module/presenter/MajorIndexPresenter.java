/*
 * Fetches the majors a college accepts applications for, identified by college code, and pushes
 * the list to the view. The loading view is shown when the request subscribes and hidden when it
 * terminates, and failures are shown as a toast message.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;
import com.valrevio.kdtk.main.module.contract.MajorIndexContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MajorIndexPresenter extends BasePresenter<MajorIndexContract.View> implements MajorIndexContract.Presenter {

    private Subscription majorSubs;

    @Override
    public void requestApplyMajor(String collegeCode){
        // Subscribing on the Android main thread makes doOnSubscribe, and so the loading call, run
        // there.
        majorSubs = QuestionsApi.applyCollegeMajor(collegeCode).doOnSubscribe(()->{
            getView().showLoadingView();
        }).doOnTerminate(()->{
            getView().hideLoadingView(false);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<ApplyCollegeMajor>>() {
            @Override
            protected void error(String msg, Throwable e) {
                getView().showToast(msg);
            }
            @Override
            protected void success(List<ApplyCollegeMajor> data) {
                getView().updateCollegeApplyMajor(data);
            }
        });
        addSubscription(majorSubs);
    }
}
