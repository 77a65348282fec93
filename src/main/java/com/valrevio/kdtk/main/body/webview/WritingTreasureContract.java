/*
 * Declares empty presenter and view interfaces that add nothing beyond the base contract's
 * members.
 */
package com.valrevio.kdtk.main.body.webview;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

/**
 * 作文宝典
 */
public interface WritingTreasureContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter {
    }

    interface View extends BaseContract.View {
    }
}
