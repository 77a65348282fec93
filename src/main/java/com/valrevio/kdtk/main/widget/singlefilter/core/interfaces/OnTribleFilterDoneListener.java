/*
 * Callback reporting a finished three-level choice of RecruitArea, RecruitSection and
 * RecruitSubject, with a position and a middleDataChanged flag.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core.interfaces;

import com.valrevio.kdtk.main.module.model.RecruitArea;
import com.valrevio.kdtk.main.module.model.RecruitSection;
import com.valrevio.kdtk.main.module.model.RecruitSubject;

public interface OnTribleFilterDoneListener {

    void onFilterDone(boolean middleDataChanged, int position, RecruitArea leftAdapterItem, RecruitSection middleAdapterItem, RecruitSubject rightAdapterItem);
}
