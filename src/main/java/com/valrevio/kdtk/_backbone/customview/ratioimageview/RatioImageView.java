package com.valrevio.kdtk._backbone.customview.ratioimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its measured width at a set width:height ratio.
 */
public class RatioImageView extends ImageView {

    private int ratioWidth;
    private int ratioHeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For example setRatio(300, 450) makes a 200px wide view 300px high. A zero side turns the
     * ratio off.
     */
    public void setRatio(int width, int height) {
        if (ratioWidth == width && ratioHeight == height) {
            return;
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) ((long) width * ratioHeight / ratioWidth));
        }
    }
}
