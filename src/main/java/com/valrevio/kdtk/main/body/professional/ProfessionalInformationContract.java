/*
 * Declares the presenter and view pair for the professional information list. The view requests
 * pages, item clicks and contact content from the presenter, and the presenter answers through the
 * view's update and failure callbacks.
 */
package com.valrevio.kdtk.main.body.professional;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.ProfessionalInformation;

import java.util.List;

/**
 * 岗位资料
 */
public interface ProfessionalInformationContract extends BaseContract {

    /**
     * Actions the list screen asks of the presenter. Results always come back through View.
     */
    interface Presenter extends BaseContract.Presenter {
        /**
         * 获取岗位资料list
         *
         * @param isRefresh
         * @param majorCode
         */
        void requestProfessionalInfo(boolean isRefresh, String majorCode);

        /**
         * 进入岗位资料详情
         *
         * @param position
         */
        void clickProfession(int position);

        /**
         * 根据type获取不同联系方式或链接
         *
         * @param type
         */
        void updateAppContent(int type);
    }

    /**
     * Callbacks the presenter invokes once a request finishes or an item is resolved.
     */
    interface View extends BaseContract.View {
        /**
         * professionalInformationList is the whole accumulated list. newNum is the number of items
         * appended by this request.
         */
        void updateProfessionInfo(boolean isRefresh, List<ProfessionalInformation> professionalInformationList, int newNum);

        /**
         * isRefresh tells the view whether the failed request was a first-page load or a
         * load-more.
         */
        void updateProfessionInfoListFailed(boolean isRefresh, String msg);

        /**
         * 进入岗位资料详情页面
         *
         * @param professionalInformation
         */
        void goProfession(ProfessionalInformation professionalInformation);


        /**
         * 根据type获取不同联系方式或链接
         *
         * @param appContent
         */
        void updateAppContent(AppContent appContent);
    }
}
