/*
 * Reads and writes one string under a single fixed key, using the preferences and editor that
 * PrefHelper returns for the given context.
 */
package com.valrevio.kdtk.core.pref;

import android.content.Context;

final class DemoPref extends BasePref {
    private static final String KEY = "__demo";

    public static String get(Context ctx) {
        return PrefHelper.getPref(ctx).getString(KEY, "");
    }

    public static void set(Context ctx, String newValue) {
        PrefHelper.getEditor(ctx).putString(KEY, newValue).commit();
    }
}
