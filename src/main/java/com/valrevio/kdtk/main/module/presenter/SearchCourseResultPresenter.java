/*
 * Loads paged search results for courses and for questions, 20 items per page, and keeps one
 * growing list of each so the view can redraw the full set after every page. Both request methods
 * follow one pattern. A clearing request cancels any in-flight load of that kind and restarts at
 * page 1. A load-more request is dropped if one is already running and otherwise advances that
 * page counter. courseClicked reads from the accumulated course list, so it depends on
 * requestCourseList having filled it.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.core.util.RxUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.V2SearchQuestionModel;
import com.valrevio.kdtk.main.module.contract.SearchCourseResultContract;
import com.valrevio.kdtk.main.network.CourseApi;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 类描述：课程搜索结果列表
 */
public final class SearchCourseResultPresenter extends BasePresenter<SearchCourseResultContract.View> implements SearchCourseResultContract.Presenter {

    /**
     * Page number of the current or next course request; it starts at 1 and a clearing request
     * resets it to 1.
     */
    private int pageCourse = 1;

    private int pageQuestion = 1;

    /**
     * Courses accumulated across pages. The list is cleared only when a clearing request succeeds,
     * so a failed refresh leaves the old items in place.
     */
    private List<Course> courseLists = new ArrayList<>();

    private List<V2SearchQuestionModel> v2SearchQuestionModelLists = new ArrayList<>();

    private String keyword;
    private Subscription getSubV2SearchCourseList;
    private Subscription subV2SearchQuestionList;

    @Override
    public void init(String keyword) {
        this.keyword = keyword;

        if (isViewAttached()) {
            getView().updateKeyword(keyword);
        }
    }

    @Override
    public void requestCourseList(final boolean isClear, int searchType, String keyword) {
        // Example: after pages 1 and 2 have loaded, pageCourse is 2. A load-more makes it 3, while
        // isClear sets it back to 1 and unsubscribes any running request so its late result is not
        // appended.
        if (isClear) {
            if (RxUtils.checkSubscribing(getSubV2SearchCourseList)) {
                getSubV2SearchCourseList.unsubscribe();
            }
            pageCourse = 1;
        } else {
            // Returning here keeps two overlapping load-more calls from both incrementing the
            // page.
            if (RxUtils.checkSubscribing(getSubV2SearchCourseList)) {
                return;
            }
            pageCourse++;
        }
        getSubV2SearchCourseList = CourseApi.v2searchCourseList(searchType,keyword, pageCourse, 20)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Course>>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().updateCourseFail(msg);
                    }

                    @Override
                    protected void success(List<Course> data) {
                        if (isClear) {
                            courseLists.clear();
                        }
                        courseLists.addAll(data);
                        // The view receives the whole accumulated list plus the count of items in
                        // just this page.
                        getView().updateCourseList(isClear, courseLists, data.size());
                    }
                });
        addSubscription(getSubV2SearchCourseList);
    }


    @Override
    public void requestQuestionList(boolean isClear, int searchType, String keyword) {
        if (isClear) {
            if (RxUtils.checkSubscribing(subV2SearchQuestionList)) {
                subV2SearchQuestionList.unsubscribe();
            }
            pageQuestion = 1;
        } else {
            if (RxUtils.checkSubscribing(subV2SearchQuestionList)) {
                return;
            }
            pageQuestion++;
        }
        // Same paging rules as the course search, but with no loading view, and errors go to
        // showErrorMessage.
        subV2SearchQuestionList = QuestionsApi.v2searchQuestion(searchType,keyword, pageQuestion, 20)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<V2SearchQuestionModel>>() {
                    @Override
                    protected void error(String msg,Throwable e) {
                        getView().showErrorMessage(msg);
                    }

                    @Override
                    protected void success(List<V2SearchQuestionModel> data) {
                        if (isClear) {
                            v2SearchQuestionModelLists.clear();
                        }
                        v2SearchQuestionModelLists.addAll(data);
                        getView().udateQuestionList(isClear, v2SearchQuestionModelLists, data.size());
                    }
                });
        addSubscription(subV2SearchQuestionList);
    }



    @Override
    public void courseClicked(int position) {
        // Navigation happens only when ValueUtils accepts the position for courseLists and the
        // view is attached.
        if (ValueUtils.checkListItemExistAndNotNull(courseLists, position) && isViewAttached()) {
            getView().gotoCourseDetail(courseLists.get(position));
        }
    }

}
