/*
 * Backs TestChallengeYetFragment by fetching the group's challenge completion list and a paper's
 * detail through Rx observables. Results go to updateTestChallengeYet or updateExamInfo, and
 * errors go to updateFial or a toast. It calls the same getChallengeComplete endpoint as
 * TestChallengeAlreadyPresenter; the view, not this presenter, filters out the completed entries.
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

public class TestChallengeYetpresenter extends BasePresenter<TestChallengeYetFragmentContract.View> implements TestChallengeYetFragmentContract.Presenter{

    private Subscription subscTestYet,subPape;
    @Override
    public void requestTestChallengeYet(int groupId) {
        // Each call starts a new list request without cancelling an earlier one, and
        // addSubscription registers it with the base presenter.
        subscTestYet= GroupApi.getChallengeComplete(groupId).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<TestChallengeComplete>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().updateFial(msg);
                    }

                    @Override
                    protected void success(List<TestChallengeComplete> data) {
                        getView().updateTestChallengeYet(data);
                    }
                });
        addSubscription(subscTestYet);
    }

    @Override
    public void requestionPaperInfo(int id) {
        // Only one paper request runs at a time. A pending one is unsubscribed, so its result and
        // its doOnTerminate hide are skipped while the new request shows the loading view again.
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
