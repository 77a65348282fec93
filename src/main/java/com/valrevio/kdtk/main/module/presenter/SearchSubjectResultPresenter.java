/*
 * Runs a single keyword search for subjects and shows either the full result list or a toast with
 * the error message. Each call starts a fresh request and registers it with the base presenter. An
 * earlier search that is still running is not cancelled, so its result can still reach the view
 * after a newer one.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.Subject;
import com.valrevio.kdtk.main.module.contract.SearchSubjectResultContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchSubjectResultPresenter extends BasePresenter<SearchSubjectResultContract.View> implements SearchSubjectResultContract.Presenter {

    private Subscription subSearchSubject;

    @Override
    public void searchSubject(String keyword) {
        subSearchSubject = QuestionsApi.searchSubjects(keyword)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Subject>>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<Subject> datas) {
                        getView().updateSearchResult(datas);
                    }
                });
        addSubscription(subSearchSubject);
    }

}
