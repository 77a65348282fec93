/*
 * Pairs the About view's single update-result callback with the presenter's update check, on top
 * of the base MVP contracts.
 */
package com.valrevio.kdtk.main.body.personal.about;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.UpdateVersion;

public interface AboutUsContract extends BaseContract {

    interface View extends BaseContract.View {
        void updateVersion(UpdateVersion updateVersion);
    }

    interface Presenter extends BaseContract.Presenter {
        void checkUpdate();
    }

}
