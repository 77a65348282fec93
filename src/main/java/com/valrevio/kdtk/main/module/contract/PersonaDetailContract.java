/*
 * Declares the personal-detail pair: requests to load info, upload an avatar, set the head image
 * and log out, with success and failure callbacks named after them. listenEvent and
 * stopListenEvent are declared as a pair for the implementer to start and stop listening.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.UserInfo;

/**
 * 个人详情 contract
 */

public interface PersonaDetailContract extends BaseContract {

    // 定义可用在UI的结果方法
    public interface View extends BaseContract.View{

        void getInfoSuccess(UserInfo userInfo);

        void updateHead();

        void updateInfo();

        void getInfoFailed(String tips);

        void uploadAvatorSuccess(ImageHead headUrls);

        void uploadAvatorFail(String tips);

        void loginOutSucc();
    }
    // 定义BasePresenter中的方法
    public interface Presenter extends BaseContract.Presenter{
        void listenEvent();

        void stopListenEvent();

        void getPersonalInfo();
        void uploadAvator(String avatorPath);

        /**
         * Takes a String head, while the View's updateHead takes no argument; they are separate
         * methods on separate interfaces.
         */
        void updateHead(String head);

        void loginOut();
    }
}
