/*
 * Loads the user's courses page by page and keeps every loaded item in one list. A refresh cancels
 * any running request and restarts the paging, while load-more is skipped as long as a request
 * runs. Results reach the view as the full list plus the size of the latest batch, and clicks are
 * resolved against that same list.
 */
package com.valrevio.kdtk.main.body.personal.classes;

import android.content.Context;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.component.UserLoginComponent;
import com.valrevio.kdtk.main.model.CourseFilter;
import com.valrevio.kdtk.main.model.MyCourse;
import com.valrevio.kdtk.main.network.CourseApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PersonalClassesPresenter extends BasePresenter<PersonalClassesConract.View>
        implements PersonalClassesConract.Presenter {

    private CourseFilter courseFilter = new CourseFilter();
    private List<MyCourse> courses = new ArrayList<>();
    /**
     * Latest course request; a refresh cancels it if it is still running, and load-more does
     * nothing while it runs.
     */
    private Subscription courseListSubs;
    // True while the filter's current page has been requested by load-more but not yet loaded.
    private boolean pagePending;

    @Override
    public void init() {
    }

    @Override
    public void requestCourseList(boolean isRefresh) {
        if (isRefresh) {
            if (RxUtils.checkSubscribing(courseListSubs)) courseListSubs.unsubscribe();
            courseFilter.resetPage();
            pagePending = false;
        } else {
            if (RxUtils.checkSubscribing(courseListSubs)) return;
            // A load-more that has not yet succeeded keeps its page: if the page reached by
            // nextPage fails, the next load-more asks for that page again instead of advancing a
            // second time.
            if (!pagePending) courseFilter.nextPage();
            pagePending = true;
        }

        Context context = getActivity();
        if (context == null) return;
        // Without login the user is sent to the login screen and no request is made; the page and
        // pending flag changed above stay as they are.
        if (!UserLoginComponent.isLoggedIn(context)) {
            UserLoginComponent.gotoLoginView(context);
            return;
        }
        courseListSubs = CourseApi.getMyCourses(courseFilter)
                .subscribe(new ApiSubscriber<List<MyCourse>>() {
                    @Override
                    protected void error(String msg, Throwable e) {
                        if (isViewAttached()) getView().updateCourseListFailed(isRefresh, msg);
                    }

                    @Override
                    protected void success(List<MyCourse> data) {
                        pagePending = false;
                        // Clearing waits for new data, so a failed refresh leaves the earlier list
                        // in place.
                        if (isRefresh) courses.clear();
                        courses.addAll(data);
                        getView().updateCourseList(isRefresh, courses, data.size());
                    }
                });
        addSubscription(courseListSubs);
    }

    @Override
    public void courseClicked(int position) {
        if (ValueUtils.checkListItemExistAndNotNull(courses, position) && isViewAttached()) {
            getView().gotoCourseDetail(courses.get(position));
        }
    }
}
