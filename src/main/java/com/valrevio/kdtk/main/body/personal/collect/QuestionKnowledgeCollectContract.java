/*
 * Declares the two calls of the collect screen: the presenter fetches tabs by an int type, and the
 * view receives them through updateIndexTop.
 */
package com.valrevio.kdtk.main.body.personal.collect;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.WrongQuestionTop;

import java.util.List;

public interface QuestionKnowledgeCollectContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter {
        void requestQuestionKnowledge(int type);
    }

    interface View extends BaseContract.View {
        void updateIndexTop(List<WrongQuestionTop> channelsLists);
    }
}
