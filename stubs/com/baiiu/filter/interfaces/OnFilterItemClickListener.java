/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: OnFilterItemClickListener. */
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<DATA> {
    /** Receives the data item behind the clicked row. */
    void onItemClick(DATA item);
}
