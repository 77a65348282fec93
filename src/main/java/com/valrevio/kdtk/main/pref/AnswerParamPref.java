/*
 * Persists two independent lists of AnswerParam as JSON strings in preferences, one under an "all"
 * key and one under an "error" key, each with its own get, set and clear. The readers turn a null
 * result from ObjectUtils.fromJson into an empty list, so callers always get a list; the writers
 * replace the whole stored list at once.
 */
package com.valrevio.kdtk.main.pref;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valrevio.kdtk.core.pref.PrefHelper;
import com.valrevio.kdtk.core.util.ObjectUtils;
import com.valrevio.kdtk.main.model.AnswerParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题参数(全部/错题)
 */
public final class AnswerParamPref {
    /**
     * These key strings are the stored identity of the data; renaming either leaves anything saved
     * under the old name unread.
     */
    private final static String KEY_ALL = "kdtk_question_anwser_all";
    private final static String KEY_ERROR = "kdtk_question_anwser_error";
    /**
     * Holds the full generic type List<AnswerParam> so the shared parser knows the element type;
     * both getAll and getError reuse it.
     */
    private final static TypeToken typeToken = new TypeToken<List<AnswerParam>>() {
    };

    @NonNull
    public static List<AnswerParam> getAll(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY_ALL, "");
        List<AnswerParam> answerLists = (List<AnswerParam>) ObjectUtils.fromJson(json, typeToken);
        if (answerLists == null) {
            answerLists = new ArrayList<AnswerParam>();
        }
        return answerLists;
    }

    /**
     * Overwrites whatever was stored, so adding one item means reading with getAll, changing the
     * list, then passing the whole list back here.
     */
    public static void setAll(Context ctx, List<AnswerParam> newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY_ALL, json).apply();
    }

    public static void clearAll(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY_ALL).apply();
    }

    @NonNull
    public static List<AnswerParam> getError(Context ctx) {
        String json = PrefHelper.getPref(ctx).getString(KEY_ERROR, "");
        List<AnswerParam> answerLists = (List<AnswerParam>) ObjectUtils.fromJson(json, typeToken);
        if (answerLists == null) {
            answerLists = new ArrayList<AnswerParam>();
        }
        return answerLists;
    }

    public static void setError(Context ctx, List<AnswerParam> newValue) {
        String json = ObjectUtils.toJson(newValue);
        PrefHelper.getEditor(ctx).putString(KEY_ERROR, json).apply();
    }

    public static void clearError(Context ctx) {
        PrefHelper.getEditor(ctx).remove(KEY_ERROR).apply();
    }
}
