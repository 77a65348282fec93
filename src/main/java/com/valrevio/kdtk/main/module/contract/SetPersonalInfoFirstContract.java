/*
 * Declares the first-login profile pair: the Presenter uploads an avatar from a path and saves a
 * name and sex, and the View receives an ImageHead or failure text for the upload and a UserInfo
 * after saving.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ImageHead;
import com.valrevio.kdtk.main.model.UserInfo;

/**
 * 设置个人信息（第一次登陆） contract
 */
public interface SetPersonalInfoFirstContract extends BaseContract {

    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {

        void uploadAvatorSuccess(ImageHead imageHead);


        void uploadAvatorFail(String tips);

        void updatePersonalInfo(UserInfo userInfo);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void uploadAvator(String avatorPath);

        /**
         * Both name and sex are passed as Strings.
         */
        void savePersonalInfo(String name, String sex);
    }
}
