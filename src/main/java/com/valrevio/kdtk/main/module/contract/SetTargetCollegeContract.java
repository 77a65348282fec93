/*
 * Declares the target-college page pair: one request loads all provinces and one loads academies
 * for a college id, and each has its own ArrayList update on the View.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ApplyAcademy;
import com.valrevio.kdtk.main.model.ApplyAllProvince;

import java.util.ArrayList;

/**
 * Description: 设置目标大学的搜索页
 */
public interface SetTargetCollegeContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateApplyAcademy(ArrayList<ApplyAcademy> academies);

        void updateApplyAllProvince(ArrayList<ApplyAllProvince> provinces);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestApllyAllProvince();

        /**
         * Takes collegeId as a String; its result comes back through updateApplyAcademy as
         * ApplyAcademy items.
         */
        void requestApllyAcademy(String collegeId);
    }
}
