/* Stand-in for FlycoTabLayout 2.x (com.flyco.tablayout), not served (3.0.0 is AndroidX):
 * SlidingTabLayout, a scrollable tab strip for a ViewPager with a sliding indicator. Built in code;
 * it reads no XML attributes. */
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page, titled with the adapter's getPageTitle; a tab click selects its page, paging
 * moves the indicator under the tabs. Tabs share out any spare width.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int TEXT_COLOR = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mSelectedColor;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // The indicator and the selected tab text take the theme's colorAccent, with orange as the
        // fallback. FlycoTabLayout instead defaults both to white and unselected text to
        // translucent white.
        mSelectedColor = a.getColor(0, 0xFFFF9800);
        a.recycle();
        mIndicatorPaint.setColor(mSelectedColor);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // A null pager, or a pager without an adapter, ends in a NullPointerException here or at
        // getCount. FlycoTabLayout checks for both first and throws IllegalStateException instead.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mCurrentTab = viewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        updateTabColors();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(20), 0, dp(20), 0);
        tab.setText(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(position);
            }
        });
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabColors() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mCurrentTab ? mSelectedColor : TEXT_COLOR);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // keep the current tab about centred
            int offset = (int) (positionOffset * tab.getWidth());
            scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabColors();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }
}
