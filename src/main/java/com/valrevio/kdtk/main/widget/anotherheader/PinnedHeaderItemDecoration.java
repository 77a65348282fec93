/*
 * Draws a copy of the current section header over the top of a RecyclerView and routes touches on
 * that copy to a click listener. On every frame, onDrawOver walks back from the first visible row
 * to the nearest row whose view type is headerType. It binds that row into a private holder from
 * the same adapter and draws it at the top, shifted up when the next header reaches it. The drawn
 * area is recorded in headerRect, which HeaderTouchListener reads to claim touches. headerHolder
 * and headerPosition are shared between drawing, the data observer and the gesture callbacks.
 * getItemOffsets and onDraw add an optional divider under each header row, and instances come only
 * from Builder.
 */
package com.valrevio.kdtk.main.widget.anotherheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.main.widget.anotherheader.callback.OnHeaderClickListener;

/**
 * Keeps the current header row (the last row of the header view type above the first visible one)
 * drawn at the top of the list, pushed up by the next header; a tap, double tap or long press on
 * it goes to the header click listener. Optionally draws a divider under each header row.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Rows whose adapter view type equals this value are treated as headers.
     */
    private final int headerType;
    /**
     * Drawable resource id. With 0 no divider is drawn, even when the divider is enabled.
     */
    private final int dividerId;
    private final boolean enableDivider;
    private final OnHeaderClickListener headerClickListener;
    private boolean disableDrawHeader;

    /**
     * Loaded lazily from dividerId by getDivider and reused afterwards.
     */
    private Drawable divider;
    /**
     * The adapter the observer is registered on, compared in bindHeader to notice when the list
     * gets a new adapter.
     */
    private RecyclerView.Adapter boundAdapter;
    /**
     * Holder reused for the pinned copy. Its view is never attached to the RecyclerView; it is
     * only measured, laid out and drawn.
     */
    private RecyclerView.ViewHolder headerHolder;
    /**
     * Position last bound into headerHolder. NO_POSITION forces the next bindHeader call to bind
     * again.
     */
    private int headerPosition = RecyclerView.NO_POSITION;
    /**
     * Any change of the adapter's data makes the pinned header bind again.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            headerPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Every finer notification falls back to the full reset, so the header is rebound even
            // for changes far from it.
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };
    /**
     * Screen area of the header drawn in the last onDrawOver, empty when none was drawn; the touch
     * listener hit-tests against it.
     */
    private final Rect headerRect = new Rect();
    /**
     * Ensures the touch listener is added to the list only once, however many frames are drawn.
     */
    private boolean touchListenerAdded;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        dividerId = builder.dividerId;
        enableDivider = builder.enableDivider;
        headerClickListener = builder.headerClickListener;
    }

    /**
     * true: the header rows scroll away like the others and nothing is pinned.
     */
    public void disableDrawHeader(boolean disable) {
        disableDrawHeader = disable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves room under each header row for the divider that onDraw paints into that gap.
        // getDivider also fills the divider field read on the next line.
        if (isHeader(parent, parent.getChildAdapterPosition(view)) && getDivider(parent) != null) {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (getDivider(parent) == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHeader(parent, parent.getChildAdapterPosition(child))) {
                // The bounds start at the child's bottom and span exactly the intrinsic height
                // reserved by getItemOffsets.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
                divider.draw(c);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Cleared first so that an early return leaves no stale hit area for the touch listener.
        headerRect.setEmpty();
        if (disableDrawHeader || parent.getChildCount() == 0) {
            return;
        }
        // The child at index 0 is the topmost attached row. While it animates out its position can
        // be NO_POSITION (-1), which ends the loop at once and draws nothing.
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = first;
        // Walks upward to the nearest header. With headers at 0 and 5 and first visible row 3, it
        // stops at 0; if row 5 is itself first, it stops at 5.
        while (position >= 0 && !isHeader(parent, position)) {
            position--;
        }
        // No header above the first row, as with rows placed before the first header, so nothing
        // is pinned.
        if (position < 0) {
            return;
        }
        View header = bindHeader(parent, position);
        int offset = 0;
        // Starts at index 1 because the next header on screen below the top row decides the
        // push-up.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHeader(parent, parent.getChildAdapterPosition(child))) {
                // Example: with a 60 px header and the next header's top at 40, 40 - 60 gives
                // offset -20, so the pinned copy slides up 20 px. At a top of 60 or more, offset
                // stays 0.
                offset = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }
        // Padding is added because the canvas covers the whole RecyclerView, while the header was
        // laid out to the width inside the padding.
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop() + offset;
        // save and restore keep the translation from affecting anything else drawn on this canvas.
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
        // Stored in the same coordinates as the touch events the RecyclerView receives, which is
        // what the touch listener checks.
        headerRect.set(left, top, left + header.getWidth(), top + header.getHeight());
        // Added lazily on the first drawn header, and only when a listener was given.
        if (headerClickListener != null && !touchListenerAdded) {
            touchListenerAdded = true;
            parent.addOnItemTouchListener(new HeaderTouchListener(parent));
        }
    }

    private boolean isHeader(RecyclerView parent, int position) {
        // Guards against NO_POSITION, a missing adapter and positions past the end, which can
        // occur while the data shrinks.
        return position != RecyclerView.NO_POSITION && parent.getAdapter() != null
                && position < parent.getAdapter().getItemCount()
                && parent.getAdapter().getItemViewType(position) == headerType;
    }

    private Drawable getDivider(RecyclerView parent) {
        // Loaded at most once. With an id of 0 the divider stays null, and both divider methods
        // then do nothing.
        if (enableDivider && divider == null && dividerId != 0) {
            divider = ContextCompat.getDrawable(parent.getContext(), dividerId);
        }
        return enableDivider ? divider : null;
    }

    /**
     * A holder of the adapter's own, bound to the header at position and laid out to the list's
     * width.
     */
    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A new adapter on the list invalidates the observer registration, the holder (its view
        // type may differ) and the cached position.
        if (adapter != boundAdapter) {
            if (boundAdapter != null) {
                boundAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            adapter.registerAdapterDataObserver(dataObserver);
            boundAdapter = adapter;
            headerHolder = null;
            headerPosition = RecyclerView.NO_POSITION;
        }
        if (headerHolder == null) {
            // createViewHolder runs the adapter's own onCreateViewHolder with headerType, so the
            // copy looks like a real header row.
            headerHolder = adapter.createViewHolder(parent, headerType);
        }
        // Binding only when the position changes keeps onBindViewHolder off the per-frame path
        // while scrolling within one section.
        if (position != headerPosition) {
            headerPosition = position;
            adapter.bindViewHolder(headerHolder, position);
        }
        View header = headerHolder.itemView;
        // The header is measured by hand because it has no parent layout. Its width is the list's
        // width minus the left and right padding.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed positive layout height is kept exactly. match_parent, wrap_content or missing
        // params measure to the content's own height.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // Laid out at 0,0, and onDrawOver places it with a canvas translation instead.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    /**
     * Takes the touches that start on the pinned header, so the row under it gets none.
     */
    private final class HeaderTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        private final GestureDetector detector;

        HeaderTouchListener(RecyclerView parent) {
            detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    headerClickListener.onHeaderClick(headerHolder.itemView, headerPosition, 0);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    headerClickListener.onHeaderDoubleClick(headerHolder.itemView, headerPosition, 0);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    headerClickListener.onHeaderLongClick(headerHolder.itemView, headerPosition, 0);
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The header is claimed only at ACTION_DOWN, and returning true sends the rest of the
            // gesture to onTouchEvent, not to the row beneath or to scrolling. The down event is
            // fed to the detector here because only the events after it reach onTouchEvent.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN
                    && headerRect.contains((int) e.getX(), (int) e.getY())) {
                detector.onTouchEvent(e);
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            detector.onTouchEvent(e);
        }
    }

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean enableDivider;
        private OnHeaderClickListener headerClickListener;

        /**
         * @param headerType view type of the header rows
         */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        /**
         * Drawable drawn under each header row when the divider is enabled.
         */
        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        /**
         * Gets the pinned header's view, its adapter position and column 0 (it spans the row).
         */
        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        /**
         * The Builder's values are copied into final fields, so later changes to the Builder do
         * not affect the created decoration.
         */
        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
