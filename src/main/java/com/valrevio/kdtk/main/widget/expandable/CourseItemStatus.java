/*
 * Contract for handing an adapter the purchase state and one selected chapter child.
 */
package com.valrevio.kdtk.main.widget.expandable;

import com.valrevio.kdtk.main.model.CourseChapter;

public interface CourseItemStatus {
    public void setItemListStatus(boolean isPurchased, CourseChapter.Child courseChild);
}
