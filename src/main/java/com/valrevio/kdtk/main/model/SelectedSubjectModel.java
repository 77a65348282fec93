/*
 * Mutable wrapper around a Subject list; getApplies returns the stored reference, which is null
 * until setApplies is called.
 */
package com.valrevio.kdtk.main.model;

import java.util.List;

public class SelectedSubjectModel {
    private List<Subject> applies;

    public List<Subject> getApplies() {
        return applies;
    }

    public void setApplies(List<Subject> applies) {
        this.applies = applies;
    }
}
