/*
 * Supplies a subject search page with its stored history keywords, read from
 * SearchSubjectHistoryPref through the current activity, and can replace the shown history with an
 * empty list.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.model.Keyword;
import com.valrevio.kdtk.main.module.contract.SearchSubjectContract;
import com.valrevio.kdtk.main.pref.SearchSubjectHistoryPref;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索科目页面
 */
public class SearchSubjectPresenter extends BasePresenter<SearchSubjectContract.View> implements SearchSubjectContract.Presenter {

    @Override
    public void requestHistoryKeywords() {
        List<Keyword> keywords = SearchSubjectHistoryPref.get(getActivity());
        if (isViewAttached()) {
            getView().historyKeywordsReceived(keywords);
        }
    }

    @Override
    public void clearHistory() {
        if (isViewAttached()) {
            getView().historyKeywordsReceived(new ArrayList<Keyword>());
        }
    }
}
