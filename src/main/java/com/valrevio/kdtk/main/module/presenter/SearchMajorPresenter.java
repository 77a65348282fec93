/*
 * Searches majors within a college by keyword, 20 per page, and hands each page to the view along
 * with whether it replaces or extends the shown results. It keeps no list of its own and passes
 * only the newly loaded page.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;
import com.valrevio.kdtk.main.module.contract.SearchMajorContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchMajorPresenter extends BasePresenter<SearchMajorContract.View> implements SearchMajorContract.Presenter {

    private Subscription searchMajorSubs;
    /**
     * Page to request, sent to the API as a string; a refresh resets it to 1 and each load-more
     * advances it by one.
     */
    int page = 1;

    @Override
    public void searchMajor(final boolean isRefresh, String collegeCode, String keyWords) {
        if (isRefresh) {
            if (RxUtils.checkSubscribing(searchMajorSubs)) {
                searchMajorSubs.unsubscribe();
            }
            page = 1;
        } else {
            // A load-more while a search is still running is dropped without changing the page.
            if (RxUtils.checkSubscribing(searchMajorSubs)) {
                return;
            }
            page++;
        }
        searchMajorSubs = QuestionsApi.searchCollegeMajor(collegeCode, keyWords, page + "","20")
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ApplyCollegeMajor>>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ApplyCollegeMajor> data) {
                        getView().updateSearchResult(isRefresh, data);
                    }
                });
        addSubscription(searchMajorSubs);
    }
}
