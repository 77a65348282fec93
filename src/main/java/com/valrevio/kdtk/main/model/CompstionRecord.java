/*
 * Holds one composition-correction record for a list row; its fields are set once by the
 * constructor and only name, date and time are read back.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

/**
 * 作文批改记录
 */
public class CompstionRecord implements AppInnerModel {

    private int id;
    private String name;
    private String date;
    private String time;

    public CompstionRecord(int id, String name, String date, String time) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
