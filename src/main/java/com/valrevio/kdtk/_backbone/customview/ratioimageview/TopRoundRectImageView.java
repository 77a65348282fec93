/*
 * Clips the image to a path with rounded top-left and top-right corners; the path is rebuilt on
 * every resize and applied around each draw.
 */
package com.valrevio.kdtk._backbone.customview.ratioimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with its two top corners rounded (2dp) and square bottom corners.
 */
public class TopRoundRectImageView extends ImageView {

    private static final float RADIUS_DP = 2f;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public TopRoundRectImageView(Context context) {
        this(context, null);
    }

    public TopRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted to pixels once, at construction; at density 3 the 2dp radius becomes 6px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        rect.set(0, 0, w, h);
        // The array holds x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the first four values, the top corners, are rounded.
        clipPath.addRoundRect(rect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before the clip and restoring after keeps the clip from reaching whatever draws
        // on this canvas next.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
