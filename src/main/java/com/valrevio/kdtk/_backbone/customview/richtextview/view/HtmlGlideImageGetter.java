/*
 * Html.ImageGetter whose getDrawable returns null for every source, so it supplies no images.
 */
package com.valrevio.kdtk._backbone.customview.richtextview.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

public class HtmlGlideImageGetter implements Html.ImageGetter
{

    public HtmlGlideImageGetter(){}


    @Override
    public Drawable getDrawable(String source)
    {
        return null;
    }
}
