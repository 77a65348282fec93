/*
 * RichText uses an instance of this until fix() replaces it. Because no step touches the holder,
 * an image keeps its tag size only when the tag gives both sides.
 */
package com.valrevio.kdtk.main.widget.richtext.callback;

import com.valrevio.kdtk.main.widget.richtext.ImageHolder;

/**
 * {@link ImageFixCallback} doing nothing at any step; override the steps you need.
 */
public class SimpleImageFixCallback implements ImageFixCallback {

    @Override
    public void onInit(ImageHolder holder) {
    }

    @Override
    public void onLoading(ImageHolder holder) {
    }

    /**
     * Leaving sizeHolder unchanged keeps the bitmap's own width and height as the fallback size.
     */
    @Override
    public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
    }

    @Override
    public void onImageReady(ImageHolder holder, int width, int height) {
    }

    @Override
    public void onFailure(ImageHolder holder, Exception e) {
    }
}
