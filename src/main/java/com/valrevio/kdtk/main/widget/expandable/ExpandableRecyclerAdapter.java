package com.valrevio.kdtk.main.widget.expandable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper;
import com.valrevio.kdtk.main.widget.expandable.model.Parent;

import java.util.List;

/**
 * The expandable library's adapter plus a child click listener, which is handed to every child
 * bind.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter<P, C, PVH, CVH> {

    private OnItemClickListener<C> mOnItemClickListener;

    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        super(parentList);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener<C> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull C child) {
        onBindChildViewHolder(childViewHolder, parentPosition, childPosition, child, mOnItemClickListener);
    }

    /**
     * Binds a child row; the listener is the one last set with setOnItemClickListener (may be
     * null).
     */
    public abstract void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition,
                                               @NonNull C child, OnItemClickListener onItemClickListener);

    /**
     * Rebinds one child with a payload; nothing happens when its parent is collapsed.
     */
    public void notifyChildChanged(int parentPosition, int childPosition, Object payload) {
        int parentsSeen = -1;
        for (int flat = 0; flat < mFlatItemList.size(); flat++) {
            ExpandableWrapper<P, C> wrapper = mFlatItemList.get(flat);
            if (wrapper.isParent() && ++parentsSeen == parentPosition) {
                if (wrapper.isExpanded()) {
                    notifyItemChanged(flat + childPosition + 1, payload);
                }
                return;
            }
        }
    }

    /**
     * Click on a child row, with the child's parent and child positions.
     */
    public interface OnItemClickListener<C> {
        void onItemClick(C item, int parentPosition, int childPosition);
    }
}
