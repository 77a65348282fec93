/*
 * Stores the subject search history as a JSON list of Keyword under its own preference key, with
 * get, set and clear.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valrevio.kdtk.core.pref.BasePref;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.model.Keyword;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库搜索历史记录
 */
public class SearchSubjectHistoryPref extends BasePref {
    /**
     * Kept distinct from the course search key, so the two histories share the Keyword type but
     * never overwrite each other.
     */
    private final static String KEY = "kdtk_search_subject_history";
    private final static TypeToken typeToken = new TypeToken<List<Keyword>>() {
    };

    @NonNull
    public static List<Keyword> get(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY, "");
        List<Keyword> keywords = (List<Keyword>) ObjectUtils.fromJson(json, typeToken);
        // A null parse result becomes a new empty list, so the @NonNull contract holds.
        if (keywords == null) {
            keywords = new ArrayList<Keyword>();
        }
        return keywords;
    }

    /**
     * Replaces the entire history; ordering or trimming of entries is whatever the caller puts in
     * newValue.
     */
    public static void set(Context ctx, List<Keyword> newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY, json).apply();
    }

    public static void clear(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY).apply();
    }
}
