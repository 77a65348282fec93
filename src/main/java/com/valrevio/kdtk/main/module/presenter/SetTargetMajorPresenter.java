/*
 * Presenter for the target-major view that adds no behaviour beyond BasePresenter.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.module.contract.SetTargetMajorContract;

public class SetTargetMajorPresenter extends BasePresenter<SetTargetMajorContract.View> implements SetTargetMajorContract.Presenter {
}
