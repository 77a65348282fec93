/*
 * Fetches colleges for a chosen academy code and then majors for a chosen college code, with the
 * view supplying each code. Both lookups pass an empty keyword, show a loading view while running
 * and toast any error.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.module.contract.SetTargetCollegeFragmentContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SetTargetCollegeFragmentPresenter extends BasePresenter<SetTargetCollegeFragmentContract.View> implements SetTargetCollegeFragmentContract.Presenter{


    private Subscription collegesSubs;
    private Subscription majorsSubs;

    @Override
    public void requestApllyColleges(String academyCode) {
        // Uses the same QuestionsApi.applyCollege call as the keyword search screen, but with the
        // code filled and the keyword empty, so the only filter sent is the academy code.
        collegesSubs = QuestionsApi.applyCollege(academyCode,"")
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ApplyCollege>>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ApplyCollege> data) {
                        getView().updateApplyColleges(data);
                    }
                });
        addSubscription(collegesSubs);
    }

    @Override
    public void requestApllyMajors(String collegeCode) {
        // Each new call replaces majorsSubs without cancelling an earlier request. If two colleges
        // are picked quickly, both requests run and whichever result arrives last is the one left
        // in the view.
        majorsSubs =QuestionsApi.applyMajor(collegeCode,"")
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ApplyMajor>>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ApplyMajor> data) {
                        getView().updateApplyMajors(data);
                    }
                });
        addSubscription(majorsSubs);
    }
}
