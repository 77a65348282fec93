/*
 * Pages through QuestionsApi.searchQuestion twenty items at a time and gathers the results in
 * examAnswersLists, whose reference is sent to the view on every success. A first-page request
 * drops a running one and restarts at page 1. A later-page request is ignored while the previous
 * request still checks as subscribing, and a failed later page rolls page back.
 */
package com.valrevio.kdtk.main.body.question.search;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主观题搜索页面控制器
 */
public class CompositionSearchPresenter extends BasePresenter<CompostionSearchContract.View> implements CompostionSearchContract.Presenter {

    private Subscription examsListSubs;
    private List<QuestionsModel> examAnswersLists = new ArrayList<>();
    /**
     * Page number of the last request sent, starting at 1.
     */
    int page = 1;

    @Override
    public void requestCompostion(int courseId, String searchStr, boolean isFirstPage) {
        // A new search unsubscribes the running request, if checkSubscribing reports one, and
        // resets page.
        if (isFirstPage) {
            if (RxUtils.checkSubscribing(examsListSubs)) {
                examsListSubs.unsubscribe();
            }
            page = 1;
        } else {
            // Load more while a request is running returns early, so pages are neither skipped nor
            // requested twice.
            if (RxUtils.checkSubscribing(examsListSubs)) {
                return;
            }
            page += 1;
        }
        examsListSubs = QuestionsApi.searchQuestion(courseId, searchStr, page, 20)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<QuestionsModel>>() {
                    @Override
                    protected void error(String errorInfo, Throwable e) {
                        if (!isFirstPage) {
                            // Undoes the increment so a retry asks for the same page: after page 2
                            // fails, page is 1 again and the next load more asks for 2.
                            page -= 1;
                        }
                        if (isViewAttached()) {
                            getView().updateCompostionSearchDataFaild(isFirstPage, errorInfo);
                        }
                    }

                    @Override
                    protected void success(List<QuestionsModel> data) {
                        if (isFirstPage) {
                            // The list is cleared rather than replaced, which keeps the object the
                            // adapter already holds.
                            examAnswersLists.clear();
                        }
                        examAnswersLists.addAll(data);
                        getView().updateCompostionSearchData(isFirstPage, examAnswersLists, data.size());
                    }
                });
        addSubscription(examsListSubs);
    }
}
