/*
 * Stores one list of SelectPositionModel as a JSON string under a single preference key, read by
 * getAll, replaced by setAll and removed by clearAll.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.model.SelectPositionModel;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionPref {
    /**
     * Data saved under this key is found only while the string stays the same; renaming it leaves
     * earlier saves unread.
     */
    private final static String KEY_ALL = "kdtk_exam_anwsers_all";
    /**
     * Holds the full generic type List<SelectPositionModel> so ObjectUtils can rebuild the element
     * type when parsing.
     */
    private final static TypeToken typeToken = new TypeToken<List<SelectPositionModel>>() {
    };

    @NonNull
    public static List<SelectPositionModel> getAll(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY_ALL, "");
        List<SelectPositionModel> answerLists = (List<SelectPositionModel>) ObjectUtils.fromJson(json, typeToken);
        // A null parse result is replaced with a new empty list, so callers always get a list to
        // iterate.
        if (answerLists == null) {
            answerLists = new ArrayList<SelectPositionModel>();
        }
        return answerLists;
    }

    /**
     * Overwrites the whole stored list; to change one position, read with getAll, edit, then pass
     * the full list back.
     */
    public static void setAll(Context ctx, List<SelectPositionModel> newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY_ALL, json).apply();
    }

    public static void clearAll(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY_ALL).apply();
    }
}
