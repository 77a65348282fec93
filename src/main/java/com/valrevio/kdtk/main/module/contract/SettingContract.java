/*
 * Declares the settings pair: updateAppContent appears on both interfaces, taking an int appCode
 * on the Presenter and an AppContent on the View.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;

/**
 * settingFragment - contract
 */

public interface SettingContract extends BaseContract {

    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateAppContent(AppContent appContent);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {

        void updateAppContent(int appCode);
    }

}
