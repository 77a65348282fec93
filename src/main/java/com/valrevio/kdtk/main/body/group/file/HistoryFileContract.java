/*
 * Declares the file screen's presenter request, a page for a group id with a name filter, and the
 * view callbacks for loaded pages and for failures, where isClear marks refresh results.
 */
package com.valrevio.kdtk.main.body.group.file;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.HistoryFile;

import java.util.List;

public class HistoryFileContract implements BaseContract{

    interface View extends BaseContract.View {
        void updateFile(boolean isClear, List<HistoryFile> memberList, int newItemNum);
        void updaterRequestFail(boolean isClear, String msg);

    }

    interface Presenter extends BaseContract.Presenter {

        void requestFile(boolean isRefresh, int groupId, String name);
    }
}
