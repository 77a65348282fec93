/*
 * Pairs the bind-phone view's callbacks for code requests and binding with the presenter calls
 * that request a code and bind the number.
 */
package com.valrevio.kdtk.main.body.personal.bind;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface BindPhoneContract extends BaseContract {


    public interface View extends BaseContract.View {

        void getCodeSuccess(String success);
        void getCodeFailed(String fail);
        void bindPhoneSuccess();


    }

    public interface Presenter extends BaseContract.Presenter{
        void getCode(String phone,int type);
        /**
         * The activity passes the value returned by the code request as checkcode, and the user's
         * typed code as code.
         */
        void bindPhone(String phone,String checkcode,String code);
    }



}
