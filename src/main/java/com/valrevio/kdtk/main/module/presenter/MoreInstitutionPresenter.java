/*
 * Requests the institution list for a given type, section and subject, and the filter options for
 * a type, handing each result to the view. Both requests show the loading view when they subscribe
 * and hide it when they terminate, whether they succeed or fail.
 */
package com.valrevio.kdtk.main.module.presenter;

import android.util.Log;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.module.contract.MoreInstitutionContract;
import com.valrevio.kdtk.main.module.model.InstitutionFilter;
import com.valrevio.kdtk.main.module.model.MoreQuestionBank;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MoreInstitutionPresenter extends BasePresenter<MoreInstitutionContract.View> implements MoreInstitutionContract.Presenter {

    private Subscription subMoreInstitution;
    private Subscription subMoreInstitutionFilter;

    /**
     * 获取更多机构
     */
    @Override
    public void requestMoreInstitution(int type,int sectionId, int subjectId) {
        // The type, section and subject ids are sent as given; the returned list goes to
        // showMoreInstitution without changes.
        subMoreInstitution = QuestionsApi.moreInstitution(type,sectionId,subjectId).doOnSubscribe(()->{
            getView().showLoadingView();
        }).doOnTerminate(()->{
            getView().hideLoadingView(false);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<MoreQuestionBank>>() {
            // A failed institution request leaves the view unchanged apart from hiding the loading
            // view.
            @Override
            protected void error(String msg, Throwable e) {

            }
            @Override
            protected void success(List<MoreQuestionBank> moreQuestionBanks) {
                getView().showMoreInstitution(moreQuestionBanks);
            }
        });
        addSubscription(subMoreInstitution);
    }

    /**
     * 获取更多机构筛选
     */
    @Override
    public void requestMoreInstitutionFilter(int type) {
        // Filter options are fetched per type and passed to the view as delivered; unlike the
        // institution list, a failure only writes a log line.
        subMoreInstitutionFilter = QuestionsApi.moreInstitutionFilters(type).doOnSubscribe(()->{
            getView().showLoadingView();
        }).doOnTerminate(()->{
            getView().hideLoadingView(false);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<InstitutionFilter>>() {
            @Override
            protected void error(String msg, Throwable e) {
                Log.i("error", "msg");
            }

            @Override
            protected void success(List<InstitutionFilter> filters) {
                getView().showMoreInstitutionFilters(filters);
            }
        });
        addSubscription(subMoreInstitutionFilter);
    }
}
