/*
 * Declares what a registration screen asks of its presenter (a code, registration, an IM token,
 * and app content by type) and the callbacks through which the view receives results. Both
 * activities here implement the View side and create a RegisterPresenter.
 */
package com.valrevio.kdtk.main.body.login.register;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.UserInfo;

public interface RegisterContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter {
        void getCode(String phone, int flag);
        void register(String phone, String pwd, String signCode, String code);
        void getToken();
        void updateAppContent(int type);
    }

    interface View extends BaseContract.View {
        void getCodeSuccess(String success);
        void getCodeFailed(String failed);

        void registerSuccess(UserInfo user);
        void registerFailed(String errorInfo);
        void uodateToken(String token);
        void updateAppContent(AppContent appContent);
    }
}
