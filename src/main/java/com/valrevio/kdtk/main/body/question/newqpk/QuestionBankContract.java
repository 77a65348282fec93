/*
 * Defines the MVP pair for a question-bank screen. The presenter takes clicks on a three-level
 * filter (subject, tab, module) and ids for papers, notes, share unlocks, trials, adverts and
 * consultants, and answers by pushing lists or models back through the matching View callbacks.
 * listenEvent and stopListenEvent bracket the period in which the view is sent IndexEvent updates.
 */
package com.valrevio.kdtk.main.body.question.newqpk;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.ConsultantModel;
import com.valrevio.kdtk.main.model.IndexModel;
import com.valrevio.kdtk.main.model.NoteModel;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.model.StudySubject;
import com.valrevio.kdtk.main.model.StudyTab;
import com.valrevio.kdtk.main.model.event.IndexEvent;

import java.util.List;

public interface QuestionBankContract extends BaseContract {
    /**
     * Callbacks the presenter calls from network results and filter clicks; each update*List call
     * carries the full current list for one filter level, which may be empty.
     */
    interface View extends BaseContract.View{
        void updateIndex(IndexEvent event);
        void updateIndexData(IndexModel model);

        void updateSubjectList(List<StudySubject> list);
        void updateSubjectSecondList(List<StudyTab> list);
        void updateSubjectThirdList(List<StudyModule> list);

        /**
         * Receives the subject and tab last remembered by the presenter together with the module
         * that was clicked.
         */
        void goInPage(StudySubject studySubject,StudyTab studyTab,StudyModule studyModule);
        void updateExamInfo(PaperModel model);

        void shwoShareSuss();
        void tryTrailSucc();
        void previewNoteSucc(NoteModel model);
        void showAdverisment(List<Advertisement> data);

        void showConsultant(ConsultantModel model);
    }

    /**
     * The *Clicked methods take positions into the lists last sent to the view, while the request
     * and action methods take server ids.
     */
    interface Presenter extends BaseContract.Presenter{
        void listenEvent();
        void stopListenEvent();

        void requestFilterItem();
        void subjectListSubjectClicked(int position);
        void subjectListTabsClicked(int position);
        void sunjectModuleClicked(int position);
        void requestExamInfo(int courseId,int type,Integer channelId);
        void requestionPaperInfo(int id);
        void shareSuccLock(int id);
        void tryTrail(int id);
        void previewNote(int id);
        void requestAdvertisement(int positionId);
        void requestConsultant(int subjectId);
    }
}
