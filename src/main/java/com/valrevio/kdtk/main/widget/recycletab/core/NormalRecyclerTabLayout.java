package com.valrevio.kdtk.main.widget.recycletab.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.inter.OnTabClickListener;

/**
 * Horizontal RecyclerView of tabs bound to the ViewPager of its {@link Adapter}: the selected page
 * becomes the indicator position (underlined, and scrolled into view), and a tapped tab is reported
 * to the adapter's onTabClickListener. The adapter's own item clicks switch the page.
 */
public class NormalRecyclerTabLayout extends RecyclerView {

    /**
     * Tab under the indicator, the same as the adapter's getCurrentIndicatorPosition().
     */
    public int mIndicatorPosition;

    protected final LinearLayoutManager mLayoutManager;
    protected Adapter<?> mAdapter;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;

    public NormalRecyclerTabLayout(Context context) {
        this(context, null);
    }

    public NormalRecyclerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalRecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mIndicatorHeight = UiUtils.dp2px(context, 2);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, State state) {
                View tab = mLayoutManager.findViewByPosition(mIndicatorPosition);
                if (tab != null) {
                    c.drawRect(tab.getLeft(), tab.getBottom() - mIndicatorHeight, tab.getRight(), tab.getBottom(), mIndicatorPaint);
                }
            }
        });
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View tab = findChildViewUnder(e.getX(), e.getY());
                if (tab != null && mAdapter != null && mAdapter.onTabClickListener != null) {
                    int position = getChildAdapterPosition(tab);
                    if (position != NO_POSITION) {
                        mAdapter.onTabClickListener.onTabClick(position);
                    }
                }
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                tapDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    /**
     * Shows the adapter's tabs and follows its ViewPager from its current page on.
     */
    public void setUpWithAdapter(Adapter<?> adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
        adapter.getViewPager().addOnPageChangeListener(createPageChangeListener());
        setIndicatorPosition(adapter.getViewPager().getCurrentItem());
    }

    protected ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicatorPosition(position);
                smoothScrollToPosition(position);
            }
        };
    }

    /**
     * Moves the indicator and rebinds the tabs so they show the new selection.
     */
    protected void setIndicatorPosition(int position) {
        mIndicatorPosition = position;
        mAdapter.setCurrentIndicatorPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Tab adapter of one ViewPager; subclasses read the pages from mViewPager.getAdapter().
     */
    public abstract static class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {
        protected ViewPager mViewPager;
        /**
         * Told about tabs the user taps; may stay null.
         */
        protected OnTabClickListener onTabClickListener;
        private int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}
