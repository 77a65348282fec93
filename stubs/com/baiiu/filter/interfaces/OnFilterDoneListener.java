/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: OnFilterDoneListener. */
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener {
    /** A pick in the panel of tab position is done. */
    void onFilterDone(int position, String positionTitle, String urlValue);
}
