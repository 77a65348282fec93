/*
 * Wraps an ApplyMajor reference as an EventModel; the constructor stores the argument as given and
 * the getter returns that same reference.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;
import com.valrevio.kdtk.main.model.ApplyMajor;

public class ApplyMajorEvent implements EventModel {


    private ApplyMajor applyMajor;

    public ApplyMajor getApplyMajor() {
        return applyMajor;
    }

    public ApplyMajorEvent(ApplyMajor applyMajor) {
        this.applyMajor = applyMajor;
    }
}
