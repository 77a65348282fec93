/*
 * Runs the three network requests of the module-list screen and hands each result to the matching
 * View method: module lists go to updateList, created papers to updateChannlPaperInfo, and paper
 * details to updateExamInfo. All three share one pattern. Each shows the loading view on
 * subscribe, hides it when the stream ends, shows the error code as a toast on failure and
 * registers the subscription with the base presenter.
 */
package com.valrevio.kdtk.main.body.question.modules;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ModuleListPresenter extends BasePresenter<ModuleListContract.View> implements ModuleListContract.Presenter {


    /**
     * One field per request; each call overwrites its field with the newest subscription.
     */
    private Subscription subsList, subsPaper, subPape;

    @Override
    public void requestList(int id) {
        // subscribeOn the main thread makes the doOnSubscribe step, and so showLoadingView, run on
        // the main thread. doOnTerminate hides the loader after either success or error.
        subsList = QuestionsApi.getModuleList(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<StudyModule>>() {
                    @Override
                    protected void error(String errCode, Throwable error) {
                        getView().showToast(errCode);
                    }

                    @Override
                    protected void success(List<StudyModule> data) {
                        getView().updateList(data);
                    }
                });
        addSubscription(subsList);
    }


    @Override
    public void requestExamInfo(int courseId, int type ,Integer tunnelID) {
        // courseId, type and tunnelID are passed through unchanged; the reply is a list of exam
        // items rather than a paper model.
        subsPaper = QuestionsApi.createPaper(courseId, type,tunnelID)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ExamItem>>() {
                    @Override
                    protected void error(String errCode, Throwable error) {
                        getView().showToast(errCode);
                    }

                    @Override
                    protected void success(List<ExamItem> data) {
                        getView().updateChannlPaperInfo(data);
                    }
                });
        addSubscription(subsPaper);

    }

    @Override
    public void requestionPaperInfo(int id) {
        // Looks up an existing paper by the module's content id; its PaperModel reply drives the
        // exam screen.
        subPape = QuestionsApi.getPaperDetial(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PaperModel>() {
                    @Override
                    protected void error(String errCode, Throwable error) {
                        getView().showToast(errCode);
                    }

                    @Override
                    protected void success(PaperModel data) {
                        getView().updateExamInfo(data);
                    }
                });
        addSubscription(subPape);
    }
}
