/*
 * Adapts a list of course chapters, each holding child videos, to an expandable RecyclerView:
 * chapters inflate the folder layout and children inflate the item layout. setItemListStatus
 * stores the purchase flag and the currently selected child. onBindChildViewHolder checks each
 * child against them to choose the playing, idle or unplayable bind. This state is read only at
 * bind time, so rows already on screen keep their old look until they are rebound.
 */
package com.valrevio.kdtk.main.widget.expandable.ijkvideoitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.widget.expandable.CourseItemStatus;
import com.valrevio.kdtk.main.widget.expandable.ExpandableRecyclerAdapter;

import java.util.List;

public class IjkVideoExpandableAdapter extends ExpandableRecyclerAdapter<CourseChapter, CourseChapter.Child, IjkVideoParentViewHolder, IjkVideoChildViewHolder> implements CourseItemStatus {

    public static final String TAG = "IjkVideoExpandable";

    /**
     * Created from the constructor's context and reused for every holder.
     */
    private LayoutInflater mInflater;

    private boolean isPurchased;

    /**
     * Until setItemListStatus runs, isPurchased is false and this is null, so no row binds as
     * playing.
     */
    private CourseChapter.Child courseChild;

    public IjkVideoExpandableAdapter(Context context, @NonNull List<CourseChapter> parentItemList) {
        super(parentItemList);

        mInflater = LayoutInflater.from(context);

    }

    /**
     * Only stores the two values; it does not refresh any rows itself.
     */
    @Override
    public void setItemListStatus(boolean isPurchased, CourseChapter.Child courseChild) {
        this.isPurchased = isPurchased;
        this.courseChild = courseChild;
    }

    @Override
    @NonNull
    @UiThread
    public IjkVideoParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still lets the layout params from the XML apply.
        View view = mInflater.inflate(R.layout.it_fr_course_catalog_folder, parentViewGroup, false);
        return new IjkVideoParentViewHolder(view);
    }

    @Override
    @NonNull
    @UiThread
    public IjkVideoChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.it_fr_course_catalog_item, childViewGroup, false);
        return new IjkVideoChildViewHolder(view);
    }

    @Override
    @UiThread
    public void onBindParentViewHolder(@NonNull IjkVideoParentViewHolder parentViewHolder, int parentPosition, @NonNull CourseChapter horizontalParent) {
        parentViewHolder.bind(horizontalParent);
    }

    @Override
    @UiThread
    public void onBindChildViewHolder(@NonNull IjkVideoChildViewHolder childViewHolder, final int parentPosition, final int childPosition, @NonNull final CourseChapter.Child horizontalChild, final ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {

        // This chapter's child count, used to flag the last child; with 4 children, childPosition
        // 3 is last.
        int childListLen = getParentList().get(parentPosition).getChildList().size();
        // A row is unplayable when the course is not purchased and the child is not free, or when
        // its ccid is null or empty; for example, not purchased, free, and no ccid gives
        // unplayable, while purchased, not free, and a ccid present gives playable.
        boolean unplayable = !(isPurchased || horizontalChild.isFree()) || TextUtils.isEmpty(horizontalChild.getCcid());
        if (!unplayable) {
            // The playing row is matched by id rather than by reference, so a new child object
            // with the same id still matches; a null courseChild means no row is playing.
            if (courseChild != null && courseChild.getId() == horizontalChild.getId()) {
                childViewHolder.bindPlaying(childPosition == 0, childPosition == childListLen - 1, isPurchased, parentPosition, childPosition, horizontalChild, onItemClickListener);
                Log.i(TAG, "parentPosition:" + parentPosition + "childPosition:" + childPosition + "bindPlaying");
            } else {

                childViewHolder.bindNotPlaying(childPosition == 0, childPosition == childListLen - 1, isPurchased, parentPosition, childPosition, horizontalChild, onItemClickListener);
                Log.i(TAG, "parentPosition:" + parentPosition + "childPosition:" + childPosition + "bindNotPlaying");
            }

        } else {
            childViewHolder.bindUnplayable(childPosition == 0, childPosition == childListLen - 1, isPurchased, parentPosition, childPosition, horizontalChild, onItemClickListener);
            Log.i(TAG, "parentPosition:" + parentPosition + "childPosition:" + childPosition + "bindUnplayable");

        }

    }

}
