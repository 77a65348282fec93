/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: FilterCheckedTextView, the row view
 * of SimpleTextAdapter. */
package com.baiiu.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A CheckedTextView; in a single-choice ListView its checked state follows the selected row, so a
 * text color state list with state_checked marks the pick.
 */
public class FilterCheckedTextView extends CheckedTextView {

    public FilterCheckedTextView(Context context) {
        super(context);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
