package com.valrevio.kdtk.main.widget.richtext;

/**
 * One image of a {@link RichText}: its source and the size it is drawn at (width and height of its
 * tag at first, 0 when absent). The two flags are free for callbacks to mark a size they already
 * changed.
 */
public class ImageHolder {

    final String source;
    private int width;
    private int height;
    private boolean setHeight;
    private boolean withHeight;

    ImageHolder(String source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSetHeight() {
        return setHeight;
    }

    public void setSetHeight(boolean setHeight) {
        this.setHeight = setHeight;
    }

    public boolean isWithHeight() {
        return withHeight;
    }

    public void setWithHeight(boolean withHeight) {
        this.withHeight = withHeight;
    }

    /**
     * Size an image is drawn at when its holder has none: the loaded image's own size unless a
     * callback sets another.
     */
    public static class SizeHolder {
        int width;
        int height;

        SizeHolder(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
