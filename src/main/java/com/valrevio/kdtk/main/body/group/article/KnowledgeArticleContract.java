/*
 * Declares both sides of the knowledge article screen: the presenter's paged request by group id,
 * and the view callbacks for loaded pages and for failures, where isClear marks the result of a
 * refresh.
 */
package com.valrevio.kdtk.main.body.group.article;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.KnowledgeArticle;

import java.util.List;

public class KnowledgeArticleContract implements BaseContract{

    interface View extends BaseContract.View {
        void updateArticle(boolean isClear, List<KnowledgeArticle> memberList, int newItemNum);
        void updaterRequestFail(boolean isClear, String msg);

    }

    interface Presenter extends BaseContract.Presenter {

        void requestArticle(boolean isRefresh, int groupId);
    }
}
