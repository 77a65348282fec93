/*
 * Drives the application-setup screen by turning each View request into one network call on
 * QuestionsApi or UserApi and sending the result to a matching View callback. Each call's
 * Subscription is handed to addSubscription. The student saves, the subject lookup and the avatar
 * upload wrap their call in showLoadingView and hideLoadingView. The teacher lookups skip the
 * loading view and report through updateTeacherApplyTarget with a number tag that says which list
 * arrived. listenEvent and stopEvent form a pair that starts and cancels RxBus listeners for the
 * college and major picked on the search screen, so listenEvent has to run before stopEvent.
 */
package com.valrevio.kdtk.main.body.question.set;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.ApplySave;
import com.valrevio.kdtk.main.model.ApplySubject;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.TeacherApplyTarget;
import com.valrevio.kdtk.main.model.TeacherTargetDetial;
import com.valrevio.kdtk.main.model.event.ApplyCollegeEvent;
import com.valrevio.kdtk.main.model.event.ApplyMajorEvent;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.network.UserApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SetQuestionPresenter extends BasePresenter<SetQuestionContract.View> implements SetQuestionContract.Presenter {

    /**
     * Each field keeps the latest Subscription of one request kind. Only collegeSubs and majorSubs
     * are cancelled directly in this class; the rest are only handed to addSubscription.
     */
    private Subscription collegeSubs, majorSubs, saveInfo, detialSubs, uploadSubs, subSaveSelects, subSaveApp, subTeacherSecId, subTeacherSec,
            secArea, subsTeacherSectionByArea, subsTeacherSubjectByArea, applySubjectSubs;

    @Override
    public void saveSetInfo(String applyYear, int applyTimes, String applyCollegeCode, String applyAcademyName, String applyMajorCode,
                            String applyMajorName, String direction, String subjectCodes, String nickName, String avatar) {
        // applyTimes goes out as its string form, so 2 is sent as "2". doOnSubscribe shows the
        // loading view before the request starts, and doOnTerminate hides it after either success
        // or error.
        saveInfo = QuestionsApi.saveApplication(applyYear, String.valueOf(applyTimes), applyCollegeCode, applyAcademyName, applyMajorCode,
                applyMajorName, direction, subjectCodes, nickName, avatar)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        // The toast is shown only while a view is attached, so a save that fails
                        // after the screen has closed shows nothing.
                        if (isViewAttached()) getView().showToast(msg);
                    }

                    @Override
                    protected void success(Object data) {
                        // This is the same saveSuccess callback that the teacher save in
                        // saveTeacherApplication uses.
                        getView().saveSuccess();
                    }
                });
        addSubscription(saveInfo);
    }

    @Override
    public void saveCustome(String codes) {
        // The codes string is sent unchanged. On success the view moves to the
        // registration-success step rather than getting saveSuccess.
        subSaveSelects = QuestionsApi.saveCustome(codes)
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
                        getView().startRegisterSuccess();
                    }
                });
        addSubscription(subSaveSelects);
    }

    @Override
    public void requestInfo() {
        // Nothing happens without a view. A logged-out user is sent to the login view instead of
        // fetching, and this fetch shows no loading view.
        SetQuestionContract.View v = getView();
        if (v != null) {
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(v);
            } else {
                detialSubs = QuestionsApi.applicationTeacherDetial()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<TeacherTargetDetial>() {
                            @Override
                            protected void error(String msg, Throwable e) {
                                if (isViewAttached()) getView().showToast(msg);
                            }

                            @Override
                            protected void success(TeacherTargetDetial data) {
                                getView().applcationTeacherDetial(data);
                            }
                        });
                addSubscription(detialSubs);
            }
        }
    }

    @Override
    public void listenEvent() {
        // A listener that is still subscribed is cancelled before a new one is made. Repeated
        // calls therefore leave one college listener, so each event is not delivered twice.
        if (RxUtils.checkSubscribing(collegeSubs)) collegeSubs.unsubscribe();

        collegeSubs = RxBus.getDefault().toObservable(ApplyCollegeEvent.class)
                .subscribe(new RxBusSubscriber<ApplyCollegeEvent>() {
                    @Override
                    protected void onEvent(ApplyCollegeEvent applyCollegeEvent) {
                        // This runs for every ApplyCollegeEvent posted on the default bus, such as
                        // the one SetQuesationSearchActivity posts when a college is tapped.
                        getView().selectApplyCollege(applyCollegeEvent.getApplyCollege());
                    }
                });
        addSubscription(collegeSubs);

        // The same replace-then-subscribe step as for colleges, here for ApplyMajorEvent.
        if (RxUtils.checkSubscribing(majorSubs)) majorSubs.unsubscribe();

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
        // Both fields are unsubscribed with no null check, so listenEvent must have assigned them
        // before this runs.
        collegeSubs.unsubscribe();
        majorSubs.unsubscribe();
    }

    @Override
    public void requestSubject(String collegeCode, String academyName, String majorCode, String direction) {
        // Subjects are looked up for the college, academy, major and direction combination, and
        // the list goes to updateApplySubject.
        applySubjectSubs = QuestionsApi.applySubject(collegeCode, academyName, majorCode, direction)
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

    @Override
    public void getTeacherSection(int type) {
        // The teacher lookups show no loading view and report errors through showErrorMessage
        // rather than a toast. The second argument of updateTeacherApplyTarget tags the list, and
        // here 2 marks sections.
        subTeacherSec = QuestionsApi.getTeacherSection(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<TeacherApplyTarget>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<TeacherApplyTarget> data) {
                        getView().updateTeacherApplyTarget(data, 2);
                    }
                });
        addSubscription(subTeacherSec);
    }

    @Override
    public void getTeacherSubjectBySection(int sectionId, int type) {
        // Tag 3 marks the subjects for the given section id.
        subTeacherSecId = QuestionsApi.getTeacherSubjectBySection(sectionId, type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<TeacherApplyTarget>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<TeacherApplyTarget> data) {
                        getView().updateTeacherApplyTarget(data, 3);
                    }
                });
        addSubscription(subTeacherSecId);
    }

    @Override
    public void getTeacherArea(int type) {
        // Tag 4 marks the area list.
        secArea = QuestionsApi.getTeacherArea(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<TeacherApplyTarget>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<TeacherApplyTarget> data) {
                        getView().updateTeacherApplyTarget(data, 4);
                    }
                });
        addSubscription(secArea);
    }

    @Override
    public void getTeacherSectionByArea(int areaId, int type) {
        // Tag 5 marks the sections inside the given area.
        subsTeacherSectionByArea = QuestionsApi.getTeacherSectionByArea(areaId, type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<TeacherApplyTarget>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<TeacherApplyTarget> data) {
                        getView().updateTeacherApplyTarget(data, 5);
                    }
                });
        addSubscription(subsTeacherSectionByArea);
    }

    @Override
    public void getTeacherSubjectByArea(int sectionId, int type) {
        // The argument named sectionId is forwarded unchanged to getTeacherSubjectByAreaSection.
        // Tag 6 marks the subjects it returns.
        subsTeacherSubjectByArea = QuestionsApi.getTeacherSubjectByAreaSection(sectionId, type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<TeacherApplyTarget>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<TeacherApplyTarget> data) {
                        getView().updateTeacherApplyTarget(data, 6);
                    }
                });
        addSubscription(subsTeacherSubjectByArea);
    }

    @Override
    public void saveTeacherApplication(int type, Integer areaId, String areaName, int sectionId, String sectionName,
                                       int subjectId, String subjectName, String nickName, String avatar) {
        // areaId is a boxed Integer and goes to the API as given, so it can be null. The returned
        // ApplySave is not read, and the view only gets saveSuccess.
        subSaveApp = QuestionsApi.saveTeacherApplication(type, areaId, areaName, sectionId, sectionName,
                subjectId, subjectName, nickName, avatar)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ApplySave>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(ApplySave data) {
                        getView().saveSuccess();
                    }
                });
        addSubscription(subSaveApp);
    }

    @Override
    public void uploadAvator(String path) {
        // Both outcomes check isViewAttached. Success hands the ImageHead to the view, and failure
        // passes only the message.
        uploadSubs = UserApi.uploadAvator(path)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ImageHead>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) getView().uploadAvatorFail(msg);
                    }

                    @Override
                    protected void success(ImageHead data) {
                        if (isViewAttached()) getView().uploadAvatorSuccess(data);
                    }
                });
        addSubscription(uploadSubs);
    }
}
