package com.valrevio.kdtk.main.widget.richtext.callback;

import java.util.List;

/**
 * Tap on an image of a rich text.
 */
public interface OnImageClickListener {

    /**
     * @param imageUrls every image source of the text, in order
     * @param position  index of the tapped image in imageUrls
     */
    void imageClicked(List<String> imageUrls, int position);
}
