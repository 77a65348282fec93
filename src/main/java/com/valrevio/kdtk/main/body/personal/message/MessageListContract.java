/*
 * Links the message-list view and presenter: each presenter call starts a request, and its success
 * returns through the matching View method (readAll to readAll, requestNewsList to updateNewsList,
 * requestQQ to updateQQ, updateAppContent to updateAppContent).
 */
package com.valrevio.kdtk.main.body.personal.message;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.OfficialNotice;

public interface MessageListContract extends BaseContract {

    interface View extends BaseContract.View {


        void readAll();

        void updateNewsList(OfficialNotice officialNoticeLists);

        void updateQQ(ConsultantModel consultantModel);

        void updateAppContent(AppContent appContent);
    }


    interface Presenter extends BaseContract.Presenter {

        void readAll();

        void requestNewsList();

        void requestQQ();

        void updateAppContent(int type);


    }
}
