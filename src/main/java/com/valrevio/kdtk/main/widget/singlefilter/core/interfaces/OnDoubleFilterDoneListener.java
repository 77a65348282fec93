/*
 * Callback reporting a finished two-level choice: a position, an InstitutionFilter and one of its
 * QualificationSubjectsBean entries.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core.interfaces;

import com.valrevio.kdtk.main.module.model.InstitutionFilter;

public interface OnDoubleFilterDoneListener {

    void onFilterDone(int position, InstitutionFilter leftAdapterItem, InstitutionFilter.QualificationSubjectsBean rightAdapterItem);
}
