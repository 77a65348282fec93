/*
 * Hot keywords come from CourseApi.getHotSearch with a loading indicator around the call, and
 * history is read synchronously from SearchCourseHistoryPref. Selection and clearing are forwarded
 * to the view, and those synchronous callbacks check isViewAttached first.
 */
package com.valrevio.kdtk.main.body.course.search;

import android.text.TextUtils;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.core.network.ApiSubscriber;
import com.valrevio.kdtk.main.model.Keyword;
import com.valrevio.kdtk.main.network.CourseApi;
import com.valrevio.kdtk.main.pref.SearchCourseHistoryPref;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
final class CourseSearchPresenter extends BasePresenter<CourseSearchContract.View> implements CourseSearchContract.Presenter {
    private Subscription hotSearchSubs;

    @Override
    public void requestHotKeywords() {
        // The loading view shows on subscription and hides on both success and error through
        // doOnTerminate; the Subscription is handed to addSubscription.
        hotSearchSubs = CourseApi
                .getHotSearch(1)
                .doOnSubscribe(() -> getView().showLoadingView())
                .doOnTerminate(() -> getView().hideLoadingView(false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<String>>() {

                    @Override
                    protected void error(String msg, Throwable e) {
                        // A failure appears only as a toast, and the hot keyword list is left as
                        // it was.
                        getView().showToast(msg);
                    }

                    @Override
                    protected void success(List<String> data) {
                        getView().hotKeywordsReceived(data);
                    }
                });

        addSubscription(hotSearchSubs);
    }

    @Override
    public void requestHistoryKeywords() {
        List<Keyword> itemList = SearchCourseHistoryPref.get(getActivity());
        if (isViewAttached()) {
            getView().historyKeywordsReceived(itemList);
        }
    }

    @Override
    public void selectKeyword(String keyword) {
        if (isViewAttached()) {
            // The text field is updated even for an empty keyword, but only a non-empty one opens
            // results; "" just empties the field.
            getView().updateKeyword(keyword);
        }
        if (!TextUtils.isEmpty(keyword)) {
            if (isViewAttached()) {
                getView().gotoSearchResult(keyword);
            }
        }
    }

    @Override
    public void clearHistory() {
        if (isViewAttached()) {
            // Only the view's list is emptied here; the stored history is cleared by the activity
            // right after this call.
            getView().historyKeywordsReceived(new ArrayList<>());
        }
    }
}
