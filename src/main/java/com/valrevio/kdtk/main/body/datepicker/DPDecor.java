package com.valrevio.kdtk.main.body.datepicker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decoration DatePicker2 draws under the day number of each day marked in DPCManager.
 */
public abstract class DPDecor {

    /**
     * rect is the day's cell; paint is a fresh anti-aliased fill paint.
     */
    public abstract void drawDecorBG(Canvas canvas, Rect rect, Paint paint);
}
