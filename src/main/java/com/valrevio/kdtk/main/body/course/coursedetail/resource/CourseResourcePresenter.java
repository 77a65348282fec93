/*
 * Presenter for the course-resource screen. setResource forwards a list to the view only if one is
 * attached. requestResource calls CourseApi.getCourseSource and sends the returned CourseSourse to
 * upateResouce, or the error message to showToast. It then hands the Subscription to
 * addSubscription so the base presenter can track it.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.resource;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.network.CourseApi;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class CourseResourcePresenter extends BasePresenter<CourseResourceContract.View> implements CourseResourceContract.Presenter {


    /**
     * Holds only the latest request, since each call overwrites it; every subscription is also
     * passed to addSubscription.
     */
    private Subscription subscription;

    CourseResourcePresenter() {
        // needed empty constructor
    }

    @Override
    public void setResource(List<CourseSourse> items) {
        if (isViewAttached()) {
            getView().upateResouceList(items);
        }
    }

    @Override
    public void requestResource(int sourseId,int resourseType) {
        // The subscription starts on the Android main thread.
        subscription = CourseApi.getCourseSource(sourseId,resourseType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CourseSourse>() {
                    @Override
                    protected void error(String msg, Throwable throwable) {
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(CourseSourse data) {
                        getView().upateResouce(data);
                    }
                });
        addSubscription(subscription);
    }
}
