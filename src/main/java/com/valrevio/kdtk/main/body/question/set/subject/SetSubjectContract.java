/*
 * Declares, without behaviour, the calls between the exam-subject screen's view and presenter: the
 * presenter saves a subject by id and requests two lists, and the view receives save success, or
 * failure with a message, plus two list updates.
 */
package com.valrevio.kdtk.main.body.question.set.subject;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.SelectSubjectModel;
import com.valrevio.kdtk.main.model.SetSubjectIndexModel;

import java.util.List;

/**
 * 设置考试科目 view
 *
 */
public interface SetSubjectContract extends BaseContract {

    interface View extends BaseContract.View {
        void saveSubjecSucc();

        void saveSubjectFail(String errorMsg);

        void updateCustomeSubectList(List<SelectSubjectModel> selectSubjectModels);

        void updateSelectSubjectYet(SetSubjectIndexModel setSubjectIndexModel);
    }

    interface Presenter extends BaseContract.Presenter {
        void saveCustome(String subjectId);

        void requestCustomeList();

        void requestSelectSubject();

    }
}
