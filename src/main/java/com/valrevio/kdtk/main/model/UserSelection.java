/*
 * Records one answer: the item id, whether it was right, the answer text, a subtitle item id and a
 * material marker, all fixed by the constructor.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 考试交卷
 */

public class UserSelection implements ApiResponseModel {
    private int itemId;
    private boolean right;
    private String answer;
    /**
     * subtitleItemId and isMaterial have no getters, and nothing in this class reads them.
     */
    private int subtitleItemId;
    private int isMaterial;

    public int getItemId() {
        return itemId;
    }

    public boolean isRight() {
        return right;
    }

    public String getAnswer() {
        return answer;
    }

    public UserSelection(int itemId, boolean right, String answer, int subtitleItemId, int isMaterial) {
        this.itemId = itemId;
        this.right = right;
        this.answer = answer;
        this.subtitleItemId = subtitleItemId;
        this.isMaterial = isMaterial;
    }
}
