/*
 * Drives an expandable RecyclerView of study modules on top of ExpandableRecyclerAdapter, with
 * each parent a StudyModule and ChildrenModel rows beneath it. The type given to the constructor
 * chooses how parent holders are built, and it is passed to both parent binding and each child
 * holder. Child rows bind with the item click listener that the base adapter hands in.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.viewholder.ModuleNewChildViewHolder;
import com.valrevio.kdtk.main.body.question.viewholder.ModuleNewParentViewHolder;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.widget.expandable.ExpandableRecyclerAdapter;
import com.valrevio.kdtk.main.widget.expandable.ParentViewHolder;

import java.util.List;

public class ModuleNewAdapter extends ExpandableRecyclerAdapter<StudyModule, ChildrenModel,
        ParentViewHolder, ModuleNewChildViewHolder> {

    /**
     * These mode constants pack a value into bits 10 to 12: the mask is 0x1C00 (7168), UNSPECIFIED
     * is 0, EXACTLY is 1024 and AT_MOST is 2048.
     */
    private static final int MODE_SHIFT = 10;
    /**
     * A mask used to retrieve the encoded mode from a measure specification.
     */
    private static final int MODE_MASK  = 0x7 << MODE_SHIFT;

    public static final int UNSPECIFIED = 0 << MODE_SHIFT;

    public static final int EXACTLY     = 1 << MODE_SHIFT;

    public static final int AT_MOST     = 2 << MODE_SHIFT;

    public static final String TAG = "ModuleNewAdapter";

    /**
     * Chooses the parent holder in onCreateParentViewHolder and is forwarded to parent binding and
     * to child holders.
     */
    private int type;
    private LayoutInflater mInflater;

    public ModuleNewAdapter(Context context, @NonNull List<StudyModule> parentList, int type) {
        super(parentList);
        this.type = type;
        this.mInflater = LayoutInflater.from(context);

    }



    @NonNull
    @Override
    public ParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        ParentViewHolder parentViewHolder=null;

        // Types 1 and 2 both inflate the same parent layout, and any other type returns null.
        switch (type) {

            case 1:
                View itemView = mInflater.inflate(R.layout.item_module_parent_new, parentViewGroup, false);
                parentViewHolder = new ModuleNewParentViewHolder(itemView);
                break;

            case 2:
                View itemView1 = mInflater.inflate(R.layout.item_module_parent_new, parentViewGroup, false);
                parentViewHolder = new ModuleNewParentViewHolder(itemView1);
                break;

        }


         return parentViewHolder;

    }

    @NonNull
    @Override
    public ModuleNewChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        ModuleNewChildViewHolder moduleNewChildViewHolder;
        View childView = mInflater.inflate(R.layout.item_module_child_new, childViewGroup, false);
        moduleNewChildViewHolder = new ModuleNewChildViewHolder(childView,type);


        return moduleNewChildViewHolder;
    }

    @Override
    public void onBindParentViewHolder(@NonNull ParentViewHolder parentViewHolder, int parentPosition, @NonNull StudyModule parent) {
        // Because of the instanceof check, only ModuleNewParentViewHolder parents are bound, and
        // other holder kinds stay as inflated.
        if (parentViewHolder instanceof ModuleNewParentViewHolder) {
            ModuleNewParentViewHolder parentHolder = (ModuleNewParentViewHolder) parentViewHolder;
            parentHolder.bind(parent,type);

        }
    }

    @Override
    public void onBindChildViewHolder(@NonNull ModuleNewChildViewHolder childViewHolder, int parentPosition,
                                      int childPosition, @NonNull ChildrenModel child, OnItemClickListener onItemClickListener) {

        // Only the child model and the listener are used here; the parent and child positions are
        // not passed on.
        childViewHolder.bindCommon(child,onItemClickListener);


    }
}
