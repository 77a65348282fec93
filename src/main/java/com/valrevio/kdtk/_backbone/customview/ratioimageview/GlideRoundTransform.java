package com.valrevio.kdtk._backbone.customview.ratioimageview;

import android.content.Context;

/**
 * Glide transformation that rounds all four corners; the radius is given in dp.
 */
public class GlideRoundTransform extends RoundCornersTransformation {

    private final int radiusDp;

    public GlideRoundTransform(Context context, int radiusDp) {
        super(radiusDp * context.getResources().getDisplayMetrics().density, CornerType.ALL, context);
        this.radiusDp = radiusDp;
    }

    @Override public String getId() {
        return "GlideRoundTransform" + radiusDp;
    }
}
