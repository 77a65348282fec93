package com.valrevio.kdtk.main.widget.expandable;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Parent row holder of {@link ExpandableRecyclerAdapter}; expansion state and click toggling come
 * from the expandable library.
 */
public class ParentViewHolder extends com.bignerdranch.expandablerecyclerview.ParentViewHolder {

    public ParentViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
