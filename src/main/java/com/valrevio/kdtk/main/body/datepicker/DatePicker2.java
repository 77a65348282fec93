/*
 * Custom view that draws one month. monthLayout finds the column of the 1st and the number of days
 * in the month. onMeasure uses these to size the view as the week row plus rows of square cells,
 * each a seventh of the content width. onDraw places the days row by row, starting from that
 * column. setDate and setDPDecor change the month or the decoration and trigger a redraw. Whether
 * a day is marked is looked up, day by day, in the DPCManager singleton.
 */
package com.valrevio.kdtk.main.body.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.valrevio.kdtk._backbone.util.UiUtils;

import java.util.Calendar;

/**
 * One month as a calendar grid: a row of week day names (Sunday first), then the days in square
 * cells. Days marked in DPCManager get the DPDecor drawn under their number.
 */
public class DatePicker2 extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDecorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mCell = new Rect();
    /**
     * Height in px of the week-name row, 30dp.
     */
    private final int mWeekHeight;
    private int mYear;
    private int mMonth;
    private DPDecor mDPDecor;

    public DatePicker2(Context context) {
        this(context, null);
    }

    public DatePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWeekHeight = UiUtils.dp2px(context, 30);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(UiUtils.dp2px(context, 14));
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to keep mMonth 1-based, as setDate and the
        // DPCManager keys expect.
        mMonth = today.get(Calendar.MONTH) + 1;
    }

    /**
     * month is 1-based.
     */
    public void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        // A new month can need a different number of rows, and so a different height. That is why
        // layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setDPDecor(DPDecor decor) {
        mDPDecor = decor;
        invalidate();
    }

    /**
     * Column of the 1st (0 = Sunday) and the number of days of the month.
     */
    private int[] monthLayout() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so that only year, month and day 1 are set.
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives a column with 0 = Sunday.
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        return new int[]{calendar.get(Calendar.DAY_OF_WEEK) - 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int[] layout = monthLayout();
        // This rounds up to whole weeks. For example, a 31-day month whose 1st is a Saturday
        // (column 6) gives (6 + 31 + 6) / 7 = 6 rows. A 28-day month starting on a Sunday gives (0
        // + 28 + 6) / 7 = 4 rows.
        int rows = (layout[0] + layout[1] + 6) / 7;
        int height = getPaddingTop() + getPaddingBottom() + mWeekHeight
                + rows * (width - getPaddingLeft() - getPaddingRight()) / 7;
        // resolveSize lets an exact or at-most height from the parent override the computed one.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cellSize = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        // ascent is negative, so half of (descent + ascent), negated, moves the baseline so that
        // text is centred vertically on the given y.
        float textOffset = -(mTextPaint.descent() + mTextPaint.ascent()) / 2;
        mTextPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            float x = getPaddingLeft() + cellSize * i + cellSize / 2f;
            canvas.drawText(WEEK[i], x, getPaddingTop() + mWeekHeight / 2f + textOffset, mTextPaint);
        }
        int[] layout = monthLayout();
        mTextPaint.setColor(0xFF333333);
        for (int day = 1; day <= layout[1]; day++) {
            // Example: if the 1st falls in column 3 (Wednesday), day 10 has index 12. That puts it
            // in column 5 (Friday), in the second row below the week names.
            int index = layout[0] + day - 1;
            int left = getPaddingLeft() + index % 7 * cellSize;
            int top = getPaddingTop() + mWeekHeight + index / 7 * cellSize;
            mCell.set(left, top, left + cellSize, top + cellSize);
            if (mDPDecor != null && DPCManager.getInstance().isDecorBG(mYear, mMonth, day)) {
                // The paint is reset for every marked day, so anything a decor set while drawing
                // the previous day does not carry over. This keeps DPDecor's promise of a fresh
                // anti-aliased paint.
                mDecorPaint.reset();
                mDecorPaint.setAntiAlias(true);
                mDPDecor.drawDecorBG(canvas, mCell, mDecorPaint);
            }
            // The number is drawn after the decor so that it stays on top of it.
            canvas.drawText(String.valueOf(day), mCell.exactCenterX(), mCell.exactCenterY() + textOffset, mTextPaint);
        }
    }
}
