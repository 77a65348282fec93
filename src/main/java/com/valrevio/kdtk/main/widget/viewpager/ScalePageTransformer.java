/*
 * Scales each ViewPager page between minScale at one page away and maxScale when centred, so
 * neighbours appear slightly smaller.
 */
package com.valrevio.kdtk.main.widget.viewpager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.96f;
    public static final float MAX_SCALE = 1.0f;

    private float minScale = MIN_SCALE;
    private float maxScale = MAX_SCALE;

    public ScalePageTransformer() {
    }

    public ScalePageTransformer(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    @Override
    public void transformPage(View page, float position) {
        // Offsets are clamped to [-1, 1], so pages further away keep minScale.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // Linear in distance: position 0.5 gives 0.5, then 0.96 + 0.5 * 0.04 = 0.98; position -2
        // clamps to -1, giving 0.96.
        float scale = position < 0 ? 1.0f + position : 1.0f - position;
        scale = minScale + scale * ((maxScale - minScale) / 1.0f);

        page.setScaleX(scale);
        page.setScaleY(scale);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            page.getParent().requestLayout();
        }
    }
}
