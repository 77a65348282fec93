/* Stand-in for DragView (com.yanxuwen.dragview), not served: DragViewActivity, a full-screen pager of
 * DragFragment pages; dragging a page up or down far enough closes it. Built in code, no resources.
 * Needs a manifest entry (a translucent theme lets the calling screen show through while dragging). */
package com.yanxuwen.dragview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Started with {@link #startActivity(Activity, int, OnDataListener)}; page i is a new instance of
 * getListFragmentClass().get(i) showing getListData().get(i).
 */
public class DragViewActivity extends FragmentActivity {
    private static final String KEY_POSITION = "position";

    /** The listener of the viewer currently open (an Activity cannot be handed an object). */
    private static OnDataListener sListener;

    private ViewPager mViewPager;
    private DragLayout mRoot;
    private final SparseArray<DragFragment> mPages = new SparseArray<>();

    public static void startActivity(Activity activity, int position, OnDataListener listener) {
        sListener = listener;
        Intent intent = new Intent(activity, DragViewActivity.class);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, 0);
    }

    static Object getData(int position) {
        return sListener.getListData().get(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sListener == null) {
            // process was restarted: the data is gone, do not restore the pages
            super.onCreate(null);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        mRoot = new DragLayout(this);
        mRoot.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        mViewPager.setId(View.generateViewId());
        mRoot.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mRoot);

        final ArrayList<Class> classes = sListener.getListFragmentClass();
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = Fragment.instantiate(DragViewActivity.this, classes.get(position).getName());
                Bundle args = new Bundle();
                args.putInt(DragFragment.KEY_POSITION, position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                mPages.put(position, (DragFragment) fragment);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                mPages.remove(position);
            }

            @Override
            public int getCount() {
                return classes.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                sListener.onPageSelected(position);
            }
        });
        mViewPager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0), false);
        sListener.init();
    }

    /** Closes the viewer when the listener's onBackPressed() returns true. */
    @Override
    public void onBackPressed() {
        if (sListener.onBackPressed()) {
            close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            sListener = null;
        }
    }

    private void close() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    private DragFragment currentPage() {
        return mPages.get(mViewPager.getCurrentItem());
    }

    private View dragTarget() {
        DragFragment page = currentPage();
        if (page == null) {
            return mViewPager;
        }
        View target = page.getDragView();
        return target != null ? target : page.getView() != null ? page.getView() : mViewPager;
    }

    /**
     * Takes over mostly vertical drags: the drag target follows the finger and shrinks, the black
     * background fades. Let go past a sixth of the height to close, else it springs back.
     */
    private final class DragLayout extends FrameLayout {
        private final int mTouchSlop;
        private float mDownX, mDownY;
        private boolean mDragging;
        private View mTarget;

        DragLayout(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ev.getPointerCount() > 1) {
                        break;
                    }
                    float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) * 2) {
                        startDrag();
                        return true;
                    }
                    break;
            }
            return false;
        }

        private void startDrag() {
            mDragging = true;
            mTarget = dragTarget();
            DragFragment page = currentPage();
            if (page != null) {
                page.onDragStatus(DragFragment.STATUS_DRAGGING);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                    if (!mDragging) {
                        if (Math.abs(dy) <= mTouchSlop) {
                            return true;
                        }
                        startDrag();
                    }
                    float fraction = Math.min(1f, Math.abs(dy) / getHeight());
                    float scale = 1f - fraction * 0.5f;
                    mTarget.setTranslationX(dx);
                    mTarget.setTranslationY(dy);
                    mTarget.setScaleX(scale);
                    mTarget.setScaleY(scale);
                    getBackground().setAlpha((int) (255 * (1f - fraction)));
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (!mDragging) {
                        return true;
                    }
                    mDragging = false;
                    float dy = ev.getY() - mDownY;
                    DragFragment page = currentPage();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > getHeight() / 6f) {
                        if (page != null) {
                            page.onDragStatus(DragFragment.STATUS_EXIT);
                        }
                        close();
                    } else {
                        mTarget.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(200).start();
                        getBackground().setAlpha(255);
                        if (page != null) {
                            page.onDragStatus(DragFragment.STATUS_RESET);
                        }
                    }
                    return true;
                }
            }
            return super.onTouchEvent(ev);
        }
    }

    /** Supplies the viewer's pages and hears what happens in it. */
    public interface OnDataListener {
        /** The views the pages were opened from (may be null; not used for animation here). */
        ArrayList<View> getListView();

        /** One item per page, handed to the page as DragFragment.data. */
        ArrayList<Object> getListData();

        /** One DragFragment subclass per page. */
        ArrayList<Class> getListFragmentClass();

        /** The viewer has been built. */
        void init();

        void onPageSelected(int position);

        /** Back was pressed; return true to close the viewer. */
        boolean onBackPressed();
    }
}
