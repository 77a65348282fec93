/*
 * Backs a course search page. It reads stored history keywords for the view, forwards a chosen
 * keyword to the view, opens results for a non-empty keyword, and can hand the view an empty
 * history list. Every call into the view is guarded by isViewAttached.
 */
package com.valrevio.kdtk.main.module.presenter;

import android.text.TextUtils;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.model.Keyword;
import com.valrevio.kdtk.main.module.contract.SearchCourseContract;
import com.valrevio.kdtk.main.pref.SearchCourseHistoryPref;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索课程页面
 */

public final class SearchCoursePresenter extends BasePresenter<SearchCourseContract.View> implements SearchCourseContract.Presenter {
    @Override
    public void requestHistoryKeywords() {
        List<Keyword> keywords = SearchCourseHistoryPref.get(getActivity());
        if (isViewAttached()) {
            getView().historyKeywordsReceived(keywords);
        }
    }

    @Override
    public void selectKeyword(String keyword) {
        if (isViewAttached()) {
            getView().updateKeyword(keyword);
        }
        // A null or empty keyword still updates the search box above but does not navigate to
        // results.
        if (!TextUtils.isEmpty(keyword) && isViewAttached()) {
            getView().gotoSearchResult(keyword);
        }
    }

    @Override
    public void clearHistory() {
        if (isViewAttached()) {
            getView().historyKeywordsReceived(new ArrayList<Keyword>());
        }
    }

}
