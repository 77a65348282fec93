/*
 * One numbered entry on the answer card, serializable so a whole card can be passed with Java
 * serialization.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.AppInnerModel;

import java.io.Serializable;

/**
 * 答题卡上的一个题号。type 为作答状态（如 "1" 已答、"2" 错题、"3" 未答、"4"），
 * parentIndex/childIndex 为该题在试卷页和材料子题中的位置，childIndex 为 -1 表示没有子题。
 */
public class ChoiceAnswer implements AppInnerModel, Serializable {

    private String id;
    /** 显示的题号 */
    private String name;
    private String type;
    private int parentIndex;
    private int childIndex;

    public ChoiceAnswer() {
    }

    /**
     * This constructor leaves parentIndex and childIndex at 0, not -1, so a question without child
     * questions needs setChildIndex(-1) or it reads as child 0.
     */
    public ChoiceAnswer(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    /**
     * Index of the question's page in the paper.
     */
    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    /**
     * Index within the material's child questions, or -1 for none.
     */
    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }
}
