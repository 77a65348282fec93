/*
 * Loads the user's courses page by page through CourseApi, gathers them in one list, and reports
 * each result to the view. A refresh cancels any request in flight and resets the filter's page,
 * while a load-more request is ignored while another request is still running. It also subscribes
 * to UpdateCourseEvent on RxBus and passes each event to the view; both subscriptions are
 * registered with the base class through addSubscription.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.mycourse;

import android.content.Context;

import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.CourseFilter;
import com.valrevio.kdtk.main.model.MyCourse;
import com.valrevio.kdtk.main.model.event.UpdateCourseEvent;
import com.valrevio.kdtk.main.network.CourseApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

final class MyCourseFragmentPresenter extends BasePresenter<MyCourseFragmentContract.View>
        implements MyCourseFragmentContract.Presenter {

    private CourseFilter courseFilter;
    private Subscription courseListSubs;
    private Subscription subEventMyCourseUpdate_;

    /**
     * This is the same object the view hands to the adapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<MyCourse> courses;

    MyCourseFragmentPresenter() {
        this.courseFilter = new CourseFilter();
        this.courses = new ArrayList<>();
    }

    @Override
    public void init() {

    }


    @Override
    public void requestCourseList(final boolean isRefresh) {
        // Without an activity there is nothing to check login against or update, so the call does
        // nothing.
        Context view = getActivity();
        if (view == null) {
            return;
        }
        if(!UserLoginComponent.isLoggedIn(view)){
            getView().showLoginNeeded();
        }else {


            if (isRefresh) {
                // Cancelling stops a stale response from appending to the list after it has been
                // cleared.
                if (RxUtils.checkSubscribing(courseListSubs)) {
                    courseListSubs.unsubscribe();
                }
                courseFilter.resetPage();
            } else {
                // Any running request, including a refresh, blocks load-more, so the page counter
                // cannot advance twice for one fetch.
                if (RxUtils.checkSubscribing(courseListSubs)) {
                    return;
                }
                courseFilter.nextPage();
            }

            courseListSubs = CourseApi.getMyCourses(courseFilter).subscribe(new ApiSubscriber<List<MyCourse>>() {
                @Override
                protected void error(String msg, Throwable e) {
                    if (isViewAttached()) {
                        getView().updateCourseListFailed(isRefresh, msg);
                    }
                }

                @Override
                protected void success(List<MyCourse> data) {
                    if (isRefresh) {
                        courses.clear();
                    }
                    // For example, a refresh returning 20 items leaves 20 in the list, and a
                    // following page of 5 leaves 25, with newItemNum set to 5.
                    courses.addAll(data);
                    getView().updateCourseList(isRefresh, courses, data.size());
                }
            });
            addSubscription(courseListSubs);
        }
    }

    @Override
    public void courseClicked(int position) {
        // The position comes from the adapter, so it is checked for bounds and null before
        // indexing.
        if (ValueUtils.checkListItemExistAndNotNull(courses, position) && isViewAttached()) {
            getView().gotoCourseDetail(courses.get(position).getCourse().getCourseType(),
                    courses.get(position).getCourseId());
        }
    }

    @Override
    public void listenEvent() {
        subEventMyCourseUpdate_ =
                RxBus.getDefault().toObservable(UpdateCourseEvent.class)
                        .subscribe(new RxBusSubscriber<UpdateCourseEvent>() {
                            @Override
                            protected void onEvent(UpdateCourseEvent updateCourseEvent) {
                                getView().updateEvent(updateCourseEvent);
                            }
                        });
        addSubscription(subEventMyCourseUpdate_);
    }

    @Override
    public void stopListenEvent() {
        // Pairs with listenEvent, which the fragment calls in onCreate.
        subEventMyCourseUpdate_.unsubscribe();
    }

}
