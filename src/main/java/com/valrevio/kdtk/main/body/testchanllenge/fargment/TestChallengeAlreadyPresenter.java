/*
 * Loads a group's challenge completion list and a single paper's detail through Rx observables,
 * and hands each result or error message to the view. The list request reports failures through
 * updateFail. The paper request shows a loading view around the call and reports failures as a
 * toast. Each subscription is passed to addSubscription so the base presenter holds it.
 */
package com.valrevio.kdtk.main.body.testchanllenge.fargment;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.TestChallengeComplete;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TestChallengeAlreadyPresenter extends BasePresenter<TestChallengeAlreadyFragmentContract.View> implements TestChallengeAlreadyFragmentContract.Presenter{
    private Subscription subsTest,subPape;

    @Override
    public void requestTestChallengeAlready(int groupId) {
        subsTest= GroupApi.getChallengeComplete(groupId).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<TestChallengeComplete>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().updateFail(msg);
                    }

                    @Override
                    protected void success(List<TestChallengeComplete> data) {
                        getView().updateTestChallengeAlready(data);
                    }
                });
        addSubscription(subsTest);
    }

    @Override
    public void requestionPaperInfo(int id) {
        // Cancels a still-running paper request before starting another, so a second tap replaces
        // the first and only the newer paper reaches updateExamInfo; the list request above has no
        // such check.
        if (RxUtils.checkSubscribing(subPape)) {
            subPape.unsubscribe();
        }
        subPape = QuestionsApi.getPaperDetial(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PaperModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(PaperModel data) {
                        getView().updateExamInfo(data);
                    }
                });
        addSubscription(subPape);
    }
}
