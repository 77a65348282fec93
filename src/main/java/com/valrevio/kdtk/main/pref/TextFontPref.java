/*
 * Saves one TextFountSize as JSON under a single preference key and reads it back through
 * ObjectUtils.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;

import com.valrevio.kdtk.core.pref.BasePref;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.model.TextFountSize;

/**
 * 字体大小配置
 */
public final class TextFontPref extends BasePref {
    private final static String KEY = "kdtk_text_font";

    /**
     * There is no default object here: the result of ObjectUtils.fromJson for the stored string,
     * including the empty default, is returned as is.
     */
    public static TextFountSize get(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY, "");
        return ObjectUtils.fromJson(json, TextFountSize.class);
    }

    public static void set(Context ctx, TextFountSize fountSize) {
        String json = ObjectUtils.toJson(fountSize);
        PrefHelper.getEditor(ctx).putString(KEY, json).apply();
    }

    public static void clear(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY).apply();
    }

}
