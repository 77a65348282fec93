/*
 * Pairs the collected-knowledge presenter with its view. The presenter loads pages by subject and
 * resolves clicked positions, and the view receives the accumulated list and opens the chosen
 * item's detail.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.CollectQuestionKnowledge;

import java.util.List;

public interface CollectQuestionKnowledgeFragmentContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {
        /**
         * 获取用户下的所有收藏
         */
        void requestCollectQuestionList(boolean clear, int subjectId);

        void clickCollectDetial(int position);

    }

    interface View extends BaseContract.View {

        void updateCollectQuestion(boolean isClear, List<CollectQuestionKnowledge> childrenListParent, int newItemNum);

        void goInKnowledgeDetial(CollectQuestionKnowledge collectQuestionKnowledge);
    }

}
