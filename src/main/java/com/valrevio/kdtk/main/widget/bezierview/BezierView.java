package com.valrevio.kdtk.main.widget.bezierview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Block in the colour of its android:background (white without one) whose lower edge is a
 * quadratic Bezier arc bulging down. isMaxHeight tells whether it is shown at its full height,
 * i.e. not scrolled or collapsed away.
 */
public class BezierView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Rect mVisibleRect = new Rect();

    public BezierView(Context context) {
        this(context, null);
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        mPaint.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0xFFFFFFFF);
        setBackground(null);
    }

    public boolean isMaxHeight() {
        return getHeight() > 0 && getGlobalVisibleRect(mVisibleRect) && mVisibleRect.height() >= getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // the arc takes the lower fifth of the height
        float arcTop = height * 0.8f;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(width, 0);
        mPath.lineTo(width, arcTop);
        mPath.quadTo(width / 2f, height + (height - arcTop), 0, arcTop);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
