package com.valrevio.kdtk.main.widget.loadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.valrevio.kdtk._backbone.util.UiUtils;

/**
 * Loading indicator of the video players: three white balls that pulse in turn while the view is
 * shown. getCurrentState() is 0 while hidden by hide() (or never shown), 1 after show().
 */
public class AVLoadingIndicatorView extends View {
    private static final long PERIOD = 750;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public int getCurrentState() {
        return mState;
    }

    public void show() {
        mState = 1;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        mState = 0;
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(UiUtils.dp2px(getContext(), 45), widthMeasureSpec),
                resolveSize(UiUtils.dp2px(getContext(), 15), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 3f;
        float maxRadius = Math.min(cell, getHeight()) / 2f * 0.8f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // the balls are a third of the period apart; each scale runs 0.3..1..0.3
            float phase = ((now + i * PERIOD / 3) % PERIOD) / (float) PERIOD;
            float scale = 0.3f + 0.7f * (1 - Math.abs(2 * phase - 1));
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, maxRadius * scale, mPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
