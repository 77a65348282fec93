package com.valrevio.kdtk.main.widget.singlefilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.DropDownMenu;
import com.valrevio.kdtk.main.widget.singlefilter.core.adapter.MenuAdapter;

/**
 * The library DropDownMenu fed by this package's MenuAdapter (same methods as the library one),
 * used with a single tab: the filter adapters of this package report their pick as position 1,
 * which is that tab.
 */
public class SingleDropDownMenu extends DropDownMenu {

    public SingleDropDownMenu(Context context) {
        super(context);
    }

    public SingleDropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuAdapter(final MenuAdapter adapter) {
        super.setMenuAdapter(new com.baiiu.filter.adapter.MenuAdapter() {
            @Override
            public int getMenuCount() {
                return adapter.getMenuCount();
            }

            @Override
            public String getMenuTitle(int position) {
                return adapter.getMenuTitle(position);
            }

            @Override
            public int getBottomMargin(int position) {
                return adapter.getBottomMargin(position);
            }

            @Override
            public View getView(int position, FrameLayout parentContainer) {
                return adapter.getView(position, parentContainer);
            }
        });
    }

    /**
     * Sets the label of the single tab, whatever position the filter reports.
     */
    @Override
    public void setPositionIndicatorText(int position, String text) {
        super.setPositionIndicatorText(0, text);
    }
}
