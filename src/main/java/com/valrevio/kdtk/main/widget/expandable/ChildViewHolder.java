package com.valrevio.kdtk.main.widget.expandable;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Child row holder of {@link ExpandableRecyclerAdapter}; parent and child positions come from the
 * expandable library.
 */
public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ChildViewHolder {

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
