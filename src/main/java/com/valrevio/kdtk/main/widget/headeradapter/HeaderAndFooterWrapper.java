/*
 * Presents one flat list to RecyclerView: first the header views, then the inner adapter's rows
 * shifted by the header count, then the footer views. getItemViewType encodes which header or
 * footer a slot holds, and onCreateViewHolder decodes that type to wrap the stored view.
 * onBindViewHolder forwards only inner rows, since header and footer views are shown as they were
 * added.
 */
package com.valrevio.kdtk.main.widget.headeradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter, putting the added header views before its rows and the footer views after
 * them. Header and footer view types are their index offset by large bases.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_HEADER = 100000;
    private static final int BASE_FOOTER = 200000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addFootView(View view) {
        footers.add(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return BASE_HEADER + position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < inner.getItemCount()) {
            return inner.getItemViewType(innerPosition);
        }
        // With 2 headers and 5 inner rows, position 8 gives innerPosition 6, so footer index 1 and
        // type 200001.
        return BASE_FOOTER + innerPosition - inner.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer range is checked first because every footer type is also at least
        // BASE_HEADER. Inner view types that fall inside either range would be taken for a header
        // or footer.
        if (viewType >= BASE_FOOTER && viewType - BASE_FOOTER < footers.size()) {
            return new RecyclerView.ViewHolder(footers.get(viewType - BASE_FOOTER)) { };
        }
        if (viewType >= BASE_HEADER && viewType - BASE_HEADER < headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - BASE_HEADER)) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        if (innerPosition >= 0 && innerPosition < inner.getItemCount()) {
            inner.onBindViewHolder(holder, innerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }
}
