/*
 * Defines the password screen's two requests, a verification code for a mobile number and a reset
 * sending that number, the new password, the returned sign and the code, plus the View callbacks
 * that report each outcome.
 */
package com.valrevio.kdtk.main.body.login.pwd;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.UserInfo;

public interface FindPasswordContract extends BaseContract {

    interface View extends BaseContract.View {

        void getCodeSuccess(String success);

        void getCodeFailed(String failed);

        void findPwdSuccess(UserInfo findInfo);

        void findPwdFailed(String errorInfo);
    }

    interface Presenter extends BaseContract.Presenter {

        void getCode(String mobile, int checkType);

        void findPwd(String mobile, String pwd, String sign, String code);
    }
}
