/*
 * Splits a study-module screen into a view and a presenter: the presenter loads content for a
 * study tab id or starts a trial for a module id, and answers through the two view callbacks.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.TrialAuthInfo;

public interface ModuleNewContract extends BaseContract {

    interface View extends BaseContract.View {

        void updateAppContent(AppContent appContent);
        public void tryTrailSucc(TrialAuthInfo trialAuthInfo);
    }

    interface Presenter extends BaseContract.Presenter {

        void requestAppContent(int StudyTabId);
        void tryTrail(int moduleId);
    }
}
