/*
 * Loads the wrong-question list for a subject id, with refresh and load-more modes. The modes
 * share one subscription and a page counter. A refresh cancels any running request and resets the
 * counter, while a load-more is skipped if a request is still running. Errors are shown as a
 * toast.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.WrongQuestionContent;
import com.valrevio.kdtk.main.model.WrongQuestionContentDetial;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WrongQuestionFragmentPresenter extends BasePresenter<WrongQuestionFragmentContract.View>
        implements WrongQuestionFragmentContract.Presenter{
    private Subscription subList;
    /**
     * Page counter kept in step with refresh and load-more.
     */
    int page = 1;
    private List<WrongQuestionContent> courseLists = new ArrayList<>();

    public void requestWrongQuestionList(boolean isRefresh,int subId) {
        // Refresh cancels the running request and resets page to 1; load-more returns early while
        // a request is active, else advances page.
        if (isRefresh) {
            if (RxUtils.checkSubscribing(subList)) {
                subList.unsubscribe();
            }
            page = 1;
        } else {
            if (RxUtils.checkSubscribing(subList)) return;
            page++;
        }
        // The request takes only subId. Loading is shown on subscribe and hidden on termination.
        subList = QuestionsApi.myErrorQuestionList(subId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<WrongQuestionContentDetial>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                         getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<WrongQuestionContentDetial> data) {
                        if (isRefresh) {
                            courseLists.clear();
                        }
                    }
                });
        addSubscription(subList);
    }
}
