/*
 * Pairs the view and presenter for the list of uncompleted challenges: the presenter requests the
 * group's list or one paper's detail, and the view receives the list, a failure message, or the
 * paper to open.
 */
package com.valrevio.kdtk.main.body.testchanllenge.fargment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.TestChallengeComplete;

import java.util.List;

public interface TestChallengeYetFragmentContract extends BaseContract {
    interface View extends BaseContract.View {
        /**
         * 更新测试挑战列表数据
         * @param testChallengeCompleteList
         */
        void updateTestChallengeYet(List<TestChallengeComplete> testChallengeCompleteList);

        /**
         * 接口请求失败
         */
        void updateFial(String msg);

        void updateExamInfo(PaperModel paperModel);
    }

    interface Presenter extends BaseContract.Presenter {
        /**
         * 获取群组的测试挑战列表
         * @param groupId 群组
         */
        void requestTestChallengeYet(int groupId);

        /**
         * Takes a paper id, and the result comes back through View.updateExamInfo.
         */
        void requestionPaperInfo(int paperId);
    }


}
