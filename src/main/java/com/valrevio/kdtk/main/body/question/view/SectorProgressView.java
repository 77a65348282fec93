/*
 * Draws a filled pie wedge centred in the view whose sweep shows a percentage, with a white label
 * and the percentage text drawn over it. setTextProgress only stores the sweep and the display
 * string, onSizeChanged records the view size, and onDraw reads all of them each time it paints.
 */
package com.valrevio.kdtk.main.body.question.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valrevio.kdtk.R;

/**
 * 扇形百分比
 */

public class SectorProgressView extends View {
    //扇形角度
    private int progress;
    private Paint paint;
    private String text = "正确率";
    private RectF rectF;
    private String textProgress = "0";
    private int w;
    private int h;

    public SectorProgressView(Context context) {
        super(context);
        this.progress = 0;
        init();
    }

    public SectorProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.progress = 0;
        init();
    }

    public SectorProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.progress = 0;
        init();
    }

    public void setTextProgress(int textProg) {
        // Anything above 100 becomes a full 360 degree circle showing "100%". Zero or negative
        // becomes an empty wedge showing "0%".
        if (textProg > 100) {
            this.progress = 360;
            textProgress = "100%";
        } else if (textProg <= 0) {
            this.progress = 0;
            textProgress = "0%";
        } else {
            // Integer math truncates. For example, 37 gives 37 * 360 / 100 = 133 degrees, and
            // exactly 100 gives 360.
            this.progress = textProg * 360 / 100;
            textProgress = textProg + "%";
        }
    }

    public void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(40);
        rectF = new RectF();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre so the arc bounds and text positions below are
        // measured from (0, 0).
        canvas.translate(w / 2, h / 2);
        //画正确率
        float start = 0;
        // Half the shorter side keeps the circle inside the view. For example, 300 by 200 gives r
        // = 100.
        int r = (Math.min(w, h)) / 2;
        rectF.set(-r, -r, r, r);
        paint.setColor(getResources().getColor(R.color.hlaf_appMainBlue));
        // Sweeps clockwise from the 3 o'clock direction. useCenter true closes the arc to the
        // centre, so it draws as a filled wedge.
        canvas.drawArc(rectF, start, progress, true, paint);

        canvas.rotate(-90);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        //正确率
        float textLength = paint.measureText(text);
        float top = paint.getFontMetrics().top;
        // Together with the earlier -90, this turns the canvas a net +90 degrees for both text
        // lines.
        canvas.rotate(180);
        // The font metric top is negative, so top / 2 puts the label's baseline just above the
        // centre, offset by half its width.
        canvas.drawText(text, -textLength / 2, top / 2, paint);
        float textLength_one = paint.measureText(textProgress);
        // Four times the positive bottom metric puts the percentage line below the centre.
        float bottom = paint.getFontMetrics().bottom * 4;
        canvas.drawText(textProgress, -textLength_one / 2, bottom, paint);
    }

}
