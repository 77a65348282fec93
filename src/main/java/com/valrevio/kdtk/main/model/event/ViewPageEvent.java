/*
 * Reports three booleans (left, right and scrolling) and an int page index as an EventModel; one
 * constructor sets all four and getters read them.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

public class ViewPageEvent implements EventModel {

    private boolean isLeft;
    private boolean isRight;
    private boolean isScrolling;
    private int pageIndex;

    public boolean isLeft() {
        return isLeft;
    }

    public boolean isRight() {
        return isRight;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * The three booleans are positional, so callers must pass them in the order left, right,
     * scrolling, followed by the page index.
     */
    public ViewPageEvent(boolean isLeft, boolean isRight, boolean isScrolling, int pageIndex) {
        this.isLeft = isLeft;
        this.isRight = isRight;
        this.isScrolling = isScrolling;
        this.pageIndex = pageIndex;
    }
}
