/*
 * Contract pairing a view that receives server update info with a presenter that starts the
 * version request.
 */
package com.valrevio.kdtk.main.body.splash;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.UpdateVersion;

public interface SplashContract extends BaseContract{
    interface View extends BaseContract.View {
        void updateUpdate(UpdateVersion updateVersion);
    }
    interface Presenter extends BaseContract.Presenter{
        public void updateVersion();
    }
}
