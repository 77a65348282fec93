package com.valrevio.kdtk.main.body.question.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Multi-line EditText on ruled paper: a line under every text line, down to the bottom of the
 * view, so empty space is ruled too.
 */
public class UnderlineEditText extends AppCompatEditText {
    private final Paint mLinePaint = new Paint();

    public UnderlineEditText(Context context) {
        this(context, null);
    }

    public UnderlineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(0xFFE0E0E0);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setGravity(Gravity.TOP | Gravity.START);
        setBackground(null);
    }

    /**
     * At least this many ruled lines, even when the text is shorter.
     */
    public void setNotesMinLines(int lines) {
        setMinLines(lines);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // below the baseline of the first line, then one line height apart
        float y = getPaddingTop() + getLayout().getLineBaseline(0) + mLinePaint.getStrokeWidth() + lineHeight / 5f;
        int bottom = Math.max(getHeight(), getLineCount() * lineHeight + getPaddingTop()) + getScrollY();
        for (; y < bottom - getPaddingBottom(); y += lineHeight) {
            canvas.drawLine(left, y, right, y, mLinePaint);
        }
        super.onDraw(canvas);
    }
}
