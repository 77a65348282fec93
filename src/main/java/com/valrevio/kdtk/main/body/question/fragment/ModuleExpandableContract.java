/*
 * Adds expandable-list calls to the module contract: the presenter loads children for one parent
 * row or builds a wrong-question paper, and the view receives the children with that parent's
 * position, or the paper's ExamItem list.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.ExamItem;

import java.util.List;

public interface ModuleExpandableContract extends ModuleNewContract {
    interface View extends ModuleNewContract.View {
        void showDetailChildList(int parentPosition, List<ChildrenModel> childrenModels);

        void updateWrongQestion(List<ExamItem> data);
    }

    interface Presenter extends ModuleNewContract.Presenter {
        void requestDetailModule(int parentPosition, int channelId, int courseId, int type);
        void requestWrongQuestion(int courseId, int type,  int channelId);
    }
}
