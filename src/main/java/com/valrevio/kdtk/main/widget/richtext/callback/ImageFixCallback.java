package com.valrevio.kdtk.main.widget.richtext.callback;

import com.valrevio.kdtk.main.widget.richtext.ImageHolder;

/**
 * Steps of loading one image of a {@link com.valrevio.kdtk.main.widget.richtext.RichText}; a
 * callback may change the holder's width and height to set the size the image is drawn at.
 */
public interface ImageFixCallback {

    /**
     * The image tag was found; the holder has the tag's width and height (0 when absent).
     */
    void onInit(ImageHolder holder);

    /**
     * Loading starts.
     */
    void onLoading(ImageHolder holder);

    /**
     * The image is loaded and is imageWidth × imageHeight pixels; sizeHolder is the size used when
     * the holder has none.
     */
    void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder);

    /**
     * Called right after onSizeReady, before the image is drawn.
     */
    void onImageReady(ImageHolder holder, int width, int height);

    void onFailure(ImageHolder holder, Exception e);
}
