/*
 * Runs the module screen's network requests with RxJava and sends each outcome to the view. Each
 * method subscribes to a QuestionsApi or UserApi observable, keeps the Subscription in a field and
 * registers it with addSubscription from the base presenter. The tab and subject-list requests
 * show the loading view when subscribed and hide it when they end. The statistics upload only logs
 * its outcome.
 */
package com.valrevio.kdtk.main.body.question.modulenew;

import android.util.Log;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.QuestionStudyTab;
import com.valrevio.kdtk.main.model.SelectedSubjectModel;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModuleNewPresenter extends BasePresenter<ModuleNewContract.View> implements ModuleNewContract.Presenter {

    private static final String TAG = "ModuleNewPresenter";

    /**
     * Each field holds only the most recent subscription of its request; a repeat call overwrites
     * it after the previous one has been registered.
     */
    private Subscription studyTabSubs, statisticsTabSubs;
    private Subscription subsAppContent, subjectListSubs;

    @Override
    public void requestStudyTab(String subjectCode) {
        /** 获取学习知识点列表 */
       studyTabSubs =
        QuestionsApi.studyTab(subjectCode)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<QuestionStudyTab>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // Errors are reported only while a view is attached; on success,
                        // updateView receives the result directly.
                        if(isViewAttached()){
                            getView().refreshFailed(msg);
                        }

                    }

                    @Override
                    protected void success(QuestionStudyTab tabs) {
                        getView().updateView(tabs);
                    }
                });
        addSubscription(studyTabSubs);
    }

    @Override
    public void uploadStatisticTab(String studyTabId) {
        /** 学习统计-知识点统计 */
        statisticsTabSubs =
        QuestionsApi.uploadStatisticTab(studyTabId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        Log.i(TAG, "failed");
                    }

                    @Override
                    protected void success(Object result) {
                        Log.i(TAG, "success");
                    }
                });
        addSubscription(statisticsTabSubs);
    }

    @Override
    public void updateAppContent(int type) {
      subsAppContent =
      UserApi.getAppContent(type).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String message, Throwable e) {
                        getView().showErrorMessage(message);
                    }

                    @Override
                    protected void success(AppContent appContent) {
                        getView().updateAppContent(appContent);
                    }
                });
        addSubscription(subsAppContent);
    }

    @Override
    public void requestSubjectList() {
        subjectListSubs =
        QuestionsApi.getMySelectSubjet()
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SelectedSubjectModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if(isViewAttached()){
                            getView().refreshFailed(msg);
                        }
                    }

                    @Override
                    protected void success(SelectedSubjectModel data) {
                        getView().updateSubjectListView(data);
                    }
                });
        addSubscription(subjectListSubs);
    }
}
