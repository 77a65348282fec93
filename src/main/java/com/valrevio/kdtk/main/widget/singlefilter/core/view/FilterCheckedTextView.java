package com.valrevio.kdtk.main.widget.singlefilter.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Row view of this package's SimpleTextAdapter: the library's checkable text row.
 */
public class FilterCheckedTextView extends com.baiiu.filter.view.FilterCheckedTextView {

    public FilterCheckedTextView(Context context) {
        super(context);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
