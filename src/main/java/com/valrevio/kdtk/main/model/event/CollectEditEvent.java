/*
 * Holds a String isEdit and an int code as an EventModel; with setters and a no-argument
 * constructor, it can be built empty and filled in later.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class CollectEditEvent implements EventModel {

    private String isEdit;
    private int code;

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Leaves isEdit null and code 0 until the setters run.
     */
    public CollectEditEvent() {
    }

    public CollectEditEvent(String isEdit, int code) {
        this.isEdit = isEdit;
        this.code = code;
    }
}
