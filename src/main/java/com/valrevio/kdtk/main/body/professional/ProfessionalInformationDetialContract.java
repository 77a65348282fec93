/*
 * Declares the presenter and view pair for the detail screen: the presenter loads one item by id
 * and hands it to updateProfesstion.
 */
package com.valrevio.kdtk.main.body.professional;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ProfessionalInformationDetial;

/**
 * 岗位资料
 */
public interface ProfessionalInformationDetialContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {
        /**
         * 根据id请求职业详情详情
         *
         * @param id
         */
        void requestProfessionInfoDetial(int id);
    }

    interface View extends BaseContract.View {
        /**
         * Called with the loaded detail, and the view keeps it for later actions.
         */
        void updateProfesstion(ProfessionalInformationDetial professionalInformationDetial);
    }
}
