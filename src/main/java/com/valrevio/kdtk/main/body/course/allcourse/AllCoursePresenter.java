/*
 * Drives the all-courses screen. It loads the filter lists once and then pages course lists of 20
 * from CourseApi, keeping the accumulated courses and the page number between calls. A refresh
 * resets to page 1 and cancels the previous list request, load-more advances the page, and a
 * failed load-more steps it back. Results go to the view, and clicks are resolved against the same
 * accumulated list.
 */
package com.valrevio.kdtk.main.body.course.allcourse;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.CollectionUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.component.CourseFilterLogic;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.CourseFilter;
import com.valrevio.kdtk.main.model.CourseFilterItems;
import com.valrevio.kdtk.main.model.DictItem;
import com.valrevio.kdtk.main.model.ImgDictItem;
import com.valrevio.kdtk.main.network.CourseApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class AllCoursePresenter extends BasePresenter<AllCourseContract.View>
    implements AllCourseContract.Presenter {
    /**
     * The latest list request, kept so that a refresh can cancel one still in flight before it
     * delivers a stale page.
     */
    private Subscription courseListSubs_All;
    private CourseFilter courseFilter = new CourseFilter();
    /**
     * All courses loaded since the last refresh; the view receives this same list, and
     * courseClicked indexes into it.
     */
    private List<Course> courses = new ArrayList<>();
    private CourseFilterItems filterItems = new CourseFilterItems();

    /**
     * Page of the latest list request; it starts at 0, so the first refresh asks for page 1.
     */
    int page = 0;

    @Override
    public void init() {}

    @Override
    public void requestFilterItem() {

        Subscription subs =
                CourseFilterLogic.requestFilterItems()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new ApiSubscriber<CourseFilterItems>(){
                                    @Override
                                    protected void error(String msg, Throwable e) {
                                        if (isViewAttached()) {
                                            getView().showErrorMessage("无法加载筛选列表 - " + msg);
                                        }
                                    }

                                    @Override
                                    protected void success(CourseFilterItems data) {
                                        AllCourseContract.View v = getView();
                                        // The filter lists are stored before the view is told.
                                        // updateFilterItems precedes updateBundleData because the
                                        // latter looks the launch category up in the lists the
                                        // former hands over.
                                        if (v != null && filterItems != null) {
                                            filterItems = data;
                                            v.updateFilterItems(
                                                    filterItems.asStringLists(), filterItems);
                                            v.updateBundleData();
                                        }
                                    }
                                });

        addSubscription(subs);
    }

    @Override
    public void requestCourseList(boolean isRefresh, int categoryId, int courseType, int sortId) {
        // For example, a refresh sets page 1, two load-mores request pages 2 and 3, and if page 3
        // fails the error branch puts page back to 2, so the next load-more retries 3.
        if (isRefresh) {
            page = 1;
            if (courseListSubs_All != null) {
                courseListSubs_All.unsubscribe();
            }
        } else {
            page++;
        }

        courseListSubs_All =
                CourseApi.getCourseList(page, 20, categoryId, courseType, sortId)
                        .doOnSubscribe(() -> getView().showLoadingView())
                        .doOnTerminate(() -> getView().hideLoadingView(false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new ApiSubscriber<List<Course>>() {
                                    @Override
                                    protected void success(List<Course> data) {
                                        // A refresh replaces the accumulated courses and a
                                        // load-more appends. The size of this page lets the view
                                        // announce only the new rows and decide whether more pages
                                        // exist.
                                        if (isRefresh) {
                                            courses.clear();
                                        }
                                        courses.addAll(data);
                                        getView().updateCourseList(isRefresh, courses, data.size());
                                    }

                                    @Override
                                    protected void error(String msg, Throwable e) {
                                        if (!isRefresh) {
                                            page--;
                                        }
                                        if (isViewAttached()) {
                                            getView().updateCourseListFailed(isRefresh, msg);
                                        }
                                    }
                                });

        addSubscription(courseListSubs_All);
    }

    @Override
    public void subjectFilterItemClicked(String name) {
        final ImgDictItem clickedItem =
                CollectionUtils.findInCollection(
                        filterItems.getSubjects(), dictItem -> ValueUtils.strEqual(name, dictItem.getName()));
        // A name with no matching subject leaves the filter unchanged.
        if (clickedItem != null) {
            courseFilter.setCategoryId(clickedItem.getId());
            updateCurrentFilterStatus();
        }
    }

    @Override
    public void orderFilterItemClicked(String name) {}

    @Override
    public void sourceFilterItemClicked(String name) {
        final DictItem clickedItem =
                CollectionUtils.findInCollection(
                        filterItems.getSources(), dictItem -> ValueUtils.strEqual(name, dictItem.getName()));
        if (clickedItem != null) {
            courseFilter.setSortId(clickedItem.getId());
            updateCurrentFilterStatus();
        }
    }

    @Override
    public void courseClicked(int position) {
        // The position is checked against courses before use, and nothing happens once the view is
        // detached.
        if (ValueUtils.checkListItemExistAndNotNull(courses, position) && isViewAttached()) {
            getView().gotoCourseDetail(courses.get(position));
        }
    }

    /**
     * Rewrites both tab labels and the page title from the ids in courseFilter. Category id 0, or
     * an id missing from the lists, shows 全部 and 全部课程. Sort id 1, or an unknown id, shows 最新. Any
     * other id shows the matching entry's name.
     */
    private void updateCurrentFilterStatus() {
        final AllCourseContract.View v = getView();
        if (v != null) {
            final ImgDictItem selectedSubject =
                    CollectionUtils.findInCollection(
                            filterItems.getSubjects(), subject -> subject.getId() == courseFilter.getCategoryId());
            final DictItem selectedSource =
                    CollectionUtils.findInCollection(
                            filterItems.getSources(), source -> source.getId() == courseFilter.getSortId());
            v.updateFilterTitle(
                    0, selectedSubject == null || selectedSubject.getId() == 0L ? "全部" : selectedSubject.getName());
            v.updateFilterTitle(
                    1,
                    selectedSource == null || selectedSource.getId() == 1L
                            ? "最新"
                            : selectedSource.getName());
            v.updateTitle(
                    selectedSubject == null || selectedSubject.getId() == 0L
                            ? "全部课程"
                            : selectedSubject.getName());
        }
    }
}
