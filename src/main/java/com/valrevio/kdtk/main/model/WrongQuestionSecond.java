/*
 * Second-level wrong-question entry with a name, a chapter count and a question count, plus
 * checkbox flags; the two counts are totals, not ids, for example 3 chapters holding 40 questions.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 错题本二级列表项
 */
public class WrongQuestionSecond implements ApiResponseModel {

    private String name;
    /** 章数 */
    private int chapter;
    /** 题数 */
    private int subject;
    private boolean isShow; // 是否显示复选框
    private boolean isChecked; // 是否选中

    public String getName() {
        return name;
    }

    public int getChapter() {
        return chapter;
    }

    public int getSubject() {
        return subject;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
