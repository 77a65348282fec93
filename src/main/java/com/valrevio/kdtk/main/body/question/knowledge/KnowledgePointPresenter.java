/*
 * Turns view requests into network calls and hands each result back to the KnowledgePointContract
 * view: a channel's study point list, adding or removing a collection, a channel's child list, and
 * a piece of app content. Each call subscribes to an observable from QuestionsApi or UserApi,
 * keeps the Subscription in its own field and registers it through addSubscription from
 * BasePresenter. The list and collection calls first unsubscribe their still-active previous
 * request and wrap the call in showLoadingView and hideLoadingView. The child list and app content
 * calls do neither, so overlapping calls each reach the view.
 */
package com.valrevio.kdtk.main.body.question.knowledge;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.StudyPoint;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class KnowledgePointPresenter extends BasePresenter<KnowledgePointContract.View> implements KnowledgePointContract.Presenter {

    /**
     * Subscription of the latest study point list request; it is checked and cancelled before the
     * next request starts.
     */
    private Subscription subsKowledge;

    /**
     * 添加收藏
     */
    private Subscription subsAddKnowledge;

    /**
     * 取消收藏
     */
    private Subscription subsCancleKnowledge;

    /**
     * 获取子频道列表
     */
    private Subscription getSubsChannlist;

    private Subscription subsAppContent;

    @Override
    public void requestKnowledgeList(int channelId) {
        // A previous list request still running is cancelled first, so only the latest call
        // delivers its result to the view.
        if (RxUtils.checkSubscribing(subsKowledge)) {
            subsKowledge.unsubscribe();
        }
        // doOnSubscribe shows the loading view as the request starts, and doOnTerminate hides it
        // when the stream completes or errors; the callbacks below hide it as well. subscribeOn
        // puts the subscribe step, and with it showLoadingView, on the main thread.
        subsKowledge = QuestionsApi.getStudyPoint(channelId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<StudyPoint>>() {
                    @Override
                    protected void error(String errorCode, Throwable throwable) {
                        // A failure reports the error code to the view, which switches to its
                        // empty-content state; pages already shown are not cleared here.
                        getView().updateKnowledgeFail(errorCode);
                        getView().hideLoadingView(false);
                    }

                    @Override
                    protected void success(List<StudyPoint> result) {
                        getView().hideLoadingView(false);
                        getView().updateKnowledgePointList(result);
                    }
                });

        addSubscription(subsKowledge);
    }

    @Override
    public void addCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId) {
        // Same cancel-then-replace rule as the list request: a second add issued while one is
        // still running replaces it, so only the later one reports back.
        if (RxUtils.checkSubscribing(subsAddKnowledge)) {
            subsAddKnowledge.unsubscribe();
        }
        subsAddKnowledge = QuestionsApi.addCollection(type, itemId, subtitleItemId, isMaterial, refId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String errorCode, Throwable throwable) {
                        // On failure only a toast with the error code is shown, and the view's
                        // favorite state is left unchanged.
                        getView().showToast(errorCode);
                    }

                    @Override
                    protected void success(String result) {
                        // The view marks the current page's fragment as collected only after the
                        // server has accepted the add.
                        getView().addCollectScuu();
                    }
                });
        addSubscription(subsAddKnowledge);
    }

    @Override
    public void cancleCollection(int type, Integer itemId, Integer subtitleItemId, Integer isMaterial, Integer refId) {
        if (RxUtils.checkSubscribing(subsCancleKnowledge)) {
            subsCancleKnowledge.unsubscribe();
        }
        // Mirror of addCollection, calling removeCollection with the same five arguments; success
        // clears the favorite flag in the view.
        subsCancleKnowledge = QuestionsApi.removeCollection(type, itemId, subtitleItemId, isMaterial, refId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String errorCode, Throwable throwable) {
                        getView().showToast(errorCode);
                    }

                    @Override
                    protected void success(String str) {
                        getView().cancleCollectScuu();
                    }
                });

        addSubscription(subsCancleKnowledge);
    }

    @Override
    public void requestChildrenList(int subjectId, int pid, int type) {
        // No earlier child list request is cancelled here and no loading view is shown. The view's
        // success handler in turn starts a list request for the first child.
        getSubsChannlist = QuestionsApi.getChannel(subjectId, pid, type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ChildrenModel>>() {

                    @Override
                    protected void error(String s, Throwable e) {
                        getView().showToast(s);
                    }

                    @Override
                    protected void success(List<ChildrenModel> childrenModelList) {
                        getView().updateChlidrenList(childrenModelList);
                    }
                });
        addSubscription(getSubsChannlist);
    }

    @Override
    public void updateAppContent(int type) {
        // Errors go to showErrorMessage rather than a toast, and the content of a successful reply
        // is opened by the view.
        subsAppContent = UserApi.getAppContent(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String errorCode, Throwable throwable) {
                        getView().showErrorMessage(errorCode);
                    }

                    @Override
                    protected void success(AppContent result) {
                        getView().updateAppContent(result);
                    }
                });
        addSubscription(subsAppContent);
    }

}
