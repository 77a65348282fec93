/*
 * Defines the login screen's MVP contract. The presenter takes account, third-party and trial
 * logins, IM token requests and event listening, and it answers through the View methods.
 */
package com.valrevio.kdtk.main.body.login;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.model.event.WeiXinCodeEvent;

public interface LoginContract extends BaseContract {
    interface View extends BaseContract.View {
        void loginSucess(UserInfo userInfo);
        void loginFailed(String message);
        void showDelete(WeiXinCodeEvent weiXinCodeEvent);
        /**
         * Delivers the IM token, which the login screen stores and then uses to connect RongIM.
         */
        void uodateToken(String rokenTwo);
        void updateTokenError();
        void loginOutSucc();
    }


    interface Presenter extends BaseContract.Presenter {
        /**
         * 登录
         */
        void login(String account, String pwd);

        void loginOut();
        /**
         *  第三方登录
         */
        void authLogin(int type, String authCode, String token, String openId);
        /*
                微信第三方登录
         */
        void authLoginWeiXin(int type, String token, String openId);

        //刷新融云token
        void reqestToken();

        //监听事件
        void listenEvent();

        /**
         * Paired with listenEvent; the login screen calls listenEvent on each resume and calls
         * this one in onDestroy.
         */
        void stopListenEvent();
    }
}
