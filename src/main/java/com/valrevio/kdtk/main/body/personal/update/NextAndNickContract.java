/*
 * Pairs the nickname screen with its presenter: the view calls updateNick and the presenter
 * reports back through doSuccess.
 */
package com.valrevio.kdtk.main.body.personal.update;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface NextAndNickContract extends BaseContract {
    interface Presneter extends BaseContract.Presenter {
        void updateNick(String nickName);
    }

    interface View extends BaseContract.View {
        void doSuccess();
    }
}
