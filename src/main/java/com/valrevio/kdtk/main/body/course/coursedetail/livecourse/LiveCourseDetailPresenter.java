/*
 * Drives the live course detail screen for a single course id taken from the launch intent, so
 * init must run before any request. requestCourseDetail and clickAddToMyCourses load a
 * CourseDetail, keep it in course and push it to the header, intro, catalog, resource and
 * more-content parts of the view. clickLive and clickAddToMyCourses then read that cached course.
 * Collect, uncollect, consult, app content and browse reporting are separate network calls whose
 * results go straight to view callbacks. Each request's Subscription is stored in its own field
 * and handed to addSubscription.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.livecourse;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.network.CourseApi;
import com.valrevio.kdtk.main.network.GroupApi;
import com.valrevio.kdtk.main.network.UserApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class LiveCourseDetailPresenter extends BasePresenter<LiveCourseDetailContract.View>
        implements LiveCourseDetailContract.Presenter {
    private static final String TAG = LiveCourseDetailPresenter.class.getSimpleName();

    /**
     * Null until a detail load succeeds with a showable course; clickLive and clickAddToMyCourses
     * do nothing while it is null.
     */
    private CourseDetail course;
    /**
     * Set only by init; 0 means no usable id was found.
     */
    private long courseId;
    /**
     * Taken from the "categoryId" extra; scheme links set it to 0.
     */
    private int categoryId_;


    /**
     * One field per request kind lets a method check whether its own previous request is still
     * running.
     */
    private Subscription detailSubs;
    private Subscription collectSubs;
    private Subscription cancleCollectSubs;
    private Subscription addSubs;
    private Subscription subsAppContent;
    private Subscription subConsult;
    private Subscription subscriptionPushBrowse;

    @Override
    public boolean init(Intent intent) {
        String schemeQueryValue;
        // 处理schema跳转
        Uri uri = intent.getData();
        // A data URI takes priority over extras. For a link with ?id=42, courseId becomes 42 and
        // the category falls back to 0; when the value parses to the 0 default, init returns
        // false.
        if (uri != null) {
            schemeQueryValue = uri.getQueryParameter("id");
            courseId = ValueUtils.parseLongWithDefault(schemeQueryValue, 0L);
            categoryId_ = 0;
        } else {
            // Without a data URI, the ids come from the "course_id" and "categoryId" extras, both
            // defaulting to 0.
            courseId = intent.getLongExtra("course_id", 0L);
            categoryId_ = intent.getIntExtra("categoryId", 0);
        }
        return courseId > 0;
    }

    @Override
    public void listenEvent() {

    }

    @Override
    public void stopListenEvent() {
    }

    @Override
    public void requestCourseDetail() {
        // A newer detail request replaces an unfinished one instead of running beside it, so only
        // the latest result reaches the view.
        if (RxUtils.checkSubscribing(detailSubs)) {
            detailSubs.unsubscribe();
        }

        Log.i(TAG, "requestCourseDetail:jinlaile ,detailSubs:" + detailSubs);
        // The loading view is shown when the request is subscribed and hidden after it ends, on
        // success or error.
        detailSubs = CourseApi.getCourseDetail(courseId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doAfterTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CourseDetail>() {

                    @Override
                    protected void error(String message, Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrorMessage(message);
                        }
                    }

                    // Bought courses are always rendered. Unbought ones are rendered only when
                    // their status is "1"; otherwise course keeps its old value and a not-found
                    // message is shown.
                    @Override
                    protected void success(CourseDetail data) {

                        // 已经购买课程
                        if (data.isBought()) {
                            course = data;
                            getView().receivedCourseDetail(course, "0");
                            getView().updateIntroFragment(course);
                            getView().updateCatalogFragment(course, course.getCourseChapterLists(), null);
                            getView().updateResourceFragment(course.getCourseSourseLists(), course.getCourseEntityLists());
                            getView().updateMoreContentFragment(course.getCourseSourseLists(), course.getCourseEntityLists(), course.getTeachers());

                        } else {
                            // 当课程已上架,并且没有购买的课程
                            if (data.getStatus().equals("1")) {
                                course = data;
                                getView().receivedCourseDetail(course, "0");
                                getView().updateIntroFragment(course);
                                getView().updateCatalogFragment(course, course.getCourseChapterLists(), null);
                                getView().updateResourceFragment(course.getCourseSourseLists(), course.getCourseEntityLists());
                                getView().updateMoreContentFragment(course.getCourseSourseLists(), course.getCourseEntityLists(), course.getTeachers());
                            } else {
                                getView().showErrorMessage("未找到相关资源");
                            }
                        }

                    }
                });
        addSubscription(detailSubs);

    }

    @Override
    public void clickConsult() {
        if (isViewAttached()) {
            getView().showConsultDialog();
        }
    }

    @Override
    public void clickShare() {
        if (isViewAttached()) {
            getView().showShare();
        }

    }

    @Override
    public void clickLive() {
        // Clicks before the course is loaded do nothing. Clicks on
        // unbought courses do nothing.
        if (isViewAttached() && course != null && course.isBought()) {//课程已经购买，并且直播状态
            // Only is_live equal to 1 with a non-empty live id opens the live room; is_live 1 with
            // an empty id, is_live 0 and any other value all show the next-time toast.
            if (course.getCourseLive().getIs_live()==1&& !TextUtils.isEmpty(course.getCourseLive().getLiveId())) {
                getView().goLive(course.getCourseLive());
            }else if(course.getCourseLive().getIs_live()==0){
                getView().showNextTimeToast();
            }else{
                getView().showNextTimeToast();
            }
        }

    }

    @Override
    public void sendPushBrowse(String courseId, String browseTime) {
        // The result and errors are ignored, and there is no in-flight check, so every call sends
        // a new report; the courseId used here is the string parameter, not the field.
        subscriptionPushBrowse = CourseApi.sendMemberPushBrowse(courseId, browseTime)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void error(String message, Throwable e) {

                    }

                    @Override
                    protected void success(Object data) {

                    }
                });
        addSubscription(subscriptionPushBrowse);
    }

    @Override
    public void updateAppContent(int valueType) {
        // Fetches content for valueType and hands it to the view; failures show the server
        // message.
        subsAppContent = UserApi.getAppContent(valueType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppContent>() {
                    @Override
                    protected void error(String message, Throwable e) {
                        getView().showErrorMessage(message);
                    }

                    @Override
                    protected void success(AppContent data) {
                        getView().updateAppContent(data);
                    }
                });
        addSubscription(subsAppContent);
    }

    @Override
    public void collectCourse() {
        LiveCourseDetailContract.View v = getView();
        // Needs an attached view; logged-out users are sent to login instead of collecting.
        if (v != null) {
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(v);
            } else {
                // While an earlier collect request is still running, further taps are ignored
                // rather than sending duplicates.
                if (!RxUtils.checkSubscribing(collectSubs)) {
                    collectSubs = CourseApi.collectionCourse(3, courseId)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<String>() {
                                @Override
                                protected void error(String message, Throwable e) {
                                    // Success and failure messages reach the view only if it is
                                    // still attached when the response arrives.
                                    if (isViewAttached()) {
                                        getView().collectFail(message);
                                    }

                                }

                                @Override
                                protected void success(String data) {
                                    if (isViewAttached()) {
                                        getView().collectSuss(data);
                                    }

                                }
                            });
                    addSubscription(collectSubs);
                }
            }
        }
    }

    @Override
    public void cancleCollectCourse() {
        LiveCourseDetailContract.View v = getView();
        if (v != null) {
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(v);
            } else {
                // Mirrors collectCourse but uses its own subscription, so collect and uncollect
                // requests are tracked separately.
                if (!RxUtils.checkSubscribing(cancleCollectSubs)) {
                    cancleCollectSubs = CourseApi.cancleCollectCourse(3, courseId)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<String>() {
                                @Override
                                protected void error(String message, Throwable e) {
                                    if (isViewAttached()) {
                                        getView().cancleCollectFail(message);
                                    }
                                }

                                @Override
                                protected void success(String data) {
                                    if (isViewAttached()) {
                                        getView().cancleCollectSuss(data);
                                    }

                                }
                            });
                    addSubscription(cancleCollectSubs);
                }
            }
        }
    }

    @Override
    public void clickAddToMyCourses(String orderCourseAndEntityIds) {
        // The method does nothing while a previous add request is running, before the course has
        // loaded, or when no view is attached.
        if (!RxUtils.checkSubscribing(addSubs)) {
            if (course == null || getView() == null) {
                return;
            }
            if (!UserLoginComponent.isLoggedIn(getActivity())) {
                UserLoginComponent.gotoLoginView(getView());
            } else {
                // The bought flag comes from the cached course, so it reflects the last successful
                // detail load.
                if (course.isBought()) {
                    getView().showErrorMessage("已经添加过该课程了");
                    return;
                }

                // The loading hooks are attached before concatMap, so they wrap the add request.
                // The error handler hides the loading view again, which also covers a failure in
                // the detail fetch that follows.
                addSubs = CourseApi.subscribeCourse(courseId, orderCourseAndEntityIds)
                        .doOnSubscribe(
                                () -> getView().showLoadingView())
                        .doAfterTerminate(() -> getView().hideLoadingView(false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .concatMap(o -> CourseApi.getCourseDetail(courseId))
                        .subscribe(new ApiSubscriber<CourseDetail>() {
                            @Override
                            protected void error(String message, Throwable e) {
                                if (isViewAttached()) {
                                    getView().hideLoadingView(false);
                                }
                                if (isViewAttached()) {
                                    getView().showErrorMessage(message);
                                }
                            }

                            @Override
                            protected void success(CourseDetail data) {
                                // The success message appears before the status check, so it shows
                                // even when the refreshed course turns out to be unavailable;
                                // isFresh "1" tells the view this detail follows an add.
                                getView().showErrorMessage("添加成功");

                                // 当课程已上架
                                if (data.getStatus().equals("1")) {
                                    course = data;
                                    getView().receivedCourseDetail(course, "1");
                                    getView().updateIntroFragment(course);
                                    getView().updateCatalogFragment(course, course.getCourseChapterLists(), null);
                                    getView().updateResourceFragment(course.getCourseSourseLists(), course.getCourseEntityLists());
                                    getView().updateMoreContentFragment(course.getCourseSourseLists(), course.getCourseEntityLists(), course.getTeachers());
                                } else {
                                    getView().showErrorMessage("未找到相关资源");
                                }
                            }
                        });

                addSubscription(addSubs);
            }
        }
    }

    @Override
    public void requestConsult(int valueType) {
        // Fetches the consultant for valueType; success goes to showConsultant, and failures go to
        // a toast rather than an error message.
        subConsult = GroupApi.getConsultant(valueType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ConsultantModel>() {
                    @Override
                    protected void error(String message, Throwable e) {
                        getView().showToast(message);
                    }

                    @Override
                    protected void success(ConsultantModel data) {
                        getView().showConsultant(data);
                    }
                });
        addSubscription(subConsult);
    }

}
