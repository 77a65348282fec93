/*
 * Holds the course, the teacher and the related course list for the introduction screen, and turns
 * user actions into view calls or network requests. setCourse has to come first, because the
 * rating and teacher actions do nothing while course or teacher is null. clickCourse depends on
 * relativeCourses, which only a successful requestTeacherClass fills. Each request keeps its own
 * Subscription, so a repeated call can cancel the earlier one before it starts again.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.introduction;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.network.CourseApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class CourseIntroPresenter extends BasePresenter<CourseIntroContract.View> implements CourseIntroContract.Presenter {
    private CourseDetail course;
    private Teacher teacher;
    private Subscription subsRela, rateSubs;
    private List<Course> relativeCourses;

    @Override
    public void setCourse(CourseDetail data, Teacher teacher) {
        this.course = data;
        this.teacher = teacher;
        if (isViewAttached()) getView().updateCourseDetail(data);
        if (isViewAttached()) getView().updateTeacherSummary(teacher);
    }

    @Override
    public void clickCourseRating() {
        // Nothing happens before setCourse. An already scored course gets a toast instead of the
        // dialog, so the dialog is only offered for an unscored course.
        if (course != null) if (course.isScored()) {
            getView().showToast("您已经为该课堂评过分了");
        } else if (isViewAttached()) getView().showRatingDialog(course);
    }

    @Override
    public void clickRateDialogConfirm(float rating) {
        if (course != null) {
            // An earlier rating request that checkSubscribing still flags is cancelled, so only
            // the newest one reaches the view.
            if (RxUtils.checkSubscribing(rateSubs)) rateSubs.unsubscribe();
            // The star rating is rounded up before it is sent: 3.5 becomes 4, 4.0 stays 4 and 0.5
            // becomes 1. The loading view is shown on subscribe and hidden on terminate, which
            // covers both success and error.
            rateSubs = CourseApi.scoreCourse(course.getId(), (int) Math.ceil(rating))
                    .doOnSubscribe(() -> getView().showLoadingView())
                    .doOnTerminate(() -> getView().hideLoadingView(false))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Object>() {
                        @Override
                        protected void error(String msg, Throwable e) {
                            if (isViewAttached()) getView().showErrorMessage(msg);
                        }

                        @Override
                        protected void success(Object data) {
                            getView().showToast("您的评分已经记下啦");
                        }
                    });
            // The request is also handed to the base presenter, besides being kept in rateSubs for
            // the cancel check.
            addSubscription(rateSubs);
        }
    }

    @Override
    public void clickCourse(int position) {
        // Clicks are ignored before the list has loaded, and so are positions at or past its size.
        if (relativeCourses != null && relativeCourses.size() > position && isViewAttached()) {
            getView().gotoCourseDetail(relativeCourses.get(position).getId());
        }
    }

    @Override
    public void clickTeacher() {
        if (teacher != null && isViewAttached()) getView().gotoTeacherDetail(teacher.getId());
    }

    @Override
    public void requestTeacherClass(int id) {
        if (RxUtils.checkSubscribing(subsRela)) subsRela.unsubscribe();
        subsRela = CourseApi.getTeacherHotCourses(id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Course>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<Course> data) {
                        // Kept so that clickCourse can map a list position back to a course id.
                        relativeCourses = data;
                        getView().updateRelativeCourses(data);
                    }
                });
        addSubscription(subsRela);
    }
}
