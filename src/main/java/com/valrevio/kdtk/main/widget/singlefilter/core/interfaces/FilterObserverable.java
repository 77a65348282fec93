/*
 * Subject side of the filter observer pair. Middle lists carry RecruitSection and right lists
 * carry RecruitSubject, each with a position. FilterObserver instances are registered and removed
 * through the last two methods.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core.interfaces;

import com.valrevio.kdtk.main.module.model.RecruitSection;
import com.valrevio.kdtk.main.module.model.RecruitSubject;

import java.util.List;

/**
 * 被观察者
 */

public interface FilterObserverable {

    void notifyMiddleDataChanged(List<RecruitSection> middleds, int currentPosition);

    void notifyRightDataChanged(List<RecruitSubject> mLeftAdapter,int currentPosition);

    void registerObserver(FilterObserver filterObserver);

    void removeObserver(FilterObserver filterObserver);
}
