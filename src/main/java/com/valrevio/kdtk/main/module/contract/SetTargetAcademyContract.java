/*
 * Declares an academy pair: requestApllyAcademy takes no argument, and updateApplyAcademy receives
 * an ArrayList of ApplyAllProvince.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ApplyAllProvince;

import java.util.ArrayList;

/**
 * Description: 学院搜索
 */
public interface SetTargetAcademyContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateApplyAcademy(ArrayList<ApplyAllProvince> provinces);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestApllyAcademy();
    }
}
