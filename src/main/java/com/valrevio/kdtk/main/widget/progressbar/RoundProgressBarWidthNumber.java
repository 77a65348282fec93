/*
 * Draws a ring inside the padded square of the view. The constructor sets up three paints once,
 * and onMeasure asks for a 40dp square. Each onDraw reads getProgress() and getMax() from the
 * ProgressBar state and fits one oval that both the track and the progress arc share, then centres
 * the percentage text on it.
 */
package com.valrevio.kdtk.main.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;

/**
 * Ring progress bar (0..100 by default) with the percentage in its middle: a grey track, the
 * done part in the primary colour from the top clockwise. 40dp square unless sized otherwise.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // Passing the horizontal style as the default style makes the bar determinate, so
        // getProgress() and getMax() hold the value drawn in onDraw.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // The track and the progress arc share one stroke width, so the coloured arc covers the
        // grey track exactly.
        float stroke = UiUtils.dp2px(context, 3);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0xFFE5E5E5);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(color);
        mTextPaint.setColor(color);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(UiUtils.dp2px(context, 11));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 40dp unless the parent's spec gives an exact size or an at-most limit
        // smaller than that.
        int size = UiUtils.dp2px(getContext(), 40);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so the oval is inset by half a stroke. For
        // example, with an 80px square and a 6px stroke, the diameter is 74, the oval spans 3..77,
        // and the stroke reaches 0..80.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * half;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mOval.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // The arc starts at -90 degrees, which is 12 o'clock. A progress of 25 out of 100 sweeps
        // 90 degrees, to 3 o'clock.
        canvas.drawArc(mOval, -90, 360f * getProgress() / getMax(), false, mProgressPaint);
        // ascent is negative and descent positive, so subtracting their half-sum from cy centres
        // the glyphs vertically on the ring.
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // Integer division truncates, so a progress of 2 out of 3 shows 66%.
        canvas.drawText(getProgress() * 100 / getMax() + "%", cx, baseline, mTextPaint);
    }
}
