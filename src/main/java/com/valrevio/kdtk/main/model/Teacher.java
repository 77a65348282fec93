/*
 * Holds a teacher's profile: id, name, image path, description, detail, score, member count and a
 * comma-separated label string. The string getters are marked @NonNull and go through
 * ValueUtils.nonNullString. getLabel splits the label once and caches the resulting list; setLabel
 * clears that cache so the next getLabel splits the new value.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 老师类
 */
public final class Teacher {
    private long id;
    private String name;
    private String headImg;
    private String description;
    private String label;
    private String detail;
    private double score;
    private int memberCount;
    /**
     * Filled on the first getLabel call and reused until setLabel clears it.
     */
    private List<String> cachedLabelList;

    public long getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    @NonNull
    public String getHeadImg() {
        return ValueUtils.nonNullString(headImg);
    }

    @NonNull
    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }


    @NonNull
    public String getDetail() {
        return ValueUtils.nonNullString(detail);
    }

    /**
     * A null label is first set to an empty string so split never runs on null. For example, "a,b"
     * gives [a, b]. Arrays.asList returns a fixed-size list, so callers cannot add or remove
     * entries, and every call returns the same cached list until setLabel runs.
     */
    @NonNull
    public List<String> getLabel() {
        if (label == null) {
            label = "";
        }
        if (cachedLabelList == null) {
            cachedLabelList = Arrays.asList(label.split(","));
        }
        return cachedLabelList;
    }


    public double getScore() {
        return score;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLabel(String label) {
        this.label = label;
        // Clearing the cache keeps getLabel in step with the new label; without it, the list split
        // from the old value would keep being returned.
        this.cachedLabelList = null;
    }
}
