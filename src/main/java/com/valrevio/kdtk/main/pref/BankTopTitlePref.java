/*
 * Stores a single title string in preferences under one key, with get, set and clear.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;

import com.valrevio.kdtk.core.pref.BasePref;
import com.valrevio.kdtk.core.pref.PrefHelper;

/**
 * 题库顶部标题
 */
public final class BankTopTitlePref extends BasePref {
    private final static String KEY = "kdtk_bank_title";

    /**
     * The empty-string default means callers get "" rather than null when nothing is stored,
     * including after clear.
     */
    public static String get(Context ctx) {
        String title = PrefHelper.getPref(ctx).getString(KEY, "");
        return title;
    }

    public static void set(Context ctx, String newValue) {
        PrefHelper.getEditor(ctx).putString(KEY, newValue).apply();
    }

    public static void clear(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY).apply();
    }
}
