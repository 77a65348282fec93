/*
 * Declares the target-college search pair: the Presenter has one request that takes a search
 * string for colleges and one for majors, and the View gets a separate update for each result
 * list.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;

import java.util.List;

/**
 * Description: 实现目标大学的搜索
 */
public interface SetCollegeSearchContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateApplyCollege(List<ApplyCollege> colleges);

        void updateApplyMajor(List<ApplyMajor> majors);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestApllyCollege(String s);

        /**
         * Takes two String ids, collegeID first and then majorId.
         */
        void requestApplyMajor(String collegeID, String majorId);
    }
}
