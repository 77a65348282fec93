/*
 * Draws a progress bar as rounded rectangles: a full-width background, a bar filled to progress
 * percent of the width, and the percentage text drawn just left of the bar's right end. Colours
 * come from the RoundedRectProgressBar styleable, and setProgress clamps the value and asks for a
 * redraw.
 */
package com.valrevio.kdtk.main.body.question.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valrevio.kdtk.R;

public class RoundedRectProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int backColor;
    private int barColor;
    private int textColor;
    /**
     * Holds a percent from 0 to 100 when set through setProgress.
     */
    int progress=0;
    public RoundedRectProgressBar(Context context) {
        this(context,null);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RoundedRectProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs,R.styleable.RoundedRectProgressBar,defStyleAttr,0);
        int attrCount = typedArray.getIndexCount();
        // getIndex lists only attributes actually given, so an unset colour keeps the field
        // default 0, which is fully transparent, not the Color fallback.
        for (int i=0;i<attrCount;i++){
            int attr = typedArray.getIndex(i);
            switch (attr){
                case 0:
                    backColor = typedArray.getColor(attr,Color.GRAY);
                    break;
                case 1:
                    barColor = typedArray.getColor(attr, Color.GREEN);
                    break;
                case 2:
                    textColor = typedArray.getColor(attr, Color.WHITE);
                    break;
            }
        }

        typedArray.recycle();


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // The corner radius is fixed at 20 px on every measure, whatever the size.
        radius = 20.0f;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(0,0,getMeasuredWidth(),getMeasuredHeight()),radius,radius,paint);

        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        // The bar width uses float division, so a 250 px wide view at 33 percent fills 82.5 px.
        canvas.drawRoundRect(new RectF(0,0,getMeasuredWidth()*progress/100.0f,getMeasuredHeight())
                ,radius,radius,paint);

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(1.0f * getMeasuredHeight());
        String text = progress+"%";
        float textWidth = paint.measureText(text);
        // This uses int division, so the same 250 px at 33 percent gives 82. The text ends 20 px
        // left of that point, so at low progress start is negative and part of the text lies left
        // of the view.
        float start = getMeasuredWidth()*progress/100- textWidth-20.0f;
        float baseLine = getMeasuredHeight()/2.0f - paint.getFontMetrics().ascent/2;//baseLine = center - (ascent+descent)/2
        baseLine= baseLine-paint.getFontMetrics().descent/2;//y轴向下为正方向
        canvas.drawText(text,start,baseLine,paint);
    }

    public void setProgress(int progress) {
        if(progress>100){
            this.progress=100;
        }else if(progress<0){
            this.progress=0;
        }else{
            this.progress = progress;
        }
        // postInvalidate allows the call from any thread, and the redraw then happens on the UI
        // thread.
        postInvalidate();
    }
}
