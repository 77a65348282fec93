/*
 * Declares the view and presenter roles for the article-reading exam screen: the view receives
 * page-index events, and the presenter loads questions and starts or stops event listening.
 */
package com.valrevio.kdtk.main.body.question.exam.article;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.event.PageIndexEvent;

interface ReadArticleContract extends BaseContract {

    interface View extends BaseContract.View {
        /**
         * 通知更新Page
         */
        void showPageIndex(PageIndexEvent showPageIndexEvent);

    }

    interface Presenter extends BaseContract.Presenter {



        void getExamQuestion();

        /**
         * 监听通知Page
         */
        void listenEvent();

        /**
         * 取消通知的监听
         */
        void stopListenEvent();
    }
}
