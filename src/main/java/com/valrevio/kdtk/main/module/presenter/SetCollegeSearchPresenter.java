/*
 * Looks up colleges and majors by keyword for a school and major search page, each through
 * QuestionsApi. Results go straight to the view and failures are shown as a toast. The two lookups
 * are independent and each keeps its own subscription field, and only the major lookup shows a
 * loading view while it runs.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.module.contract.SetCollegeSearchContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 类描述：搜索学校专业
 */
public class SetCollegeSearchPresenter extends BasePresenter<SetCollegeSearchContract.View> implements SetCollegeSearchContract.Presenter {

    private Subscription collegeSubs;
    private Subscription majorSubs;


    @Override
    public void requestApllyCollege(String keyWords) {
        // An empty string fills the first argument and the typed keywords fill the second.
        // SetTargetCollegeFragmentPresenter calls the same method the other way round, with a code
        // and empty keywords.
        collegeSubs = QuestionsApi.applyCollege("", keyWords)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ApplyCollege>>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ApplyCollege> data) {
                        getView().updateApplyCollege(data);
                    }
                });
        addSubscription(collegeSubs);
    }

    @Override
    public void requestApplyMajor(String collegeCode, String keyWords) {
        // The major lookup passes both the college code and the keywords, and wraps the request in
        // show and hide loading calls.
        majorSubs = QuestionsApi.applyMajor(collegeCode, keyWords)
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
                        getView().updateApplyMajor(data);
                    }
                });
        addSubscription(majorSubs);
    }
}
