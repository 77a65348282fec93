/*
 * Loads data for an expandable module list through QuestionsApi and hands it to the
 * ModuleExpandableContract view. Both requests show loading on subscribe and hide it on terminate,
 * deliver results on the main thread, send failures to showErrorMessage, and register the
 * subscription through addSubscription.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ModuleExpandablePresenter extends BaseModuleNewPresenter<ModuleExpandableContract.View> implements ModuleExpandableContract.Presenter {
    private static final String TAG = "BaseModuleNewPresenter";
    private Subscription detailModuleSubs;
    private Subscription subWrongQuestionNum;

    public ModuleExpandablePresenter() {
    }

    @Override
    public void requestDetailModule(int parentPosition, int channelId, int courseId, int type) {
        // parentPosition is not sent to the server. It is captured so the child list can be
        // attached to the parent row that was expanded.
        detailModuleSubs = QuestionsApi.getChannel(channelId, courseId, type)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ChildrenModel>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<ChildrenModel> data) {
                        getView().showDetailChildList(parentPosition, data);
                    }
                });
        addSubscription(detailModuleSubs);
    }

    @Override
    public void requestWrongQuestion(int courseId, int type, int channelId) {
        // Builds the paper from courseId and type, with null as the third argument; channelId is
        // not sent in this request.
        subWrongQuestionNum = QuestionsApi.createPaper(courseId, type, null)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ExamItem>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<ExamItem> data) {
                        // The paper's questions go to the view as returned, with no filtering
                        // here.
                        getView().updateWrongQestion(data);
                    }
                });
        addSubscription(subWrongQuestionNum);
    }
}
