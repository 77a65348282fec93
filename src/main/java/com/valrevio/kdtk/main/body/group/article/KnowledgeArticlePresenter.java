/*
 * Loads a group's articles 20 per page and collects them in one list that it hands to the view
 * after each success. A refresh cancels the running request and restarts at page 1. A load-more is
 * dropped while RxUtils.checkSubscribing reports the last request as still subscribing; otherwise
 * it moves on to the next page. On failure the page number is rolled back, so the same page is
 * asked for again.
 */
package com.valrevio.kdtk.main.body.group.article;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.KnowledgeArticle;
import com.valrevio.kdtk.main.network.GroupApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class KnowledgeArticlePresenter extends BasePresenter<KnowledgeArticleContract.View> implements KnowledgeArticleContract.Presenter {

    /**
     * Keeps the latest request so that a refresh can cancel it and a load-more can detect one in
     * flight.
     */
    private Subscription subscArticle;
    private int page=1;
    /**
     * The same list instance is passed to the view every time, and the activity installs it in the
     * adapter.
     */
    private List<KnowledgeArticle> knowledgeArticleLists=new ArrayList<>();
    @Override
    public void requestArticle(boolean isRefresh, int groupId) {
        // Captured before the page changes so that error() can restore it. For example, a
        // load-more moves page 3 to 4, and a failure puts it back to 3.
        final int lastPage = page;
        if (isRefresh) {
            if (RxUtils.checkSubscribing(subscArticle)) {
                subscArticle.unsubscribe();
            }
            page = 1;
        } else {
            if (RxUtils.checkSubscribing(subscArticle)) {
                return;
            }
            page++;
        }

        subscArticle =
                GroupApi.getKowledgeArticle(page,20, groupId)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<List<KnowledgeArticle>>() {
                            @Override
                            protected void error(String msg, Throwable e) {
                                page = lastPage;
                                getView().updaterRequestFail(isRefresh, msg);
                            }

                            @Override
                            protected void success(List<KnowledgeArticle> data) {
                                if (isRefresh) {
                                    knowledgeArticleLists.clear();
                                }
                                knowledgeArticleLists.addAll(data);
                                getView().updateArticle(isRefresh, knowledgeArticleLists, data.size());
                            }
                        });
        addSubscription(subscArticle);
    }
}
