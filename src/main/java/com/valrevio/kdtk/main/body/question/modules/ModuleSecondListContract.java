/*
 * Declares the single request and the single update between the second-level module screen and its
 * presenter.
 */
package com.valrevio.kdtk.main.body.question.modules;

import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.model.ModuleSecondModel;

import java.util.List;

public interface ModuleSecondListContract extends BaseContract {
    public interface View extends BaseContract.View {
        void updateModuleSecondList(List<ModuleSecondModel> moduleSecondModels);
    }

    public interface Presenter extends BaseContract.Presenter {
        void requestModuleSecondList(int parentId);
    }
}
