/*
 * Declares a major-search pair: searchMajor takes an isRefresh flag, a college id string and a
 * keyword, and updateSearchResult gets the flag back with the ApplyCollegeMajor list.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;

import java.util.List;

public interface SearchMajorContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void updateSearchResult(boolean isRefresh, List<ApplyCollegeMajor> majors);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void searchMajor(boolean isRefresh, String applyCollegeId, String keyword);
    }
}
