/*
 * Fills a FlowLayout with one tag TextView per hot keyword, without the RecyclerView adapter
 * model: notifyDataSetChanged passes the item count and getView to UiUtils.fillViewGroup. The
 * click handler is read when each view is built, so setOnItemClickAction must come before
 * notifyDataSetChanged for the tags to respond.
 */
package com.valrevio.kdtk.main.body.course.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class HotKeywordAdapter{
    private List<String> items = new ArrayList<>();
    private FlowLayout flowLayout;
    private OnItemClickedHandler onItemClickedHandler;

    public HotKeywordAdapter(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        // Keeps a reference to the given list, so the caller's later changes show on the next
        // notifyDataSetChanged.
        this.items = items;
    }

    public String getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickAction(OnItemClickedHandler onItemClickedHandler) {
        this.onItemClickedHandler = onItemClickedHandler;
    }

    public void notifyDataSetChanged() {
        // With no FlowLayout, items are only held and nothing is drawn.
        if (flowLayout != null) {
            UiUtils.fillViewGroup(flowLayout, items.size(), this::getView);
        }
    }

    private View getView(int position) {
        ViewGroup parent = flowLayout;
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.it_ac_course_search_tag, parent, false);
        view.setText(items.get(position));
        if (onItemClickedHandler != null) {
            // The lambda captures position, so a click reports the index the tag had when it was
            // built.
            view.setOnClickListener(v -> onItemClickedHandler.onClick(position));
        }
        return view;
    }

    public interface OnItemClickedHandler {
        public void onClick(int position);
    }
}
