/*
 * Stores the list of Download objects as one JSON string under a single preference key; get parses
 * it back, set overwrites it and clear deletes the key.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valrevio.kdtk.core.pref.BasePref;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.model.Download;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载对象列表
 */
public final class DownloadsPref extends BasePref {
    private final static String KEY = "kdtk_downloads";
    private final static TypeToken typeToken = new TypeToken<List<Download>>() {
    };

    @NonNull
    public static List<Download> get(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY, "");
        List<Download> downloads = (List<Download>) ObjectUtils.fromJson(json, typeToken);
        // A null parse result becomes a new empty list, which is what the @NonNull annotation
        // promises callers.
        if (downloads == null) {
            downloads = new ArrayList<Download>();
        }
        return downloads;
    }

    /**
     * Replaces the stored list as a whole; to append one download, read with get, add to it, then
     * pass the full list here.
     */
    public static void set(Context ctx, List<Download> newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY, json).apply();
    }

    public static void clear(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY).apply();
    }
}
