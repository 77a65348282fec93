package com.valrevio.kdtk._backbone.customview.richtextview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valrevio.kdtk._backbone.util.UiUtils;

/**
 * RichTextView whose images load through {@link PicassoImageGetter} (formula images at screen dpi)
 * and which takes HTML explicitly through {@link #setRichText}.
 */
public class RichTextViewCustomer extends RichTextView {

    public RichTextViewCustomer(Context context) {
        super(context);
    }

    public RichTextViewCustomer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextViewCustomer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows html as rich text, even when it holds no tag.
     */
    public void setRichText(String html) {
        UiUtils.fillTextViewWithHtml(this, html);
    }
}
