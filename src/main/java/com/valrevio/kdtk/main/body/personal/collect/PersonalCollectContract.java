/*
 * Empty presenter and view contracts that give PersonalCollectActivity its MVP types on top of
 * BaseContract.
 */
package com.valrevio.kdtk.main.body.personal.collect;

import com.valrevio.kdtk._backbone.mvp.BaseContract;

public interface PersonalCollectContract extends BaseContract {

  interface Presneter extends BaseContract.Presenter {
  }

  interface View extends BaseContract.View {

  }
}
