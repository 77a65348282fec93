/*
 * Drives the set-target screen. It saves the user's application choices, fetches the saved
 * application detail, and fetches subjects for a college, academy, major and direction. It also
 * listens on the RxBus for college and major picks posted from other screens. Network calls route
 * errors to a toast and successes to a matching view callback, and all but the detail request show
 * and hide the loading view. stopEvent calls unsubscribe on both event fields directly, so
 * listenEvent must have run first.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.ApplicationDetial;
import com.valrevio.kdtk.main.model.ApplySubject;
import com.valrevio.kdtk.main.model.event.ApplyCollegeEvent;
import com.valrevio.kdtk.main.model.event.ApplyMajorEvent;
import com.valrevio.kdtk.main.module.contract.SetTargetContract;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SetTargetPresenter extends BasePresenter<SetTargetContract.View> implements SetTargetContract.Presenter {

    private Subscription collegeSubs;
    private Subscription majorSubs;
    private Subscription applySubjectSubs;
    private Subscription detialSubs;
    private Subscription saveInfo;
    private Subscription uploadSubs;

    @Override
    public void saveSetInfo(String applyYear, int applyTimes, String applyCollegeCode,
                            String applyAcademyName, String applyMajorCode, String applyMajorName,
                            String direction, String subjectCodes, String nickName, String avatar) {
        // applyTimes is the only int argument and is sent as its decimal string, so 2 becomes "2".
        // The other nine arguments pass through unchanged, in the same order.
        saveInfo = QuestionsApi.saveApplication(applyYear, String.valueOf(applyTimes), applyCollegeCode,
                applyAcademyName, applyMajorCode, applyMajorName, direction, subjectCodes, nickName, avatar)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    protected void error(String msg, Throwable e) {
                        // The error toast runs only while a view is attached; the success path
                        // calls getView directly.
                        if (isViewAttached())
                            getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        getView().saveSuccess();
                    }
                });
        addSubscription(saveInfo);
    }

    @Override
    public void requestInfo() {
        // With no view attached nothing happens. A logged-out user is sent to the login view and
        // no request is made.
        SetTargetContract.View v = getView();
        if (v != null) {
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(v);
            } else {
                // Unlike the other requests, this one shows no loading view; the detail object
                // goes straight to applcationDetial.
                detialSubs = QuestionsApi.applicationDetial().
                        subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<ApplicationDetial>() {

                            @Override
                            protected void error(String msg, Throwable e) {
                                if (isViewAttached())
                                    getView().showToast(msg);
                            }

                            @Override
                            protected void success(ApplicationDetial data) {
                                getView().applcationDetial(data);
                            }
                        });
                addSubscription(detialSubs);
            }
        }
    }

    @Override
    public void listenEvent() {
        // A bus subscription still active from an earlier call is dropped first. Repeated calls
        // therefore leave one listener per event type instead of delivering each pick twice.
        if (RxUtils.checkSubscribing(collegeSubs)) {
            collegeSubs.unsubscribe();
        }
        // Every ApplyCollegeEvent posted on the default bus forwards its college to
        // selectApplyCollege.
        collegeSubs = RxBus.getDefault().toObservable(ApplyCollegeEvent.class)
                .subscribe(new RxBusSubscriber<ApplyCollegeEvent>() {
                    @Override
                    protected void onEvent(ApplyCollegeEvent applyCollegeEvent) {
                        getView().selectApplyCollege(applyCollegeEvent.getApplyCollege());
                    }
                });
        addSubscription(collegeSubs);

        if (RxUtils.checkSubscribing(majorSubs)) {
            majorSubs.unsubscribe();
        }
        // The same replace-then-subscribe step for major picks, forwarded to selectApplyMajor.
        majorSubs = RxBus.getDefault().toObservable(ApplyMajorEvent.class)
                .subscribe(new RxBusSubscriber<ApplyMajorEvent>() {
                    @Override
                    protected void onEvent(ApplyMajorEvent applyMajorEvent) {
                        getView().selectApplyMajor(applyMajorEvent.getApplyMajor());
                    }
                });
        addSubscription(majorSubs);
    }

    @Override
    public void stopEvent() {
        // Both fields are dereferenced with no null check, so this requires an earlier listenEvent
        // call.
        collegeSubs.unsubscribe();
        majorSubs.unsubscribe();
    }

    @Override
    public void requestSubject(String collegeCode, String academyCode,
                               String majorCode, String direction) {
        // The four codes go to the API as given, and the resulting list is handed to
        // updateApplySubject.
        applySubjectSubs = QuestionsApi.applySubject(collegeCode, academyCode, majorCode, direction)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ApplySubject>>() {

                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<ApplySubject> data) {
                        getView().updateApplySubject(data);
                    }
                });
        addSubscription(applySubjectSubs);

    }
}
