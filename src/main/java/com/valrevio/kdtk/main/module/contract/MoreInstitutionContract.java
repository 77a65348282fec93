/*
 * Declares the more-institutions pair: one request fetches the InstitutionFilter list and another
 * fetches a page of MoreQuestionBank, and each has its own show method.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.module.model.InstitutionFilter;
import com.valrevio.kdtk.main.module.model.MoreQuestionBank;

import java.util.List;

public interface MoreInstitutionContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void showMoreInstitutionFilters(List<InstitutionFilter> institutionFilterList);

        void showMoreInstitution(List<MoreQuestionBank> moreQuestionBanks);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestMoreInstitutionFilter(int institutionFilterType);

        /**
         * Takes page first, then type and special, all as ints.
         */
        void requestMoreInstitution(int page,int type, int special);
    }
}
