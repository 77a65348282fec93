/*
 * Declares, without behaviour, the calls between a search screen's view and presenter: the
 * presenter asks for colleges by name, majors by college and name, and a hot list, and the view
 * gets one list update for each.
 */
package com.valrevio.kdtk.main.body.question.set.search;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;

import java.util.List;

@Deprecated
public interface SetQuestionSearchContract extends BaseContract {

    interface View extends BaseContract.View {
        void updateApplyCollege(List<ApplyCollege> data);

        void updateApplyMajor(List<ApplyMajor> data);

        void updateHotMajor(List<ApplyCollege> data);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestApllyCollege(String name);

        void requestApplyMajor(String college,String name);

        void requestHotMajor();

    }
}
