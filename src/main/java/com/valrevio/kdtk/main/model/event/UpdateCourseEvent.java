/*
 * Holds one String type set at construction and read by getType; this class implements no
 * interface.
 */
package com.valrevio.kdtk.main.model.event;

public class UpdateCourseEvent{

    private String type;

    public String getType() {
        return type;
    }

    public UpdateCourseEvent(String type) {
        this.type = type;
    }
}
