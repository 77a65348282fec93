/*
 * Mutable holder for a position, a name and a child position; the constructor sets all three, and
 * setters can change each one afterwards.
 */
package com.valrevio.kdtk.main.model;

public class SelectPositionModel {
    private int postion;
    private String name;
    private int childPosition;

    public int getPostion() {
        return postion;
    }

    public String getName() {
        return name;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    /**
     * Takes position, name and child position in that order; swapping the two int arguments still
     * compiles, so callers must keep that order.
     */
    public SelectPositionModel(int postion, String name, int childPosition) {
        this.postion = postion;
        this.name = name;
        this.childPosition =childPosition;
    }
}
