/*
 * Declares the college-setting fragment pair: the Presenter requests colleges by a search string
 * and majors by a parentId string, and the View gets a separate list update for each.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;

import java.util.List;

/**
 * Description:设置大学的 contract
 */
public interface SetTargetCollegeFragmentContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateApplyColleges(List<ApplyCollege> colleges);

        void updateApplyMajors(List<ApplyMajor> majors);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestApllyColleges(String s);
        /**
         * Takes a single String parentId.
         */
        void requestApllyMajors( String parentId);
    }
}
