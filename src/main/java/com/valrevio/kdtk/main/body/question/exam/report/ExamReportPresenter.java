/*
 * Runs the report screen's three network calls through QuestionsApi and hands the results back to
 * the view. Each request stores its RxJava Subscription in a field and passes it to
 * addSubscription from BasePresenter. requestData wraps the paper submission in a loading view and
 * forwards the PracticeModel to updateReport, while requestGift forwards the ReportGift to
 * updateGift. Errors from these two show the error code as a toast, and coursePaperSubmit ignores
 * both outcomes.
 */
package com.valrevio.kdtk.main.body.question.exam.report;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.PracticeModel;
import com.valrevio.kdtk.main.model.ReportGift;
import com.valrevio.kdtk.main.network.QuestionsApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ExamReportPresenter extends BasePresenter<ExamReportContract.View> implements ExamReportContract.Presenter {
    private Subscription subsReport;
    private Subscription subGift;
    private Subscription subscriptionCoursePaperSubmit;

    @Override
    public void requestData(String data) {
        // The loading view appears when the subscription starts and is hidden on termination,
        // which covers both success and error.
        subsReport = QuestionsApi.commitPaper(data)
                .doOnSubscribe(() -> {
                    getView().showLoadingView();
                })
                .doOnTerminate(() -> {
                    getView().hideLoadingView(false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PracticeModel>() {
                    @Override
                    protected void error(String code, Throwable e) {
                        getView().showToast(code);
                    }

                    @Override
                    protected void success(PracticeModel data) {
                        getView().updateReport(data);
                    }
                });
        addSubscription(subsReport);
    }

    @Override
    public void requestGift(int type, int id) {
        // Unlike requestData, this request shows no loading view.
        subGift = QuestionsApi.getReportGift(type, id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ReportGift>() {
                    @Override
                    protected void error(String code, Throwable e) {
                        getView().showToast(code);
                    }

                    @Override
                    protected void success(ReportGift data) {
                        getView().updateGift(data);
                    }
                });
        addSubscription(subGift);
    }

    @Override
    public void coursePaperSubmit(int practiceId, int paperId) {
        // Both callbacks are empty, so the user sees neither success nor failure of this
        // submission.
        subscriptionCoursePaperSubmit = QuestionsApi.coursePaperSubmit(practiceId, paperId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String code, Throwable e) {
                    }

                    @Override
                    protected void success(Object obj) {

                    }
                });
        addSubscription(subscriptionCoursePaperSubmit);
    }


}
