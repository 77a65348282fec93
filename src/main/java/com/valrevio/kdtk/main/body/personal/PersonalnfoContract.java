/*
 * Declares the MVP contract for the personal settings screen. The Presenter covers profile and
 * account requests, avatar upload, the chat portrait update, logout and event listening. The View
 * gets each result through a matching callback, with separate success and failure methods for the
 * profile fetch and for the avatar upload.
 */
package com.valrevio.kdtk.main.body.personal;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AccountInfo;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.UserInfo;

@Deprecated
public interface PersonalnfoContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter {
        //上传头像
        void uploadAvator(String url);

        //获取个人信息
        void getPersonalInfo();

        //退出登录
        void loginOut();

        //更新头像
        void updateHead(String url);

        //监听事件
        void listenEvent();

        /**
         * Pairs with listenEvent; the activity calls it from onDestroy.
         */
        void stopListenEvent();

        void requestAccountInfo(int flag, int pageNo);
    }

    interface View extends BaseContract.View {
        //获取页面信息
        void getInfoSuccess(UserInfo userInfo);

        void showAccountInfo(AccountInfo accountInfo);

        void getInfoFailed(String error);

        void uploadAvatorSuccess(ImageHead imageHead);

        void uploadAvatorFail(String error);

        /**
         * Called after the upload succeeds, once the new avatar URL is cached, so the chat
         * portrait can be updated from that cache.
         */
        void updateHead();

        //更新个人信息
        void updateInfo();

        //退出登录成功
        void loginOutSucc();
    }
}
