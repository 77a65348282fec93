/*
 * A ViewHolder that is its own click listener and forwards clicks to an
 * OnRecyclerItemClickListener together with the holder's adapter position. Subclasses opt in
 * single child views with setOnViewClickListener, or the whole row with
 * setOnItemViewClickListener. Every registered view shares this one handler.
 */
package com.valrevio.kdtk._backbone.customview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 包含一个可以操作的OnItemClickListener的ViewHolder
 * <p/>
 * 如果Item上有多个View的OnClick操作，对每个需要响应的View通过setOnViewClickListener(View view)来设置
 */
public class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnRecyclerItemClickListener clickListener;

    public ClickableViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick runs on every click, even when no listener is set.
        VdsAgent.onClick(this, view);
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1), for example after the item
        // has been removed, so listeners should check for it.
        if (clickListener != null)
            clickListener.onClick(view, getAdapterPosition());
    }

    protected void setOnViewClickListener(View v) {
        if (v != null)
            v.setOnClickListener(this);
    }

    protected void setOnItemViewClickListener() {
        if (itemView != null)
            itemView.setOnClickListener(this);
    }

}
