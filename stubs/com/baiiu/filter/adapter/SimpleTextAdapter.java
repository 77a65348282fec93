/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: SimpleTextAdapter, one
 * FilterCheckedTextView per row. */
package com.baiiu.filter.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.List;

/**
 * Rows show {@link #provideText}; {@link #initCheckedTextView} styles each new row view.
 */
public abstract class SimpleTextAdapter<T> extends BaseBaseAdapter<T> {

    public SimpleTextAdapter(List<T> list, Context context) {
        super(list, context);
    }

    public abstract String provideText(T t);

    /** Called once for each row view created. */
    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView textView = (FilterCheckedTextView) convertView;
        if (textView == null) {
            textView = new FilterCheckedTextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            initCheckedTextView(textView);
        }
        textView.setText(provideText(getItem(position)));
        return textView;
    }
}
