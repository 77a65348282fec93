/*
 * Defines the calls between the module screen and its presenter: the presenter fetches data, and
 * the view receives it.
 */
package com.valrevio.kdtk.main.body.question.modulenew;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.QuestionStudyTab;
import com.valrevio.kdtk.main.model.SelectedSubjectModel;

public interface ModuleNewContract extends BaseContract {

    /**
     * The presenter calls these methods with results or error messages.
     */
    interface View extends BaseContract.View {

        void updateView(QuestionStudyTab data);

        void refreshFailed(String msg);

        void updateSubjectListView(SelectedSubjectModel data);

        void updateAppContent(AppContent appContent);
    }

    /**
     * The activity calls these methods; each one starts a network request.
     */
    interface Presenter extends BaseContract.Presenter {
        void requestStudyTab(String subjectId);

        void uploadStatisticTab(String studyTabId);

        void updateAppContent(int type);

        void requestSubjectList();
    }
}
