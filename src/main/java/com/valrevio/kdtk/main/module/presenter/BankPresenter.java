/*
 * Drives the question-bank screen by fetching data from QuestionsApi, CourseApi and UserApi and
 * pushing the results to a BankContract.View. The main path runs through requestZipData and
 * saveCustomeAndRequest. Both subscribe to one zipped observable that merges six requests into an
 * ordered list of MultipleItem rows and, as a side effect, fills the zipDataResult field; the view
 * receives both. Each of the other request methods makes one call and forwards its success or
 * error to a single view method. Every subscription is passed to addSubscription.
 */
package com.valrevio.kdtk.main.module.presenter;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.PracticeTodayCard;
import com.valrevio.kdtk.main.model.QuestionBankPractise;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.main.model.TeacherTargetDetial;
import com.valrevio.kdtk.main.model.ZipDataResult;
import com.valrevio.kdtk.main.module.contract.BankContract;
import com.valrevio.kdtk.main.network.CourseApi;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func6;
import rx.schedulers.Schedulers;

public class BankPresenter extends BasePresenter<BankContract.View> implements BankContract.Presenter {

    /**
     * Each of these fields is overwritten by the most recent call of its method. The earlier
     * subscription has already been handed to addSubscription, so it is not lost.
     */
    private Subscription questionBankTopSubs;
    private Subscription subAdverQuestion;
    private Subscription subscMessageList;
    private Subscription subscriptionClassPaper;
    private Subscription subSaveSelects;
    /**
     * Written inside the zip function and read by the success callbacks of both zip paths, so it
     * holds the parts of the most recently built list.
     */
    private ZipDataResult zipDataResult;

    @Override
    public void requestZipData() {
        Observable<List<MultipleItem>> zipObservable = getZipObservable();

        // The requests run on the io scheduler and the result is delivered on the main thread,
        // where the view can be updated.
        Subscription zipSubs = zipObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<MultipleItem>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // The view may have detached while the requests ran, so it is checked
                        // before use.
                        if (isViewAttached()) {
                            getView().refreshFailed(msg);
                        }
                    }

                    @Override
                    protected void success(List<MultipleItem> data) {
                        if (isViewAttached()) {
                            getView().updateRecycleView(data, zipDataResult);
                        }
                    }
                });
        addSubscription(zipSubs);
    }

    @NonNull
    private Observable<List<MultipleItem>> getZipObservable() {
        // Neither this call nor getQuestionBnakTopTarget has an error fallback, so a failure in
        // either one fails the whole zip and ends in refreshFailed. The other four sources fall
        // back to empty data.
        Observable<List<Advertisement>> topObservable = QuestionsApi.questionBankTop(12);
        Observable<List<? extends MultipleItem>> myQuestionBankObservable = getMyQuestionBankObservable();
        Observable<MultipleItem> questionBankPractiseObservable = getQuestionBankPractiseObservable();
        Observable<MultipleItem> questionBankPractiseObservableOne = getQuestionBankProfessionPractiseObservable();
        Observable<List<Advertisement>> adsObservable = getAdsObservable();
        Observable<TeacherTargetDetial> teacherDetial = getQuestionBnakTopTarget();
        // zip waits until each of the six sources has emitted, then calls the function once with
        // their values in argument order. If any source errors before that, the combined
        // observable errors and no list is built.
        Observable<List<MultipleItem>> zipObservable = Observable.zip(topObservable, myQuestionBankObservable,
                questionBankPractiseObservable, questionBankPractiseObservableOne, adsObservable, teacherDetial,
                new Func6<List<Advertisement>, List<? extends MultipleItem>, MultipleItem
                        , MultipleItem, List<Advertisement>, TeacherTargetDetial, List<MultipleItem>>() {
                    @Override
                    public List<MultipleItem> call(List<Advertisement> advertisements, List<? extends MultipleItem> questionBankSubjects
                            , MultipleItem practiseItem, MultipleItem practiseItemOne, List<Advertisement> recommonds, TeacherTargetDetial
                            teacherTargetDetial) {
                        // A new result object is created for each emission and replaces the one
                        // the success callbacks read.
                        zipDataResult = new ZipDataResult();
                        zipDataResult.setQuestionBankSubjects(questionBankSubjects);
                        zipDataResult.setPractiseItem(practiseItem);
                        zipDataResult.setPractiseItemOther(practiseItemOne);
                        zipDataResult.setRecommonds(recommonds);

                        ArrayList<MultipleItem> datas = new ArrayList<>();
                        // The first row packs the teacher target detail and the top advertisements
                        // into a single item of type 14 with span 3.
                        MultipleItem<TeacherTargetDetial, Advertisement> information = new MultipleItem<>();
                        Pair<TeacherTargetDetial, List<Advertisement>> topContent = new Pair<>(teacherTargetDetial, advertisements);
                        information.setContents(topContent);//广告页 和报考信息一齐拿回来
                        information.setItemType(14);
                        information.setSpanSize(3);
                        datas.add(information);

                        // Rows are built in this order: the info row, this header, each subject at
                        // span 1, the add-more tile at span 1, a type 16 item, the two practise
                        // blocks with optional headers, and then the recommendations. For example,
                        // two subjects, a non-empty first practise, an empty second practise and
                        // no recommendations give nine rows: info, header, subject, subject,
                        // add-more, type 16, header, practise, practise.
                        MultipleItem header1 = new MultipleItem<>(1192500, "我的题库");
                        header1.setSpanSize(3);
                        datas.add(header1);
                        datas.addAll(questionBankSubjects);
                        MultipleItem multipleItem = new MultipleItem<>(19, "更多题库", "3", "添加更多");
                        multipleItem.setSpanSize(1);
                        datas.add(multipleItem);

                        MultipleItem collections = new MultipleItem<>();
                        collections.setItemType(16);
                        collections.setSpanSize(3);
                        datas.add(collections);

                        // The header is added only when the practise item has content, but the
                        // practise item itself is added in either case.
                        if (!practiseItem.getContent().isEmpty()) {
                            MultipleItem header2 = new MultipleItem<>(4, "教师资格");
                            header2.setSpanSize(3);
                            datas.add(header2);
                        }
                        datas.add(practiseItem);
                        if (!practiseItemOne.getContent().isEmpty()) {
                            MultipleItem header3 = new MultipleItem<>(4, "教师招聘");
                            header3.setSpanSize(3);
                            datas.add(header3);
                        }
                        datas.add(practiseItemOne);
                        // The header and the ads are added only when the list is non-empty. The
                        // ads already received span 3 and type 18 in getAdsObservable.
                        if (!recommonds.isEmpty()) {
                            MultipleItem header4 = new MultipleItem<>(4, "热门推荐");
                            header4.setSpanSize(3);
                            datas.add(header4);
                            datas.addAll(recommonds);
                        }
                        return datas;
                    }
                });
        return zipObservable;
    }

    @NonNull
    private Observable<List<? extends MultipleItem>> getMyQuestionBankObservable() {
        // onExceptionResumeNext replaces an Exception from the request with an empty
        // QuestionBankSubject; a Throwable that is not an Exception still passes through as an
        // error.
        return QuestionsApi.questionBank().onExceptionResumeNext(Observable.just(new QuestionBankSubject())).flatMap(new Func1<QuestionBankSubject, Observable<List<? extends MultipleItem>>>() {
            @Override
            public Observable<List<? extends MultipleItem>> call(QuestionBankSubject indexModels) {
                Observable observable;
                // When applies is null, as on the fallback path, an empty list is emitted so the
                // zip still receives a value. Otherwise each entry is set to span 1 and type 15 in
                // place, and the same list is emitted.
                if (indexModels != null && indexModels.applies != null) {
                    for (QuestionBankSubject.AppliesBean indexModel : indexModels.applies) {
                        indexModel.setSpanSize(1);
                        indexModel.setItemType(15);
                    }
                    observable = Observable.just(indexModels.applies);
                } else
                    observable = Observable.just(new ArrayList<MultipleItem>());

                return observable;
            }
        });
    }

    @NonNull
    private Observable<MultipleItem> getQuestionBankPractiseObservable() {
        // Requests with argument 1. An Exception is replaced by an empty list, and the list is
        // then wrapped in one item built with 17 and given span 3, so the zip always gets exactly
        // one item from here.
        return QuestionsApi.questionBankPractise(1).onExceptionResumeNext(Observable.just(new ArrayList<QuestionBankPractise>())).flatMap(new Func1<List<QuestionBankPractise>, Observable<MultipleItem>>() {
            @Override
            public Observable<MultipleItem> call(List<QuestionBankPractise> indexModels) {
                MultipleItem<Object, QuestionBankPractise> practisesItem = new MultipleItem<>(17, indexModels);
                practisesItem.setSpanSize(3);
                return Observable.just(practisesItem);
            }
        });
    }

    @NonNull
    private Observable<MultipleItem> getQuestionBankProfessionPractiseObservable() {
        // Works the same way as the method above, but with argument 2 and item number 20.
        return QuestionsApi.questionBankPractise(2).onExceptionResumeNext(Observable.just(new ArrayList<QuestionBankPractise>())).flatMap(new Func1<List<QuestionBankPractise>, Observable<MultipleItem>>() {
            @Override
            public Observable<MultipleItem> call(List<QuestionBankPractise> indexModels) {
                MultipleItem<Object, QuestionBankPractise> practisesItem = new MultipleItem<>(20, indexModels);
                practisesItem.setSpanSize(3);
                return Observable.just(practisesItem);
            }
        });
    }

    /**
     * Returned as is, with no error fallback, so a failure here fails the zip.
     */
    private Observable<TeacherTargetDetial> getQuestionBnakTopTarget() {
        return QuestionsApi.applicationTeacherDetial();
    }

    @Override
    @NonNull
    public void requestQuestionBankTop() {

        // No subscribeOn or observeOn is set, so the callbacks run on whatever thread the API
        // observable emits on.
        questionBankTopSubs = QuestionsApi.questionBankTop(12).subscribe(new ApiSubscriber<List<Advertisement>>() {
            @Override
            protected void error(String msg, Throwable e) {
                if (isViewAttached()) {
                    getView().refreshFailed(msg);
                }
            }

            @Override
            protected void success(List<Advertisement> data) {
                getView().updateQuetionBankTop(data);
            }
        });
        addSubscription(questionBankTopSubs);
    }

    @Override
    public void requestPaperCard(int id) {
        // doOnSubscribe shows the loading view, and doOnTerminate hides it after either success or
        // error.
        subscriptionClassPaper = QuestionsApi.getQuestionPaper(id)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PracticeTodayCard>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(PracticeTodayCard data) {
                        getView().updatePapeCard(data);
                    }
                });
        addSubscription(subscriptionClassPaper);
    }

    @Override
    public void requestAdvertisement(int positionId) {
        // Errors here are shown with showToast, while the paper-card and message requests use
        // showErrorMessage.
        subAdverQuestion = QuestionsApi.getAdvertisment(positionId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Advertisement>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<Advertisement> data) {
                        getView().showAdverisment(data);
                    }
                });
        addSubscription(subAdverQuestion);
    }

    @Override
    public void requestUnMsg() {
        // Forwards the OfficialNotice result to updateNewsList and any error message to
        // showErrorMessage.
        subscMessageList = UserApi.requestMeesage()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OfficialNotice>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(OfficialNotice data) {
                        getView().updateNewsList(data);
                    }
                });
        addSubscription(subscMessageList);
    }

    /**
     * Loads slider ads for position 11. An Exception gives an empty list. Each ad is set to span 3
     * and type 18 in place before the list is passed on, which lets the zip function add the ads
     * directly.
     */
    public Observable<List<Advertisement>> getAdsObservable() {
        return CourseApi.getCourseSliderAds(11)
                .onExceptionResumeNext(Observable.just(new ArrayList<Advertisement>()))
                .flatMap(new Func1<List<Advertisement>, Observable<List<Advertisement>>>() {
                    @Override
                    public Observable<List<Advertisement>> call(List<Advertisement> advertisements) {
                        for (Advertisement ad : advertisements) {
                            ad.setSpanSize(3);
                            ad.setItemType(18);
                        }
                        return Observable.just(advertisements);
                    }
                });
    }

    @Override
    public void saveCustomeAndRequest(String codes) {
        // The save result string is ignored. Once the save emits, flatMap subscribes to a new
        // zipped observable, so the list is rebuilt with the same logic as requestZipData.
        // doOnTerminate sits above flatMap, so the loading view is hidden when the save call ends,
        // which can happen before the zipped data arrives. A failed save skips the reload and goes
        // to refreshFailed.
        subSaveSelects = QuestionsApi.saveCustome(codes)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .flatMap(new Func1<String, Observable<List<MultipleItem>>>() {
                    @Override
                    public Observable<List<MultipleItem>> call(String data) {
                        Observable<List<MultipleItem>> zipObservable = getZipObservable();
                        return zipObservable;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<MultipleItem>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached())
                            getView().refreshFailed(msg);
                    }

                    @Override
                    protected void success(List<MultipleItem> data) {
                        if (isViewAttached())
                            getView().updateRecycleView(data, zipDataResult);
                    }
                });
        addSubscription(subSaveSelects);
    }
}
