/*
 * Draws progress as a row of rounded, vertically centred bars of different dp heights. Every bar
 * is first painted in the background colour, and then the first progress percent of the bars is
 * painted over in the progress colour, with the last of them cut to a partial width. onMeasure
 * stores the final height in viewHeightResult, which the draw methods use as the centre line, so
 * drawing depends on a measure pass having run first. Progress is always read as a percentage of
 * 100, whatever getMax returns.
 */
package com.valrevio.kdtk.main.widget.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;

/**
 * 自定义进度条控件
 */
public class RoundCornerLinesProgressBar extends ProgressBar {
    public static final String TAG = "RoundCornerProgressBar";

    /**
     * Width of each bar in px. The constructor replaces it with attribute index 3, or with 5dp by
     * default.
     */
    private float viewW=20;
    /**
     * Gap between bars in px. It is fixed and not read from attributes.
     */
    private float itemMargin=20;
    /**
     * Bar heights in dp, converted to px at measure and draw time. The array length sets the
     * number of bars, 19 here.
     */
    private int[] viewHeights= {10,18,33,25,35,16,33,25,40,16,33,25,35,15,38,24,35,16,10};
    private static final int[] defaultHeights={150, 200, 250, 300, 250, 200, 150, 100, 150, 200};
    private float mStartOffsetPercent;
    /**
     * Corner radius, used for both x and y in drawRoundRect.
     */
    private float mRadius;

    private Paint mBackgroundRectsPaint;
    private Paint mProgressRectsPaint;

    public RoundCornerLinesProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerLinesProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLinesProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index (0 to 4), so the indexes must match the order of entries in
        // this styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerProgressBarAttr);

        mBackgroundRectsPaint = new Paint();
        mProgressRectsPaint = new Paint();

        int mRectBackgroundColor = typedArray.getColor(1, Color.GRAY);
        int mRectProgressColor = typedArray.getColor(2, Color.RED);
        viewW = typedArray.getDimensionPixelSize(3, UiUtils.dp2px(context, 5));
        mRadius = typedArray.getDimension(0, UiUtils.dp2px(context, 15));
        mStartOffsetPercent = typedArray.getFloat(4, 0);
        typedArray.recycle();

        mBackgroundRectsPaint.setColor(mRectBackgroundColor);
        mBackgroundRectsPaint.setStyle(Paint.Style.FILL);
        mBackgroundRectsPaint.setAntiAlias(true);

        mProgressRectsPaint.setColor(mRectProgressColor);
        mProgressRectsPaint.setStyle(Paint.Style.FILL);
        mProgressRectsPaint.setAntiAlias(true);
    }

    /**
     * Both values are set in onMeasure. viewHeightResult is the height the draw methods centre the
     * bars on.
     */
    int viewWidthResult;
    int viewHeightResult;

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);
        int paddingWidth=getPaddingLeft()+getPaddingRight();
        int paddingHeight=getPaddingTop()+getPaddingBottom();

        if(widthMode==MeasureSpec.EXACTLY){
            viewWidthResult=widthSize;  //测量模式为精确模式直接赋值即可
        }else {
            // Width for non-EXACTLY modes is n bars plus n-1 gaps. Example: 19 bars of 15px (5dp
            // at 3x) with 20px gaps gives 285 + 360 = 645, plus padding.
            int w=0;    //这里的计算根据布局自己录入
            for (int i = 0; i <viewHeights.length; i++) {
                // w is an int, so each += of the float viewW drops the fraction.
                w+=viewW;
                if(i!=viewHeights.length-1){
                    w+=itemMargin;
                }
            }
            viewWidthResult=w+paddingWidth;
            if(widthMode==MeasureSpec.AT_MOST){  //适应模式
                viewWidthResult=Math.min(viewWidthResult,widthSize);
                Log.i(TAG,"viewWidthResult:"+viewWidthResult);
            }
        }

        if(heightMode== MeasureSpec.EXACTLY){
            viewHeightResult=heightSize;
        }else{
            viewHeightResult=getSuggestedMinimumHeight();//默认最小高度
            // Natural height is the tallest bar in px plus vertical padding, e.g. 40dp at 3x =
            // 120px.
            int h=UiUtils.dp2px(getContext(),viewHeights[0]);
            for (int i = 1; i <viewHeights.length; i++) {
                int ph=UiUtils.dp2px(getContext(),viewHeights[i]);
                if(ph>h)h=ph;
            }
            h+=paddingHeight;
            // AT_MOST caps the height at the parent's limit. UNSPECIFIED takes the natural height
            // as is.
            if(heightMode==MeasureSpec.AT_MOST){
                viewHeightResult=Math.min(h,heightSize);
                Log.i(TAG,"viewHeightResult:"+viewHeightResult);
            }else{
                viewHeightResult=h;
            }
        }

        //最后必须要调用该方法为控件赋值
        setMeasuredDimension(viewWidthResult,viewHeightResult);

    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        drawRectsBackground(canvas);
        drawRectsProgress(canvas);
        canvas.restore();
    }


    /**
     * 设置测速阶梯高度
     * @param heights
     */
    public void setviewHeights(int[] heights){
        viewHeights=heights;
    }

    /**
     * 绘测速阶梯背景的方法
     * @param canvas
     */
    private void drawRectsBackground(Canvas canvas) {

        // Bar i starts at x = i*(viewW+itemMargin) from the canvas origin, and spans half its
        // height above and below viewHeightResult/2.
        for (int i = 0; i < viewHeights.length; i++) {
            float w=i*(viewW+itemMargin);
            int newViewHeights = UiUtils.dp2px(getContext(), viewHeights[i]);
            RectF rect = new RectF(w, (viewHeightResult-newViewHeights)/2f, w + viewW, (viewHeightResult+newViewHeights)/2f);//此处设置高度
            canvas.drawRoundRect(rect, mRadius, mRadius, mBackgroundRectsPaint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 绘测速阶梯进度的方法
     * @param canvas
     */
    private void drawRectsProgress(Canvas canvas) {
        // Example: progress 37 with 19 bars gives progress = 7.03 and progressInt = 703/100 = 7,
        // so bars 0 to 6 are full and bar 7 is drawn 3% wide.
        float progress = getProgress() / 100.f * viewHeights.length;
        int progressInt = getProgress() * viewHeights.length / 100;
        float progressLeft = progress - progressInt;
        for (int i = 0; i < progressInt; i++) {
            float w=i*(viewW+itemMargin);

            int newViewHeights = UiUtils.dp2px(getContext(), viewHeights[i]);
            RectF rect = new RectF(w, (viewHeightResult-newViewHeights)/2f, w + viewW, (viewHeightResult+newViewHeights)/2f);//此处设置高度
            canvas.drawRoundRect(rect, mRadius, mRadius, mProgressRectsPaint);
        }

        // At progress 100, progressInt equals the bar count, so no partial bar is drawn.
        if (hasNext(progressInt)) {
            // The fractional part is normally in [0,1). Any other value throws.
            if (progressLeft >= 0 && progressLeft < 1) {
                float w=progressInt*(viewW+itemMargin);
                // The partial bar keeps the full height of bar progressInt and only its right edge
                // moves in.
                float pw = w+viewW*progressLeft;
                int newViewHeights = UiUtils.dp2px(getContext(), viewHeights[progressInt]);
                float h=(viewHeightResult-newViewHeights)/2f;
                float h1=(viewHeightResult+newViewHeights)/2f;
                RectF rect = new RectF(w, h, pw, h1);
                canvas.drawRoundRect(rect, mRadius, mRadius, mProgressRectsPaint);
            } else {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * True while i names an existing bar.
     */
    private boolean hasNext(int i) {
        return i < viewHeights.length;
    }


}
