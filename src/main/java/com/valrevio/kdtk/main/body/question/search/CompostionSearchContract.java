package com.valrevio.kdtk.main.body.question.search;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.QuestionsModel;

import java.util.List;

/**
 * 主观题搜索页面contract
 */
interface CompostionSearchContract extends BaseContract {

    interface View extends BaseContract.View {
        /**
         * isFirstPage tells the view whether a load-more needs to be closed.
         */
        void updateCompostionSearchDataFaild(boolean isFirstPage, String msg);
        /**
         * questionsModelLists is the full accumulated list; newItemNum is how many items this page
         * appended to its end.
         */
        void updateCompostionSearchData(boolean isFirstPage, List<QuestionsModel> questionsModelLists, int newItemNum);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * With isFirstPage true, a new search starts from page 1; with false, the next page is
         * fetched.
         */
        void requestCompostion(int courseId, String searchStr, boolean isFirstPage);
    }
}
