/*
 * Declares the course-search pair: the Presenter loads and clears keyword history and takes a
 * chosen keyword, and the View gets the keyword text, the history list, navigation to results and
 * a refresh call.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Keyword;

import java.util.List;

/**
 * Description: 搜索CourseContract
 */
public interface SearchCourseContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateKeyword(String keywordContent);

        void historyKeywordsReceived(List<Keyword> keywords);

        void gotoSearchResult(String keyword);

        void refresh();
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestHistoryKeywords();

        void clearHistory();

        /**
         * Takes the keyword as a plain String; the View's gotoSearchResult also takes a String
         * keyword.
         */
        void selectKeyword(String s);
    }
}
