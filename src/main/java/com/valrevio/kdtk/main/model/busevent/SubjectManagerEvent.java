/*
 * Event carrying the chosen codes or ids as one comma-separated string; a receiver splits it, for
 * example "12,15" gives "12" and "15".
 */
package com.valrevio.kdtk.main.model.busevent;

import com.valrevio.kdtk.core.model.EventModel;

/**
 * 科目/题库管理页返回时发出，携带逗号分隔的所选代码或id，如 "A,B,C"
 */
public class SubjectManagerEvent implements EventModel {

    private String codes;

    public String getCodes() {
        return codes;
    }

    public SubjectManagerEvent(String codes) {
        this.codes = codes;
    }
}
