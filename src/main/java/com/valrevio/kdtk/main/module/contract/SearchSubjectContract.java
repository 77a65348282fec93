/*
 * Declares the subject-search history pair: the Presenter can load or clear history, and the View
 * receives a list of Keyword.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Keyword;

import java.util.List;

/**
 * Description: 搜索SubjectContract
 */
public interface SearchSubjectContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void historyKeywordsReceived(List<Keyword> keywords);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestHistoryKeywords();

        /**
         * Takes no argument, so it applies to the whole history rather than to one keyword.
         */
        void clearHistory();
    }
}
