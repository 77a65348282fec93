/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: MenuAdapter, which gives
 * DropDownMenu its tabs and their drop-down panels. */
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {

    /** Number of tabs. */
    int getMenuCount();

    String getMenuTitle(int position);

    /** Space in px left free below the panel of this tab. */
    int getBottomMargin(int position);

    /** The panel opened by this tab; parentContainer is the frame the panels are added to. */
    View getView(int position, FrameLayout parentContainer);
}
