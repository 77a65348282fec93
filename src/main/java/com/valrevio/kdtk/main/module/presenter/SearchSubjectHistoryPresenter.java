/*
 * Ties the SearchSubjectHistoryContract view to BasePresenter and declares no members, so it
 * behaves exactly as the base class.
 */
package com.valrevio.kdtk.main.module.presenter;

import com.valrevio.kdtk._backbone.mvp.BasePresenter;
import com.valrevio.kdtk.main.module.contract.SearchSubjectHistoryContract;

public final class SearchSubjectHistoryPresenter extends BasePresenter<SearchSubjectHistoryContract.View> implements SearchSubjectHistoryContract.Presenter {

}
