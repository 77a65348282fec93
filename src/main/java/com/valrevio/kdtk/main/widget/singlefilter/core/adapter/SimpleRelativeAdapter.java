/*
 * Adds a radio-style check mark to the rows SimpleTextAdapter builds, taking the drawable from the
 * current theme's single-choice indicator attribute.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.main.widget.singlefilter.core.view.FilterCheckedTextView;

import java.util.List;

/**
 * A SimpleTextAdapter whose rows also carry the theme's single-choice indicator at their end, on
 * for the checked row.
 */
public abstract class SimpleRelativeAdapter<T> extends SimpleTextAdapter<T> {

    public SimpleRelativeAdapter(List<T> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView textView = (FilterCheckedTextView) super.getView(position, convertView, parent);
        // Only a freshly built row gets the drawable, since a recycled row already has it. This
        // runs after super's initCheckedTextView, so it replaces any check mark a subclass set
        // there.
        if (convertView == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorSingle});
            textView.setCheckMarkDrawable(a.getDrawable(0));
            a.recycle();
        }
        return textView;
    }
}
