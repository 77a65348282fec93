/*
 * Presenter for the teacher detail screen. init reads the teacher id from the intent and reports
 * whether it is usable. Both requests use that id, so init must run first. Each request keeps its
 * result in a field (teacher for the rating dialog, courses for clickCourse) and passes it to the
 * view if one is still attached. A rating is never sent; confirming it only shows a toast.
 */
package com.valrevio.kdtk.main.body.course.teacherdetail;

import android.content.Intent;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.network.CourseApi;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads a teacher's profile (/teacher/detail.htm) and courses (/teacher/relevant/courses.htm).
 */
final class TeacherDetailPresenter extends BasePresenter<TeacherDetailContract.View>
        implements TeacherDetailContract.Presenter {

    private long teacherId;
    private Teacher teacher;
    private List<Course> courses = new ArrayList<>();

    @Override
    public boolean init(Intent intent) {
        teacherId = intent.getLongExtra(TeacherDetailActivity.KEY_TEACHER_ID, 0L);
        // A missing extra gives 0L, so false means there is no usable id. The caller decides what
        // to do then.
        return teacherId > 0;
    }

    @Override
    public void requestTeacherDetail() {
        // Only the profile request shows and hides the loading view. The course request loads
        // without it.
        addSubscription(CourseApi.getTeacherDetail(teacherId)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doAfterTerminate(() -> {
                    if (isViewAttached()) {
                        getView().hideLoadingView(false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Teacher>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    protected void success(Teacher data) {
                        // The teacher is stored before the view check, so clickTeacherRating can
                        // use it even if no view was attached when the data arrived.
                        teacher = data;
                        if (isViewAttached()) {
                            getView().updateTeacherDetail(data);
                        }
                    }
                }));
    }

    @Override
    public void requestCourses() {
        addSubscription(CourseApi.getTeacherHotCourses(teacherId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Course>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrorMessage(msg);
                        }
                    }

                    @Override
                    protected void success(List<Course> data) {
                        // The list is replaced, not appended to. clickCourse positions index this
                        // latest list.
                        courses = data;
                        if (isViewAttached()) {
                            getView().updateCourseList(data);
                        }
                    }
                }));
    }

    @Override
    public void clickCourse(int position) {
        // position indexes the list from the last successful course request, so it must be below
        // that list's size. Before any course request succeeds, the list is empty.
        getView().gotoCourseDetail(courses.get(position));
    }

    @Deprecated
    @Override
    public void clickTeacherRating() {
        // Does nothing until the profile has loaded.
        if (teacher != null) {
            getView().showRatingDialog(teacher);
        }
    }

    /**
     * The server has no endpoint for rating a teacher, so the rating is not sent.
     */
    @Override
    public void clickRateDialogConfirm(float score) {
        getView().showToast("暂不支持给老师评分");
    }
}
