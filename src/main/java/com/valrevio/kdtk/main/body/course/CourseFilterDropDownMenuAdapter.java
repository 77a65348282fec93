/*
 * Supplies a drop-down filter menu whose tabs come from the titles list and whose panels are
 * single-choice text lists taken from the items list at the same index. Picking an entry in panel
 * n reports n, the picked text and an empty string to the done listener, if one is set. The titles
 * and items lists are read in parallel, so items needs an entry for every title index.
 */
package com.valrevio.kdtk.main.body.course;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.valrevio.kdtk.R;

import java.util.List;

public final class CourseFilterDropDownMenuAdapter implements MenuAdapter {
    private final Context context;
    private List<String> titles;
    private List<List<String>> items;
    private OnFilterDoneListener onFilterDoneListener;

    public CourseFilterDropDownMenuAdapter(Context context, List<String> titles, List<List<String>> items, OnFilterDoneListener onFilterDoneListener) {
        this.context = context;
        this.titles = titles;
        this.items = items;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    /**
     * Replaces only the titles. The items list is kept, so it must still cover every new title
     * index.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override public int getMenuCount() {
        return titles.size();
    }

    @Override public String getMenuTitle(int position) {
        return titles.get(position);
    }

    /**
     * Every menu gets the same bottom margin, whatever its position.
     */
    @Override public int getBottomMargin(int position) {
        return context.getResources().getDimensionPixelSize(R.dimen.item_margin_1x);
    }

    @Override public View getView(int position, FrameLayout parentContainer) {
        return createSingleListView(position);
    }

    /**
     * Builds a new list view on every call. Its text adapter starts with a null list and is filled
     * by setList below.
     */
    private View createSingleListView(final int filterPosition) {
        SingleListView<String> singleListView = new SingleListView<String>(context).adapter(new SimpleTextAdapter<String>(null, context) {
            @Override public String provideText(String string) {
                return string;
            }

            // Gives each entry a white background, the selector text color, and 15 dp padding on
            // every side except the right.
            @Override protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                final int padding = UIUtil.dp(context, 15);
                checkedTextView.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkedTextView.setTextColor(context.getResources().getColorStateList(R.color.selector_text_ddm_yellow));
                checkedTextView.setPadding(padding, padding, 0, padding);
            }

        }).onItemClick(new OnFilterItemClickListener<String>() {
            // filterPosition is captured as final, so each panel's clicks report that panel's own
            // menu index.
            @Override public void onItemClick(String item) {
                onFilterDone(filterPosition, item);
            }
        });
        // Reads the entry list at the menu index; an index past the end of items throws
        // IndexOutOfBoundsException.
        singleListView.setList(items.get(filterPosition), -1);
        singleListView.setDivider(context.getResources().getDrawable(R.drawable.shape_bg_line));
        singleListView.setDividerHeight(1);
        return singleListView;
    }

    private void onFilterDone(int filterPosition, String item) {
        // With no listener the click is dropped. The third argument is always an empty string.
        if (onFilterDoneListener != null) onFilterDoneListener.onFilterDone(filterPosition, item, "");
    }
}
