/*
 * Turns each list item into one text row: subclasses supply the text, and this class builds and
 * styles the row views and reuses the ones the ListView hands back for recycling.
 */
package com.valrevio.kdtk.main.widget.singlefilter.core.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baiiu.filter.util.UIUtil;
import com.valrevio.kdtk.main.widget.singlefilter.core.view.FilterCheckedTextView;

import java.util.List;

/**
 * One FilterCheckedTextView per row showing {@link #provideText}; the row checked by the list
 * (single choice) is drawn in orange. {@link #initCheckedTextView} styles each new row view.
 */
public abstract class SimpleTextAdapter<T> extends BaseBaseAdapter<T> {
    /**
     * A ColorStateList takes the first entry whose states match, so the checked entry must come
     * before the empty set, which matches every view. One instance serves every row of every
     * adapter.
     */
    private static final ColorStateList TEXT_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_checked}, {}}, new int[]{0xFFFFA000, 0xFF333333});

    public SimpleTextAdapter(List<T> list, Context context) {
        super(list, context);
    }

    public abstract String provideText(T t);

    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView textView = (FilterCheckedTextView) convertView;
        // Styling runs only when no view is recycled, so a recycled row keeps its look and only
        // gets new text below.
        if (textView == null) {
            textView = new FilterCheckedTextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(TEXT_COLORS);
            int padding = UIUtil.dp(context, 15);
            textView.setPadding(padding, UIUtil.dp(context, 12), padding, UIUtil.dp(context, 12));
            // Called after the defaults above, so a subclass can override size, color or padding.
            initCheckedTextView(textView);
        }
        textView.setText(provideText(getItem(position)));
        return textView;
    }
}
