/*
 * Runs the exam screen's network and event-bus work on RxJava and reports each result to the view.
 * Both paper requests add question numbers to the response in a map step before the view receives
 * it. The collection calls show a loading view while they run, toast any error message and report
 * success through the view. Each request kind keeps its latest Subscription in its own field and
 * also registers it through addSubscription. listenEvent has to run before stopListenEvent.
 */
package com.valrevio.kdtk.main.body.question.exam;

import android.text.TextUtils;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.ExamSubtitles;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.event.PageIndexEvent;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ExamQusetionPresenter extends BasePresenter<ExamQuestionContract.View> implements ExamQuestionContract.Presenter {

    /**
     * Each field holds the newest subscription of one request kind, so that kind's next call can
     * find it and check it.
     */
    private Subscription subsPracticePaper;
    private Subscription channelExamSubs;
    private Subscription rxBusSubs;
    private Subscription subsAdd;//添加收藏
    private Subscription subCancleCollect;//取消收藏


    /**
     * Cancels a bus subscription that is still active first, so calling listenEvent twice leaves
     * one PageIndexEvent listener instead of two that would each call showPageIndex.
     */
    @Override
    public void listenEvent() {
        if (RxUtils.checkSubscribing(rxBusSubs)) {
            rxBusSubs.unsubscribe();
        }

        rxBusSubs = RxBus.getDefault().toObservable(PageIndexEvent.class).subscribe(new RxBusSubscriber<PageIndexEvent>() {
            @Override
            protected void onEvent(PageIndexEvent pageIndexEvent) {
                getView().showPageIndex(pageIndexEvent);
            }
        });
        this.addSubscription(rxBusSubs);

    }

    /**
     * Expects listenEvent to have run first, since that is where rxBusSubs is set; a second call
     * after unsubscribing does nothing.
     */
    @Override
    public void stopListenEvent() {
        if(!rxBusSubs.isUnsubscribed()) {
            rxBusSubs.unsubscribe();
        }
    }

    /**
     * Drops an add request still in flight, shows loading on subscribe and hides it on completion
     * or error, toasts the error message, and reports success through addCollectScuu.
     */
    @Override
    public void addCollection(int exampaperId, Integer sunitemId, Integer subtitleItemId, Integer isAccessory, Integer userAnswerId) {
        if (RxUtils.checkSubscribing(subsAdd)) {
            subsAdd.unsubscribe();
        }
        subsAdd = QuestionsApi.addCollection(exampaperId, sunitemId, subtitleItemId, isAccessory, userAnswerId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(String data) {
                        getView().addCollectScuu();
                    }
                });

        this.addSubscription(subsAdd);
    }

    /**
     * Works like addCollection but calls removeCollection and reports success through
     * cancleCollectScuu; it has its own subscription field, so an add and a remove can run at the
     * same time.
     */
    @Override
    public void cancleCollection(int exampaperId, Integer sunitemId, Integer subtitleItemId, Integer isAccessory, Integer userAnswerId) {
        if (RxUtils.checkSubscribing(subCancleCollect)) {
            subCancleCollect.unsubscribe();
        }
        subCancleCollect = QuestionsApi.removeCollection(exampaperId, sunitemId, subtitleItemId, isAccessory, userAnswerId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(String data) {
                        getView().cancleCollectScuu();
                    }
                });

        this.addSubscription(subCancleCollect);
    }


    /***
     * 获取试卷详情.
     * @param id
     */
    @Override
    public void requestPaperInfo(int id) {
        // Fetches the paper detail, numbers its questions, then passes the whole PaperModel to
        // updatePaperInfo.
        subsPracticePaper = QuestionsApi.getPaperDetial(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .map(new Func1<PaperModel, PaperModel>() {
                    @Override
                    public PaperModel call(PaperModel paperModel) {

                        // Numbers questions in display order. A type "8" item takes no number
                        // itself and gives one to each of its subtitles; any other item takes one
                        // number. For the items [single, type 8 with three subtitles, single], the
                        // first gets 1, the subtitles get 2, 3 and 4, and the last gets 5.
                        int index = 0;
                        List<ExamItem> list = paperModel.getExamItems();
                        for (int i = 0; i < list.size(); i++) {
                            ExamItem item = list.get(i);
                            // TextUtils.equals treats a null answer type as not "8"; a type "8"
                            // item must have a non-null subtitle list.
                            if (TextUtils.equals("8", item.getAnswerType())) {
                                List<ExamSubtitles> subList = item.getExamSubtitles();
                                for (int j = 0; j < subList.size(); j++) {
                                    index++;
                                    subList.get(j).setIndex(index);
                                }
                            } else {
                                index++;
                                item.setIndex(index);
                            }
                        }
                        return paperModel;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PaperModel>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(PaperModel data) {
                        getView().updatePaperInfo(data);
                    }
                });
        this.addSubscription(subsPracticePaper);

    }

    /**
     * 请求该课程下章节的试卷信息
     *
     * @param courseId  课程ID
     * @param examType  试卷类型
     * @param channelId 章节ID
     */
    @Override
    public void requestChannlPaperInfo(Integer courseId, int examType, Integer channelId) {
        // Same flow as requestPaperInfo, except that createPaper emits the item list itself, and
        // that list goes to updateChannlPaperInfo.
        channelExamSubs = QuestionsApi.createPaper(courseId, examType, channelId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .map(new Func1<List<ExamItem>, List<ExamItem>>() {
                    @Override
                    public List<ExamItem> call(List<ExamItem> list) {

                        // Numbering restarts at 1 for each response and follows the same rule as
                        // requestPaperInfo.
                        int index = 0;
                        for (int i = 0; i < list.size(); i++) {
                            ExamItem item = list.get(i);
                            if (TextUtils.equals("8", item.getAnswerType())) {
                                List<ExamSubtitles> subList = item.getExamSubtitles();
                                for (int j = 0; j < subList.size(); j++) {
                                    index++;
                                    subList.get(j).setIndex(index);
                                }
                            } else {
                                index++;
                                item.setIndex(index);
                            }
                        }

                        return list;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ExamItem>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ExamItem> data) {
                        getView().updateChannlPaperInfo(data);
                    }
                });

        this.addSubscription(channelExamSubs);

    }
}
