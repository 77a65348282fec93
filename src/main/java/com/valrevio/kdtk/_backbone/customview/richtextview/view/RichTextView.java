package com.valrevio.kdtk._backbone.customview.richtextview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valrevio.kdtk._backbone.util.UiUtils;

import java.util.regex.Pattern;

/**
 * TextView that shows a String containing HTML tags (question and option content) as rich text,
 * images included; other text is shown as it is.
 */
public class RichTextView extends TextView {

    private static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z/][^>]*>");

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a plain String is parsed, so re-setting an already parsed text (getText()) keeps its
     * spans and loaded images.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text instanceof String && HTML_TAG.matcher(text).find()) {
            UiUtils.fillTextViewWithHtml(this, (String) text);
            return;
        }
        super.setText(text, type);
    }
}
