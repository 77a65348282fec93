/*
 * Presenter with no behaviour of its own; all of its members come from BasePresenter for the
 * matching view.
 */
package com.valrevio.kdtk.main.body.webview;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;

/**
 * 作文宝典
 */
public class WritingTreasurePresenter extends BasePresenter<WritingTreasureContract.View> implements WritingTreasureContract.Presenter {
    public WritingTreasurePresenter() {
    }
}
