/*
 * MVP contract for the image list. The presenter returns whether it started a request. The view
 * receives each page together with whether to clear the list first and whether more pages follow.
 */
package com.valrevio.kdtk.test.test5_glide;

import android.util.Pair;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

import java.util.List;

interface TestGlideContract extends BaseContract {

    interface View extends BaseContract.View {
        void refresh();
        void listDataReceived(List<Pair<String, String>> datas, boolean isClear, boolean isCanLoadMore);
    }

    interface Presenter extends BaseContract.Presenter {
        void init();
        boolean requestListData(boolean isClear);
    }

}
