/*
 * Declares a single request pair: requestApplyMajor takes a String parentId, and
 * updateCollegeApplyMajor takes a list of ApplyCollegeMajor.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;

import java.util.List;

public interface MajorIndexContract extends BaseContract {

    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateCollegeApplyMajor(List<ApplyCollegeMajor> applyMajors);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestApplyMajor(String parentId);

    }
}
