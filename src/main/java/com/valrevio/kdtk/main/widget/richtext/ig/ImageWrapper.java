package com.valrevio.kdtk.main.widget.richtext.ig;

import android.graphics.Bitmap;

/**
 * A loaded image of a rich text.
 */
public class ImageWrapper {

    private final Bitmap bitmap;

    public ImageWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
