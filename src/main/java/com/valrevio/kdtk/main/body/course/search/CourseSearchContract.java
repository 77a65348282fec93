/*
 * Contract for course search: the View receives hot keywords, history, the chosen keyword and the
 * request to navigate, while the Presenter serves hot and history requests, keyword selection and
 * clearing history.
 */
package com.valrevio.kdtk.main.body.course.search;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Keyword;

import java.util.List;

@Deprecated
interface CourseSearchContract extends BaseContract {

    interface View extends BaseContract.View {

        void refresh();

        void hotKeywordsReceived(List<String> keywords);

        void historyKeywordsReceived(List<Keyword> historyKeyword);

        void updateKeyword(String keyword);

        void gotoSearchResult(String keyword);
    }

    interface Presenter extends BaseContract.Presenter {

        void requestHotKeywords();

        void requestHistoryKeywords();

        void selectKeyword(String keyword);

        void clearHistory();

    }

}
