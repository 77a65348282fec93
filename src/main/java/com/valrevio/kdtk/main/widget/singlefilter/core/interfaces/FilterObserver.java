/*
 * Callback pair that receives a replacement middle or right list with a position.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core.interfaces;

import java.util.List;

public interface FilterObserver<MIDDLE, RIGHTD> {

    void updateMiddle(List<MIDDLE> middleds, int leftPosition);

    void updateRight(List<RIGHTD> rights, int rightPosition);
}
