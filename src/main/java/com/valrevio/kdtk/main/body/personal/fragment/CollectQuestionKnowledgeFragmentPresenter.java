/*
 * Pages through a subject's collected knowledge points, 20 per request, and accumulates them in
 * collectQuestionKnowledgeLists, which it hands whole to the view with the size of the newest
 * page. A clear request cancels any running one and restarts at page 1. A load-more is ignored
 * while a request runs and otherwise advances page. Loading indicators are shown on subscribe and
 * hidden on termination, whether the request succeeds or fails.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.CollectQuestionKnowledge;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CollectQuestionKnowledgeFragmentPresenter extends BasePresenter<CollectQuestionKnowledgeFragmentContract.View> implements CollectQuestionKnowledgeFragmentContract.Presenter {

    /**
     * 收藏知识点 Subscription
     */
    private Subscription subCollectQuestionKnowledge;
    private List<CollectQuestionKnowledge> collectQuestionKnowledgeLists = new ArrayList<>();
    /**
     * Last page requested. A failed load-more steps it back, so failing on page 2 leaves 1 and the
     * next load-more retries page 2.
     */
    private int page = 1;

    /**
     * 获取用户下的所有收藏
     */
    @Override
    public void requestCollectQuestionList(boolean clear, int subjectId) {
        if (clear) {
            if (RxUtils.checkSubscribing(subCollectQuestionKnowledge)) {
                subCollectQuestionKnowledge.unsubscribe();
            }
            page = 1;
        } else {
            if (RxUtils.checkSubscribing(subCollectQuestionKnowledge)) {
                return;
            }
            page++;
        }
        subCollectQuestionKnowledge = QuestionsApi.getTeacherCollectKnowledgeDetital(subjectId, page, 20)
                .doOnSubscribe(()-> getView().showLoadingView())
                .doOnTerminate(()->getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread()) //在主线程里执行
                .subscribe(new ApiSubscriber<List<CollectQuestionKnowledge>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (!clear) {
                            page--;
                            // Ends the load-more as an empty page does, so the footer stops loading.
                            getView().updateCollectQuestion(false, collectQuestionKnowledgeLists, 0);
                        }
                        // Every failure, whether a refresh or a load-more, also shows the API
                        // message as a toast.
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<CollectQuestionKnowledge> data) {
                        if (clear) {
                            collectQuestionKnowledgeLists.clear();
                        }
                        collectQuestionKnowledgeLists.addAll(data);
                        getView().updateCollectQuestion(clear, collectQuestionKnowledgeLists, data.size());
                    }

                });
        addSubscription(subCollectQuestionKnowledge);

    }

    @Override
    public void clickCollectDetial(int position) {
        // The click is forwarded only when at least one item has been loaded; the position indexes
        // the accumulated list.
        if (collectQuestionKnowledgeLists.size()>0){
            getView().goInKnowledgeDetial(collectQuestionKnowledgeLists.get(position));

        }
    }
}
