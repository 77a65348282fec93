/*
 * Presenter for the course search screen. init echoes the start keyword into the view, and
 * requestCourseList runs a search through CourseApi and forwards the result or error message to
 * the view. The last successful list is kept so courseClicked can map a position to a course.
 */
package com.valrevio.kdtk.main.body.course.searchresult;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.network.CourseApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
final class CourseSearchResultPresenter extends BasePresenter<CourseSearchResultContract.View>
        implements CourseSearchResultContract.Presenter {


    private String keyword;
    /**
     * Starts empty and is replaced on each successful search, so a click before the first result
     * finds no item.
     */
    private List<Course> courses = new ArrayList<>();


    @Override
    public void init(String keyword) {
        this.keyword = keyword;
        if (isViewAttached()) {
            getView().updateKeyword(keyword);
        }
    }


    @Override
    public void requestCourseList(String keywords) {
        // Loading is shown on subscribe and hidden on terminate, which covers both success and
        // error. The subscription is passed to addSubscription for the base presenter to track.
        Subscription subs = CourseApi.getSearch(1, keywords)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Course>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        getView().updateCourseFail(msg);
                    }

                    @Override
                    protected void success(List<Course> data) {
                        courses = data;
                        getView().updateCourseList(data);
                    }
                });
        addSubscription(subs);
    }


    @Override
    public void courseClicked(int position) {
        // Navigation happens only when ValueUtils.checkListItemExistAndNotNull accepts the
        // position for the stored list and a view is attached.
        if (ValueUtils.checkListItemExistAndNotNull(courses, position)) {
            if (isViewAttached()) {
                getView().gotoCourseDetail(courses.get(position).getCourseType(), courses.get(position).getId());
            }
        }
    }


}
