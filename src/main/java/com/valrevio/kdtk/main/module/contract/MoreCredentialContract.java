/*
 * Declares the more-credentials pair as four requests, each matched by a show method: areas,
 * subjects, sections and finally a list of MoreQuestionBank. Only the section step has a failure
 * callback.
 */
package com.valrevio.kdtk.main.module.contract;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.module.model.MoreQuestionBank;
import com.valrevio.kdtk.main.module.model.RecruitArea;
import com.valrevio.kdtk.main.module.model.RecruitSection;
import com.valrevio.kdtk.main.module.model.RecruitSubject;

import java.util.List;

/**
 * @desc: 更多证书 Contract
 */

public interface MoreCredentialContract extends BaseContract {
    // 定义可用在UI的结果方法
    interface View extends BaseContract.View {
        void showMoreCredentialArea(List<RecruitArea> areaList);

        /**
         * Gets regionType and parentId back alongside the subject list.
         */
        void showMoreCredentialSubject(List<RecruitSubject> subjectList, int regionType, int parentId);

        void showMoreCredentialSection(List<RecruitSection> sectionList, int sectionParentId);

        /**
         * Receives only the sectionParentId, which is the first argument of
         * requestMoreCredentialSection.
         */
        void showSectionsFail(int sectionParentId);

        void showMoreCredential(List<MoreQuestionBank> questionBanks);
    }

    // 定义BasePresenter中的方法
    interface Presenter extends BaseContract.Presenter {
        void requestMoreCredentialArea(int type);

        void requestMoreCredentialSubject(int type, int page, int parentId,int subTemp);

        void requestMoreCredentialSection(int sectionParentId, int page, int subjectParentId);

        /**
         * Argument order differs from requestMoreCredentialSubject: here page comes first and type
         * second, while there type comes first, so each call must follow its own signature.
         */
        void requestMoreCredential(int page,int type, int parentId,int subjectType);
    }
}
