/*
 * Holds one name, set at construction and exposed read-only.
 */
package com.valrevio.kdtk.main.model;

public class StudyPointUnGrasp {
    private String name;

    public String getName() {
        return name;
    }

    public StudyPointUnGrasp(String name) {
        this.name = name;
    }
}
