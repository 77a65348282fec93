/*
 * Declares how TestChallengeAlreadyFragment and its presenter talk to each other. The fragment
 * calls the two presenter requests for the list and for a paper's details. The three view methods
 * receive the results: the list, a failure message and a PaperModel.
 */
package com.valrevio.kdtk.main.body.testchanllenge.fargment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.TestChallengeComplete;

import java.util.List;

public interface TestChallengeAlreadyFragmentContract extends BaseContract {
    interface View extends BaseContract.View {
        void updateTestChallengeAlready(List<TestChallengeComplete> testChallengeCompleteList);
        void updateFail(String msg);
        void updateExamInfo(PaperModel paperModel);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestTestChallengeAlready(int groupId);
        void requestionPaperInfo(int paperId);
    }
}
