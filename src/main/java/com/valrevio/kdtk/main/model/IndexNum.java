/*
 * Mutable state for one question-number cell: its label, an answer status and a selection flag,
 * all kept as strings. isDone uses the string codes "0", "1" and "2" from its field comment, so
 * comparisons must be made on strings, not ints.
 */
package com.valrevio.kdtk.main.model;

public class IndexNum {
    private String num;
    private String isDone;//0未选择，1选择正确，2选择错误
    private String isSelected;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIsDone() {
        return isDone;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public IndexNum(String num, String isDone, String isSelected) {
        this.num = num;
        this.isDone = isDone;
        this.isSelected = isSelected;
    }
}
