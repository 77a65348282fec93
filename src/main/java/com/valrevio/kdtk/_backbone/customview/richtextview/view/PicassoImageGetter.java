/*
 * Html.ImageGetter that returns an empty placeholder drawable at once and lets Picasso fill it
 * asynchronously. When the bitmap arrives, the placeholder takes its size and the owning
 * RichTextViewCustomer sets its own text again, so the text is laid out anew with the image in
 * place. Math-formula URLs on the quizhost host are rewritten first so they render at a resolution
 * that matches the screen density.
 */
package com.valrevio.kdtk._backbone.customview.richtextview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.valrevio.kdtk.R;

import java.math.BigDecimal;

public class PicassoImageGetter implements Html.ImageGetter
{

    private Context context;
    private static final String TAG = PicassoImageGetter.class.getSimpleName();
    private RichTextViewCustomer textView = null;
    private boolean mathAdopt ;
    public PicassoImageGetter(Context context, RichTextViewCustomer textno) {
        this.context = context;
        this.textView=textno;
    }
    public PicassoImageGetter(Context context, RichTextViewCustomer textno,boolean mathAdopt) {
        this.context = context;
        this.textView=textno;
        this.mathAdopt=mathAdopt;
    }

    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder drawable;
        Log.d(TAG, "source:" + source);
        drawable = new BitmapDrawablePlaceHolder();
        String target = adoptMath(source);
        Log.d(TAG, "target:" + target);

        Picasso.with(context)
                .load(target)
                .placeholder(R.drawable.image_placeholder)
                .into(drawable);
        return drawable;
    }

    private String adoptMath(String source) {
        // Rewrites only when the source contains mathtex or textmath and also quizhost; every
        // other source passes through unchanged.
        if (!(source.contains("mathtex") || source.contains("textmath")) ||
                !source.contains("quizhost")) {
            return source;
        }
        // Moves the URL to the other math host and removes a sign= parameter of exactly six
        // characters along with its trailing ampersand.
        String target = source
                .replace("texmath.quizhost.example/cgi-bin/mathtex.cgi", "mathtex.quizhost.example")
                .replaceAll("sign=.{6}&", "");
        float pxScale = context.getResources().getDisplayMetrics().density;
        // The render dpi is density times 120: density 3.0 gives 360, and 2.75 gives 330.
        Integer dpi = BigDecimal.valueOf(pxScale).multiply(BigDecimal.valueOf(120)).intValue();

        if (target.contains("dpi")) {
            // Overwrites an existing dpi value both in URL-encoded %7b...%7d form, in any case,
            // and in literal brace form.
            target = target.replaceAll("(?i)dpi%7b(\\d+)%7d", "dpi%7b" + dpi + "%7d");
            target = target.replaceAll("dpi\\{(\\d+)\\}", "dpi{" + dpi + "}");
        } else {
            // With no dpi value, "\dpi{N} " goes right after ?\[ if that appears, otherwise right
            // after the first "?". With no "?" at all, indexOf gives -1 and the command is put in
            // front of the whole string.
            if (target.contains("?\\[")) {
                target = target.replace("?\\[", "?\\[\\dpi{" + dpi + "} ");
            } else {
                target = target.substring(0, target.indexOf("?") + 1) + "\\dpi{" + dpi + "} "
                        + target.substring(target.indexOf("?") + 1);
            }

        }
        return target;

    }

    /**
     * Drawable placed in the text that also acts as the Picasso Target; it draws nothing until a
     * bitmap has been set.
     */
    class BitmapDrawablePlaceHolder extends BitmapDrawable implements com.squareup.picasso.Target {
        protected Drawable drawable;
        protected Matrix matrix;

        @Override
        public void draw(final Canvas canvas) {
            if(drawable != null) {
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The placeholder's own bounds must match too, because the text layout sizes the image
            // from them and they start out empty.
            setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            // Setting the same text again makes the view rebuild its layout and measure the image
            // at its new size.
            if(null!=textView)
            textView.setText(textView.getText());
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Log.d(TAG, "loaded from " + from.name());
            setDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        protected void setMatrix(Matrix matrix) {
            this.matrix = matrix;
        }

        private Bitmap zoom(Bitmap bm) {

            if(textView.getWidth()== 0)
            {
                return bm;
            }
            int w = textView.getPaddingLeft() + textView.getPaddingRight();
            int bw = textView.getWidth() - w; // bitmapView的全局宽
            if (bm.getWidth() >= bw) {
                float scale = (1.0f * bw  / bm.getWidth()) * 1.0f;
                Matrix mx = new Matrix();
                mx.setScale(scale, scale); // 图片整体伸缩的比例

                // 创建缩放后的图片
                Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0,
                        bm.getWidth(), bm.getHeight(), mx, true);
                return bitmap;
            }else{
                return bm;
            }
        }
    }
}
