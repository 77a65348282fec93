/*
 * Pairs two strings, tittle and desc, fixed at construction and read through getters; this class
 * implements no interface.
 */
package com.valrevio.kdtk.main.model.event;

public class ResourseRichText {

    private String tittle;

    private String desc;

    public String getTittle() {
        return tittle;
    }

    public String getDesc() {
        return desc;
    }

    public ResourseRichText(String tittle, String desc) {
        this.tittle = tittle;
        this.desc = desc;
    }
}
