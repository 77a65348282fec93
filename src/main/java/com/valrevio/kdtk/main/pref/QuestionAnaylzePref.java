/*
 * Persists two separate lists of ChoiceAnswer as JSON strings in preferences, one under an "all"
 * key and one under an "error" key, each with its own get, set and clear. Readers turn a null
 * result from ObjectUtils.fromJson into an empty list, and writers replace the stored list for
 * their key only, so clearing one list leaves the other untouched.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.model.ChoiceAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库数据分析
 */
public final class QuestionAnaylzePref {
    /**
     * These key strings are the stored identity of the two lists; renaming either leaves data
     * saved under the old name unread.
     */
    private final static String KEY_ALL = "kdtk_question_all";
    private final static String KEY_ERROR = "kdtk_question_error";
    /**
     * Holds the full generic type List<ChoiceAnswer> so the parser knows the element type; reused
     * by both getters.
     */
    private final static TypeToken typeToken = new TypeToken<List<ChoiceAnswer>>() {
    };

    @NonNull
    public static List<ChoiceAnswer> getAll(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY_ALL, "");
        List<ChoiceAnswer> answerLists = (List<ChoiceAnswer>) ObjectUtils.fromJson(json, typeToken);
        if (answerLists == null) {
            answerLists = new ArrayList<ChoiceAnswer>();
        }
        return answerLists;
    }

    /**
     * Overwrites the whole "all" list; to change one entry, read with getAll, edit, then write the
     * full list back.
     */
    public static void setAll(Context ctx, List<ChoiceAnswer> newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY_ALL, json).apply();
    }

    public static void clearAll(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY_ALL).apply();
    }

    @NonNull
    public static List<ChoiceAnswer> getError(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY_ERROR, "");
        List<ChoiceAnswer> answerLists = (List<ChoiceAnswer>) ObjectUtils.fromJson(json, typeToken);
        if (answerLists == null) {
            answerLists = new ArrayList<ChoiceAnswer>();
        }
        return answerLists;
    }

    public static void setError(Context ctx, List<ChoiceAnswer> newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY_ERROR, json).apply();
    }

    public static void clearError(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY_ERROR).apply();
    }

}
