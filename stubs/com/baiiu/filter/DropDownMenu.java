/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: a tab strip whose tabs open the
 * drop-down panels given by a MenuAdapter, over a dimmed content area. Built in code, no resources. */
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.util.UIUtil;

/**
 * Vertical layout: the tabs on top, below them a frame holding the children declared in XML (the
 * page content), a dimming mask and the panels. A tab click opens its panel (or closes it when it
 * is already open); a click on the mask closes it.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int TEXT_COLOR_OPEN = 0xFFFFA000;

    private final LinearLayout mTabStrip;
    private final View mDivider;
    private final FrameLayout mBody;
    private final View mMask;
    private final FrameLayout mContainer;
    private View[] mPanels = new View[0];
    private int mCurrentPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(HORIZONTAL);
        mTabStrip.setBackgroundColor(Color.WHITE);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dp(context, 45)));

        mDivider = new View(context);
        mDivider.setBackgroundColor(0xFFE5E5E5);
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mBody = new FrameLayout(context);
        addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mMask = new View(context);
        mMask.setBackgroundColor(0x88000000);
        mMask.setVisibility(GONE);
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mBody.addView(mMask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mContainer = new FrameLayout(context);
        mContainer.setVisibility(GONE);
        mBody.addView(mContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the children declared in XML (the content) under the tabs, below mask and panels. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int index = 0;
        for (int i = 0; i < getChildCount(); ) {
            View child = getChildAt(i);
            if (child == mTabStrip || child == mDivider || child == mBody) {
                i++;
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            removeViewAt(i);
            FrameLayout.LayoutParams flp = lp instanceof MarginLayoutParams
                    ? new FrameLayout.LayoutParams((MarginLayoutParams) lp)
                    : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mBody.addView(child, index++, flp);
        }
    }

    /** Builds one tab per menu and asks the adapter for each tab's panel. */
    public void setMenuAdapter(MenuAdapter adapter) {
        close();
        mTabStrip.removeAllViews();
        mContainer.removeAllViews();
        int count = adapter.getMenuCount();
        mPanels = new View[count];
        for (int i = 0; i < count; i++) {
            addTab(adapter.getMenuTitle(i), i);
            View panel = adapter.getView(i, mContainer);
            mPanels[i] = panel;
            if (panel == null) {
                continue;
            }
            panel.setVisibility(GONE);
            if (panel.getParent() == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = adapter.getBottomMargin(i);
                mContainer.addView(panel, lp);
            }
        }
    }

    private void addTab(String title, final int position) {
        Context context = getContext();
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_COLOR);
        tab.setText(title);
        tab.setCompoundDrawablePadding(UIUtil.dp(context, 4));
        tab.setCompoundDrawables(null, null, arrow(context, TEXT_COLOR), null);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentPosition == position) {
                    close();
                } else {
                    open(position);
                }
            }
        });
        // wrap the text so the arrow stays next to it, centred in the tab's share of the strip
        FrameLayout cell = new FrameLayout(context);
        cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab.performClick();
            }
        });
        mTabStrip.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private static ShapeDrawable arrow(Context context, int color) {
        int w = UIUtil.dp(context, 8), h = UIUtil.dp(context, 5);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w / 2f, h);
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, w, h));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }

    /**
     * The panel and the mask appear at once here, and close() hides them at once, while the
     * library's DropDownMenu animates both.
     */
    private void open(int position) {
        for (int i = 0; i < mPanels.length; i++) {
            if (mPanels[i] != null) {
                mPanels[i].setVisibility(i == position ? VISIBLE : GONE);
            }
            setTabColor(i, i == position ? TEXT_COLOR_OPEN : TEXT_COLOR);
        }
        mCurrentPosition = position;
        mMask.setVisibility(VISIBLE);
        mContainer.setVisibility(VISIBLE);
    }

    /** Closes the open panel, if any. */
    public void close() {
        if (mCurrentPosition == -1) {
            return;
        }
        if (mCurrentPosition < mPanels.length && mPanels[mCurrentPosition] != null) {
            mPanels[mCurrentPosition].setVisibility(GONE);
        }
        setTabColor(mCurrentPosition, TEXT_COLOR);
        mCurrentPosition = -1;
        mMask.setVisibility(GONE);
        mContainer.setVisibility(GONE);
    }

    /** Sets the text of tab position (usually the value picked in its panel). */
    public void setPositionIndicatorText(int position, String text) {
        getTab(position).setText(text);
    }

    private void setTabColor(int position, int color) {
        TextView tab = getTab(position);
        tab.setTextColor(color);
        ((ShapeDrawable) tab.getCompoundDrawables()[2]).getPaint().setColor(color);
        tab.invalidate();
    }

    private TextView getTab(int position) {
        return (TextView) ((ViewGroup) mTabStrip.getChildAt(position)).getChildAt(0);
    }
}
