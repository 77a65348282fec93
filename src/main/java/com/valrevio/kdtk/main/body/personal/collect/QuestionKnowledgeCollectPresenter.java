/*
 * Fetches the tab list for the collect screen from QuestionsApi with the given type and hands the
 * result back to the view. On success the list goes to updateIndexTop; on an error the message is
 * shown as a toast. The subscription is passed to addSubscription from BasePresenter.
 */
package com.valrevio.kdtk.main.body.personal.collect;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.WrongQuestionTop;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionKnowledgeCollectPresenter extends BasePresenter<QuestionKnowledgeCollectContract.View> implements QuestionKnowledgeCollectContract.Presenter {
    private Subscription subQuestionKnowledge;

    @Override
    public void requestQuestionKnowledge(int type) {
        // The activity's onCreate calls this once with 2, and the value is passed straight through
        // to QuestionsApi.
        subQuestionKnowledge = QuestionsApi.collectTeacherTopQuestionKnowledgeList(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<WrongQuestionTop>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<WrongQuestionTop> data) {
                        getView().updateIndexTop(data);
                    }
                });
        addSubscription(subQuestionKnowledge);
    }
}
