/*
 * Chapter header row that shows the chapter name and a label reading "收起" while expanded and "展开"
 * while collapsed.
 */
package com.valrevio.kdtk.main.body.adapter.sectionadapter;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.valrevio.kdtk.R;

final class FolderViewHolder extends ParentViewHolder {

    private TextView tvTitle;
    private TextView tvExpanded;
    private OnParentViewCheckedListener checkedListener;

    FolderViewHolder(View itemView, OnParentViewCheckedListener listener) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
        tvExpanded = (TextView) itemView.findViewById(R.id.it_tv_expanded);
        checkedListener = listener;
    }

    /**
     * Binds the data from the {@link Folder} to the Views
     *
     * @param item Data object containing all data that should populate the View
     */
    void bind(Folder item) {
        tvTitle.setText(item.folder.getName());
        // The label is set on every bind because a recycled holder may still show another folder's
        // state.
        tvExpanded.setText(isExpanded() ? "收起" : "展开");
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        // The label is refreshed when the library reports a toggle, so it changes without waiting
        // for a rebind.
        tvExpanded.setText(isExpanded() ? "收起" : "展开");
    }

    interface OnParentViewCheckedListener {
        void parentViewChecked(boolean isChecked, int parentPosition);
    }
}
