/*
 * Drives an expandable RecyclerView of course chapters, where each chapter is a parent row and its
 * live sessions are the child rows. Every chapter uses one parent view type. Each session's live
 * status is used directly as its child view type, and that type picks one of three holder classes
 * and layouts. When a session row is bound, the adapter adds the purchase flag set through
 * setItemListStatus and first/last flags worked out from the chapter's child count. It then hands
 * all of this to the holder through LiveVideoChildViewHolderInterface.
 */
package com.valrevio.kdtk.main.widget.expandable.liveitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.widget.expandable.ChildViewHolder;
import com.valrevio.kdtk.main.widget.expandable.CourseItemStatus;
import com.valrevio.kdtk.main.widget.expandable.ExpandableRecyclerAdapter;
import com.valrevio.kdtk.main.widget.expandable.liveitem.base.LiveVideoChildViewHolderInterface;
import com.valrevio.kdtk.main.widget.expandable.liveitem.statusholder.LiveVideoChildViewEndHolder;
import com.valrevio.kdtk.main.widget.expandable.liveitem.statusholder.LiveVideoChildViewPlayingHolder;
import com.valrevio.kdtk.main.widget.expandable.liveitem.statusholder.LiveVideoChildViewWaitHolder;

import java.util.List;

/**
 * 视频页面item 目录 adapter
 */
public class LiveVideoExpandableAdapter extends ExpandableRecyclerAdapter<CourseChapter,
        CourseChapter.Child,
        LiveVideoParentViewHolder,
        ChildViewHolder> implements CourseItemStatus {


    /**
     * Built once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater mInflater;
    /**
     * False until setItemListStatus runs. That method does not notify the adapter, so rows already
     * bound keep the old value until they are bound again.
     */
    private boolean isPurchased;
    private CourseChapter.Child courseChild;

    /**
     * @param parentItemList List of all parents to be displayed in the RecyclerView that this
     *                       adapter is linked to
     */
    public LiveVideoExpandableAdapter(Context context, @NonNull List<CourseChapter> parentItemList) {
        // The library keeps the chapters, and the view-type and bind methods below read them back
        // through getParentList.
        super(parentItemList);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void setItemListStatus(boolean isPurchased, CourseChapter.Child courseChild) {
        this.isPurchased = isPurchased;
        this.courseChild = courseChild;
    }

    @Override
    @UiThread
    public @NonNull
    LiveVideoParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.it_fr_course_catalog_folder, parentViewGroup, false);
        LiveVideoParentViewHolder verticalParentViewHolder = new LiveVideoParentViewHolder(view);
        return verticalParentViewHolder;
    }

    // viewType is the child's live status: 1 playing, 0 ended, 2 waiting
    @Override
    @UiThread
    public @NonNull
    ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        ChildViewHolder chlidViewHolder = null;
        // Each branch pairs a layout with the holder written for it, because the holder's
        // constructor looks up view IDs that exist in that layout.
        if (viewType == 1) {
            View view = mInflater.inflate(R.layout.it_fr_live_course_catalog_item_playing, childViewGroup, false);
            chlidViewHolder = new LiveVideoChildViewPlayingHolder(view);
        } else if (viewType == 0) {
            View view = mInflater.inflate(R.layout.it_fr_live_course_catalog_item_end, childViewGroup, false);
            chlidViewHolder = new LiveVideoChildViewEndHolder(view);
        } else if (viewType == 2) {
            View view = mInflater.inflate(R.layout.it_fr_live_course_catalog_item_wait, childViewGroup, false);
            chlidViewHolder = new LiveVideoChildViewWaitHolder(view);
        } else {
            // Any other status, for example 3 or 7, falls back to the waiting row, so the method
            // never returns null.
            View view = mInflater.inflate(R.layout.it_fr_live_course_catalog_item_wait, childViewGroup, false);
            chlidViewHolder = new LiveVideoChildViewWaitHolder(view);
        }
        return chlidViewHolder;
    }

    @Override
    @UiThread
    public void onBindParentViewHolder(@NonNull LiveVideoParentViewHolder verticalParentViewHolder,
                                       int position,
                                       @NonNull CourseChapter verticalParent) {
        // The chapter holder does all of its own binding.
        verticalParentViewHolder.bind(verticalParent);
    }

    @Override
    @UiThread
    public void onBindChildViewHolder(@NonNull ChildViewHolder horizontalChildViewHolder,
                                      int parentPosition,
                                      int childPosition,
                                      @NonNull CourseChapter.Child horizontalChild,
                                      ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {
        // The size of the same chapter's child list decides the edge flags. With 3 sessions,
        // childPosition 0 gets isFirst and childPosition 2 gets isLast, and a chapter with one
        // session gets both. The cast holds because each holder built in onCreateChildViewHolder
        // implements the interface.
        int courseChildListSize = getParentList().get(parentPosition).getChildList().size();
        ((LiveVideoChildViewHolderInterface) horizontalChildViewHolder).bind(parentPosition, childPosition, horizontalChild, isPurchased, childPosition == 0, childPosition == courseChildListSize - 1, onItemClickListener);
    }

    // The live statuses (0, 1, 2) are the child view types, so the parent takes a type none of
    // them uses (the library's parent type is 0, the ended status).
    private static final int PARENT_VIEW_TYPE = -1;

    @Override
    public boolean isParentViewType(int viewType) {
        // Only -1 counts as a parent, so every live status, 0 included, is routed to the child
        // callbacks.
        return viewType == PARENT_VIEW_TYPE;
    }

    //得到ChildViewHolder的类型
    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        // The raw status is the type, so RecyclerView pools holders separately per status and a
        // waiting holder is never reused for a playing session.
        return getParentList().get(parentPosition).getChildList().get(childPosition).getLiveStatus();
    }

    @Override
    public int getParentViewType(int parentPosition) {
        // Every chapter shares this one type, so all parent rows come from the single folder
        // layout.
        return PARENT_VIEW_TYPE;
    }


}
