/*
 * Pairs the official-notice screen with a presenter that loads notices in refresh or load-more
 * mode and returns the accumulated list with the new-item count.
 */
package com.valrevio.kdtk.main.body.personal.message;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.OfficialNoticeList;

import java.util.List;

/**
 * 官方通知界面
 */
public interface MessageDetailContract extends BaseContract {
    interface View extends BaseContract.View {
       void updateMessageDetailList(boolean isClear,List<OfficialNoticeList> noticeLists,int newItemNum);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestMessageDetial(boolean isRefresh);
    }
}
