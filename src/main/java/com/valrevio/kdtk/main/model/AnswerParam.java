/*
 * Serializable answer to one question: a question id, an answer string, a material-question flag
 * and, for material questions, a sub-item id. The two position ints are transient, so Java
 * serialization skips them and they read back as 0. The three-argument constructor leaves
 * subtitleItemId null, while the four-argument one fills it.
 */
package com.valrevio.kdtk.main.model;

import java.io.Serializable;

public class AnswerParam implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -7620435178023928252L;

    //外层标号
    private transient int prarentIndex;

    //内层标号
    private transient int childIndex;

    private int itemId;//问题ID

    private String answer;//答案

    /**
     * Stored as a string; the field comment marks "1" as a material question, and nothing in this
     * class checks the value.
     */
    private String isMaterial;//材料题标记 1 是材料题

    private String subtitleItemId;//材料子题ID 非材料题该字段不存在

    /**
     * 答题模块列表外层标号
     */
    public int getPrarentIndex() {
        return this.prarentIndex;
    }

    public void setPrarentIndex(int prarentIndex) {
        this.prarentIndex = prarentIndex;
    }

    /**
     * 答题模块列表内层标号
     */
    public int getChildIndex() {
        return this.childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getItemId() {
        return itemId;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * 问答模块AnwerParam 非材料题
     *
     * @param itemId     问题ID
     * @param isMaterial 材料题标记
     * @param answer     答案
     */
    public AnswerParam(int itemId, String isMaterial, String answer) {
        this.itemId = itemId;
        this.answer = answer;
        this.isMaterial = isMaterial;
    }

    /**
     * 问答模块AnwerParam 材料题
     *
     * @param itemId         问题ID
     * @param isMaterial     材料题标记
     * @param subtitleItemId 材料子题ID
     * @param answer         答案
     */
    public AnswerParam(int itemId, String isMaterial, String subtitleItemId, String answer) {
        this.itemId = itemId;
        this.answer = answer;
        this.isMaterial = isMaterial;
        this.subtitleItemId = subtitleItemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIsMaterial() {
        return isMaterial;
    }


    public void setIsMaterial(String isMaterial) {
        this.isMaterial = isMaterial;
    }


    public String getSubtitleItemId() {
        return subtitleItemId;
    }

    public void setSubtitleItemId(String subtitleItemId) {
        this.subtitleItemId = subtitleItemId;
    }

    /**
     * The no-argument constructor leaves itemId at 0 and every string null until setters are
     * called.
     */
    public AnswerParam() {
    }

}
