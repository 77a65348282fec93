/*
 * Wraps an ApplyCollege reference as an EventModel; the constructor stores the argument as given
 * and getApplyCollege returns that same reference.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;
import com.valrevio.kdtk.main.model.ApplyCollege;

public class ApplyCollegeEvent implements EventModel {

    private ApplyCollege applyCollege;

    public ApplyCollege getApplyCollege() {
        return applyCollege;
    }

    public ApplyCollegeEvent(ApplyCollege applyCollege) {
        this.applyCollege = applyCollege;
    }
}
