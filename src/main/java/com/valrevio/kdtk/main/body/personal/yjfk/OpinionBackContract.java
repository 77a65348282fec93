/*
 * Links the submission screen to its presenter; the Integer ids in feedBack are nullable, and null
 * means that id does not apply to the submission type.
 */
package com.valrevio.kdtk.main.body.personal.yjfk;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface OpinionBackContract extends BaseContract {
    interface Presneter extends BaseContract.Presenter {
        void feedBack(int type, String content, String contract, Integer sunjectId, Integer referenceId, Integer subtitleStatus);
    }

    interface View extends BaseContract.View {
        void showSuccesMsg(String msg);
    }
}
