/*
 * Deprecated contract in which the presenter requests version information and the view receives
 * the resulting UpdateVersion through versionUpdate.
 */
package com.valrevio.kdtk.main.body.personal.newpk;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.UpdateVersion;

@Deprecated
public interface PersonalNewContract extends BaseContract {

    interface View extends BaseContract.View {
       void versionUpdate(UpdateVersion updateVersion);
    }


    interface Presenter extends BaseContract.Presenter {

       void requestVersion();
    }
}
