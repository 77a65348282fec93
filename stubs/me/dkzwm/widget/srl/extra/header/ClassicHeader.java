/* Stand-in for SmoothRefreshLayout 1.5/1.6 (me.dkzwm.widget.srl), not served: ClassicHeader, the
 * default header of ClassicSmoothRefreshLayout (a spinner and a state text), built in code. */
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;
import me.dkzwm.widget.srl.utils.PixelUtl;

/**
 * Header showing 下拉刷新 / 释放刷新 / 正在刷新 / 刷新完成 with a spinner while refreshing.
 */
public class ClassicHeader extends LinearLayout implements IRefreshView<IIndicator> {
    protected final ProgressBar mProgressBar;
    protected final TextView mTitleTextView;

    public ClassicHeader(Context context) {
        this(context, null);
    }

    public ClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(PixelUtl.dp2px(context, 60));
        int size = PixelUtl.dp2px(context, 20);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        LayoutParams plp = new LayoutParams(size, size);
        plp.rightMargin = PixelUtl.dp2px(context, 8);
        addView(mProgressBar, plp);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleTextView.setTextColor(Color.GRAY);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The state texts here are fixed Chinese strings, while the library's ClassicHeader takes
        // its texts from string resources.
        mTitleTextView.setText("下拉刷新");
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReset(SmoothRefreshLayout layout) {
        mProgressBar.setVisibility(GONE);
        mTitleTextView.setText("下拉刷新");
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout layout) {
        mProgressBar.setVisibility(GONE);
        mTitleTextView.setText("下拉刷新");
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout, IIndicator indicator) {
        mProgressBar.setVisibility(VISIBLE);
        mTitleTextView.setText("正在刷新...");
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful) {
        mProgressBar.setVisibility(GONE);
        mTitleTextView.setText(isSuccessful ? "刷新完成" : "刷新失败");
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout layout, byte status, IIndicator indicator) {
        if (status == SmoothRefreshLayout.SR_STATUS_PREPARE) {
            mTitleTextView.setText(indicator.getCurrentPos() >= indicator.getOffsetToRefresh() ? "释放刷新" : "下拉刷新");
        }
    }
}
