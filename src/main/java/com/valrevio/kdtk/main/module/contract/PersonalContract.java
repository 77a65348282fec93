/*
 * Declares the personal-centre pair: four requests, for the message count, the version, the app
 * content and the QQ consultant, each answered by one View update.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.UpdateVersion;

/**
 * 个人中心 contract
 */

public interface PersonalContract extends BaseContract {

    // 定义可用在UI的结果方法
    public interface View extends BaseContract.View{
        void updateMessageNum(OfficialNotice officialNotice);

        void versionUpdate(UpdateVersion updateVersion);

        void updateAppContent(AppContent appContent);

        void updateQQ(ConsultantModel consultantModels);
    }
    // 定义BasePresenter中的方法
    public interface Presenter extends BaseContract.Presenter{
        void requestMessage();

        void requestVersion();

        /**
         * Shares its name with the View method: this one takes an int appCode, while the View's
         * takes an AppContent.
         */
        void updateAppContent(int appCode);

        /**
         * Takes an int cityId; the matching updateQQ receives a single ConsultantModel, not a
         * list.
         */
        void requestQQ(int cityId);
    }
}
