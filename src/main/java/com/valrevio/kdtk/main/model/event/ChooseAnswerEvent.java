/*
 * Bundles an item id, an answer string and an int index as an EventModel; the constructor sets all
 * three together.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class ChooseAnswerEvent implements EventModel {

    private int itemId;
    private String answer;
    private int index;

    public int getItemId() {
        return itemId;
    }

    public String getAnswer() {
        return answer;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The two int parameters are itemId first and index last, so swapping them still compiles.
     */
    public ChooseAnswerEvent(int itemId, String answer, int index) {
        this.itemId = itemId;
        this.answer = answer;
        this.index = index;
    }
}
