/*
 * Declares the calls between the module-list screen and its presenter; each of the presenter's
 * three requests answers through one View update method.
 */
package com.valrevio.kdtk.main.body.question.modules;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.StudyModule;

import java.util.List;

public interface ModuleListContract extends BaseContract {
    public interface View extends BaseContract.View {
        void updateList(List<StudyModule> studyModuleLists);
        void updateExamInfo(PaperModel paperModel);
        void updateChannlPaperInfo(List<ExamItem> channlePaperModelLists);
    }

    public interface Presenter extends BaseContract.Presenter {
        void requestList(int id);
        /**
         * tunnelID is a nullable Integer, and the module-list screen passes null.
         */
        void requestExamInfo(int courseId, int type,Integer tunnelID);
        void requestionPaperInfo(int id);
    }

}
