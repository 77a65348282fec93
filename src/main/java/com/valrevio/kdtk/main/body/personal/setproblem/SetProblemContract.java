package com.valrevio.kdtk.main.body.personal.setproblem;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ExerciseNumModel;

/**
 * 出题量设置: how many questions intelligent practice, special practice and wrong-question
 * practice give.
 */
public interface SetProblemContract extends BaseContract {

    interface View extends BaseContract.View {
        void updateExerciseNum(ExerciseNumModel exerciseNum);

        void saveSuccess();
    }

    interface Presenter extends BaseContract.Presenter {
        void requestExerciseNum();

        void saveExerciseNum(int intelligent, int special, int mistake);
    }
}
