/*
 * Shows hot colleges as clickable name tags inside a FlowLayout. setItems stores the list, and
 * notifyDataSetChanged rebuilds the layout's children through UiUtils.fillViewGroup, calling
 * getView once per position. Taps report the position to the registered handler. Set the handler
 * before notifyDataSetChanged, because getView attaches a click listener only when a handler is
 * already present.
 */
package com.valrevio.kdtk.main.body.question.set.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.ApplyCollege;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class HotCollegeAdapter {

    private OnItemClickedHandler onItemClickedHandler;

    public interface OnItemClickedHandler {
        void onClick(int position);
    }

    private List<ApplyCollege> items = new ArrayList<ApplyCollege>();

    private FlowLayout flowLayout;

    public HotCollegeAdapter(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public List<ApplyCollege> getItems() {
        return items;
    }

    public void setItems(List<ApplyCollege> items) {
        this.items = items;
    }

    public ApplyCollege getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickAction(OnItemClickedHandler onItemClickedHandler) {
        this.onItemClickedHandler = onItemClickedHandler;
    }

    public void notifyDataSetChanged() {
        if (this.flowLayout != null) {
            UiUtils.fillViewGroup(this.flowLayout, items.size(), this::getView);
        }
    }

    private View getView(final int position) {
        ViewGroup parent = this.flowLayout;
        TextView v =  (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.it_ac_course_search_tag, parent, false);
        v.setText(items.get(position).getName());
        if (this.onItemClickedHandler != null) {
            // Each tag captures its own position, and the handler maps that back to a college
            // through getItem on whatever list is current.
            v.setOnClickListener(v1 -> onItemClickedHandler.onClick(position));
        }
        return v;
    }
}
