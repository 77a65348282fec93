/*
 * Puts HTML into a TextView and fills in its images afterwards. into() registers the RichText in
 * SHOWN and recycles the one shown there before. Html.fromHtml then calls the ImageGetter for each
 * img element in document order. Each call is paired with the next regex match to read width and
 * height attributes, and gets an ImageTarget whose empty ImageDrawable sits in the text. loadNext
 * walks the target list through the nextToLoad cursor. In singleLoad mode, each finished load,
 * successful or failed, starts the next one. The shared recycled flag stops any further work.
 */
package com.valrevio.kdtk.main.widget.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valrevio.kdtk.main.widget.richtext.callback.ImageFixCallback;
import com.valrevio.kdtk.main.widget.richtext.callback.Recyclable;
import com.valrevio.kdtk.main.widget.richtext.callback.SimpleImageFixCallback;
import com.valrevio.kdtk.main.widget.richtext.ig.ImageWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows HTML in a TextView with its &lt;img&gt; images loaded by Glide, e.g.
 * {@code RichText.fromHtml(html).autoFix(false).fix(callback).into(textView)}. A new RichText put
 * into a TextView cancels the image loads of the one shown there before (recycled list rows).
 */
public class RichText implements Recyclable {

    /**
     * Matches a whole img tag, in any letter case.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * The name must follow whitespace, so a name like data-width is not read. Only the leading
     * digits are taken: both width="300" and width=300px give 300.
     */
    private static final Pattern WIDTH = Pattern.compile("\\swidth\\s*=\\s*[\"']?(\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEIGHT = Pattern.compile("\\sheight\\s*=\\s*[\"']?(\\d+)", Pattern.CASE_INSENSITIVE);
    /**
     * scaleType that stretches the image to its drawn size; any other value keeps its aspect ratio,
     * centred.
     */
    private static final int SCALE_FIT_XY = 7;

    /**
     * Weak keys: an entry drops out once its TextView is garbage-collected.
     */
    private static final Map<TextView, RichText> SHOWN = new WeakHashMap<>();

    private final String html;
    private boolean singleLoad = true;
    private boolean autoFix = true;
    /**
     * The default of 1 turns the disk cache on.
     */
    private int cache = 1;
    private ImageFixCallback fixCallback = new SimpleImageFixCallback();
    private int scaleType = SCALE_FIT_XY;

    /**
     * A weak reference, so pending Glide loads do not keep a discarded TextView alive.
     */
    private WeakReference<TextView> textViewRef;
    private final List<ImageTarget> targets = new ArrayList<>();
    /**
     * Index of the next target to start; it is shared by both load modes.
     */
    private int nextToLoad;
    /**
     * Set only by recycle() and never reset. loadNext, onResourceReady and onLoadFailed all stop
     * when it is set.
     */
    private boolean recycled;

    private RichText(String html) {
        // A null html is treated as empty text.
        this.html = html == null ? "" : html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /**
     * true (default): the images load one after another; false: all at once.
     */
    public RichText singleLoad(boolean singleLoad) {
        this.singleLoad = singleLoad;
        return this;
    }

    /**
     * true (default): an image wider than the TextView's content is shrunk to it, keeping its
     * ratio; false: it is drawn at the size its holder (or the callback) gives.
     */
    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /**
     * 0: downloaded images are not written to the disk cache; other values: they are.
     */
    public RichText cache(int cache) {
        this.cache = cache;
        return this;
    }

    public RichText fix(ImageFixCallback fixCallback) {
        this.fixCallback = fixCallback;
        return this;
    }

    public RichText scaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * Sets the text at once (images take no space until loaded, unless their tag gives a size) and
     * starts loading the images.
     */
    public void into(TextView textView) {
        RichText previous = SHOWN.put(textView, this);
        // Putting the same RichText into the same view again does not recycle it.
        if (previous != null && previous != this) {
            previous.recycle();
        }
        textViewRef = new WeakReference<>(textView);
        // One matcher is advanced on every getDrawable call, so the nth image reads the nth tag.
        // Once matches run out, the tag is "" and both sizes are 0.
        final Matcher tags = IMG_TAG.matcher(html);
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                String tag = tags.find() ? tags.group() : "";
                ImageHolder holder = new ImageHolder(source, attr(WIDTH, tag), attr(HEIGHT, tag));
                // onInit may change the holder's size before the ImageTarget constructor sets the
                // placeholder bounds from it.
                fixCallback.onInit(holder);
                ImageTarget target = new ImageTarget(holder);
                targets.add(target);
                return target.drawable;
            }
        }, null));
        if (singleLoad) {
            loadNext();
        } else {
            // Each call takes the next index, so with 3 images this starts targets 0, 1 and 2
            // together.
            for (int i = targets.size(); i > 0; i--) {
                loadNext();
            }
        }
    }

    /**
     * Cancels the loads not finished yet; images already shown stay.
     */
    @Override
    public void recycle() {
        recycled = true;
        for (ImageTarget target : targets) {
            // Clearing each target cancels its request if it has not finished yet.
            Glide.clear(target);
        }
    }

    private static int attr(Pattern pattern, String tag) {
        Matcher m = pattern.matcher(tag);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private void loadNext() {
        TextView textView = textViewRef.get();
        // This stops the singleLoad chain once every target has been started, the view is gone, or
        // the RichText is recycled.
        if (recycled || textView == null || nextToLoad >= targets.size()) {
            return;
        }
        ImageTarget target = targets.get(nextToLoad++);
        fixCallback.onLoading(target.holder);
        // The application context ties requests to the application lifecycle rather than an
        // Activity's, so recycle() is what cancels them.
        Glide.with(textView.getContext().getApplicationContext())
                .load(target.holder.source)
                .asBitmap()
                .diskCacheStrategy(cache == 0 ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
                .into(target);
    }

    private int contentWidth(TextView textView) {
        // Before layout the width is 0, so the screen width is used instead. Total padding also
        // covers compound drawables.
        int width = textView.getWidth() > 0 ? textView.getWidth()
                : textView.getResources().getDisplayMetrics().widthPixels;
        return width - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
    }

    private final class ImageTarget extends SimpleTarget<Bitmap> {
        final ImageHolder holder;
        final ImageDrawable drawable = new ImageDrawable();

        ImageTarget(ImageHolder holder) {
            this.holder = holder;
            // The placeholder takes the tag's size, which is 0×0 when absent. Negative values a
            // callback might set are clamped to 0.
            drawable.setBounds(0, 0, Math.max(holder.getWidth(), 0), Math.max(holder.getHeight(), 0));
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            TextView textView = textViewRef.get();
            if (recycled || textView == null) {
                return;
            }
            // Starts as the bitmap's own size; onSizeReady may change it.
            ImageHolder.SizeHolder size = new ImageHolder.SizeHolder(bitmap.getWidth(), bitmap.getHeight());
            fixCallback.onSizeReady(holder, bitmap.getWidth(), bitmap.getHeight(), size);
            fixCallback.onImageReady(holder, bitmap.getWidth(), bitmap.getHeight());
            // The holder's size is used only when both its sides are positive. For example, a tag
            // with width 300 and no height falls back to the SizeHolder.
            boolean holderSized = holder.getWidth() > 0 && holder.getHeight() > 0;
            int width = holderSized ? holder.getWidth() : size.width;
            int height = holderSized ? holder.getHeight() : size.height;
            int maxWidth = contentWidth(textView);
            // Example: a 1200×800 image in a 600px-wide text gives height round(800 × 600 / 1200)
            // = 400 and width 600.
            if (autoFix && maxWidth > 0 && width > maxWidth) {
                height = Math.round((float) height * maxWidth / width);
                width = maxWidth;
            }
            drawable.image = new ImageWrapper(bitmap);
            drawable.scaleType = scaleType;
            // The image, scale type and bounds are all set before the text is re-set, so the new
            // layout sees them.
            drawable.setBounds(0, 0, width, height);
            // Re-setting the text lays it out again with the image's new bounds.
            textView.setText(textView.getText());
            // The next load starts only after this one has finished.
            if (singleLoad) {
                loadNext();
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (recycled) {
                return;
            }
            fixCallback.onFailure(holder, e);
            // A failed image still moves the chain on, so the images after it keep loading.
            if (singleLoad) {
                loadNext();
            }
        }
    }

    /**
     * Draws nothing until its image is set.
     */
    private static final class ImageDrawable extends Drawable {
        /**
         * FILTER_BITMAP smooths the bitmap when it is scaled to its bounds.
         */
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        ImageWrapper image;
        int scaleType;

        @Override
        public void draw(Canvas canvas) {
            if (image == null) {
                return;
            }
            Bitmap bitmap = image.getBitmap();
            Rect bounds = getBounds();
            // With fit-XY, the bitmap is stretched to fill its bounds.
            if (scaleType == SCALE_FIT_XY) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
                return;
            }
            // Centre-inside example: 600×400 bounds and a 300×300 bitmap give a scale of min(2,
            // 1.333) = 1.333. The bitmap is drawn at 400×400, 100px from the left.
            float scale = Math.min((float) bounds.width() / bitmap.getWidth(), (float) bounds.height() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            float left = bounds.left + (bounds.width() - w) / 2;
            float top = bounds.top + (bounds.height() - h) / 2;
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent, since the bitmap may have alpha and nothing is drawn before
            // it loads.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
