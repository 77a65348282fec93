/*
 * A presenter for a LiveChatContract.View whose listenEvent and stopEvent are both empty, so
 * calling them in any order has no effect.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.module.contract.LiveChatContract;

public class LiveChatPresenter extends BasePresenter<LiveChatContract.View> implements LiveChatContract.Presenter {

    @Override
    public void listenEvent() {
    }

    @Override
    public void stopEvent() {
    }
}
