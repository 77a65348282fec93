package com.valrevio.kdtk.main.body.question.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valrevio.kdtk.main.widget.progressbar.RoundProgressBarWidthNumber;

/**
 * Circular progress (percent) of a question module: the ring progress bar with its number.
 */
public class CircleProgressView extends RoundProgressBarWidthNumber {

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
