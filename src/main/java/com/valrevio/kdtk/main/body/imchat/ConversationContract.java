/*
 * Declares both sides of the chat screen's MVP pairing: presenter requests for sign data, signing,
 * event listening, and paper or challenge details, plus the view callbacks that receive their
 * results.
 */
package com.valrevio.kdtk.main.body.imchat;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.SignBoardModel;
import com.valrevio.kdtk.main.model.TestChallengeDetial;
import com.valrevio.kdtk.main.model.event.SignBoardEvent;
import com.valrevio.kdtk.main.model.event.TestChallengeEvent;

public class ConversationContract implements BaseContract {

    /**
     * Requests go out through these methods, and their results come back through the matching View
     * callbacks.
     */
    interface Presenter extends BaseContract.Presenter {
        void signBoardData(int groupId, int month);

        void signGroup(int groupId);

        void listenEvent();

        void stopListenEvent();

        void requestionPaperInfo(int paperId);

        void requestTestChallengeDetial(int testChallengeId);
    }

    /**
     * Callbacks the presenter invokes with request results or bus events.
     */
    interface View extends BaseContract.View {
        void updataSignSucc(String msg);

        void updateSignFail(String msg);

        void updateSignBoradData(SignBoardModel signBoardModel);

        void updateEvent(SignBoardEvent signBoardEvent);

        void updateTestChallenge(TestChallengeEvent testChallengeEvent);

        void updateExamInfo(PaperModel paperModel);

        void updateTestChallengeDetial(TestChallengeDetial testChallengeDetial);


    }
}
