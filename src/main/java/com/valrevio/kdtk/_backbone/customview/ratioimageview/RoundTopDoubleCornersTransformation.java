package com.valrevio.kdtk._backbone.customview.ratioimageview;

import android.content.Context;

/**
 * Glide transformation that rounds the two top corners only; the radius is given in dp.
 */
public class RoundTopDoubleCornersTransformation extends RoundCornersTransformation {

    private final int radiusDp;

    public RoundTopDoubleCornersTransformation(Context context, int radiusDp) {
        super(radiusDp * context.getResources().getDisplayMetrics().density, CornerType.TOP, context);
        this.radiusDp = radiusDp;
    }

    @Override public String getId() {
        return "RoundTopDoubleCornersTransformation" + radiusDp;
    }
}
