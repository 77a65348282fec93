/*
 * Response model for a subject with id, name, score and icon, plus a mutable noneView flag, which
 * is the only field with a setter.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class AnalyeSubject implements ApiResponseModel {
    private int id;
    private String name;
    private int score;
    private String icon;
    private boolean noneView;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return ValueUtils.nonNullString(icon);
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public int getScore() {
        return score;
    }

    public boolean isNoneView() {
        return noneView;
    }

    public void setNoneView(boolean noneView) {
        this.noneView = noneView;
    }

    /**
     * Sets all five fields directly; name and icon may be null here because their getters wrap
     * them with ValueUtils.nonNullString.
     */
    public AnalyeSubject(int id, String name, int score,String icon,boolean noneView) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.icon=icon;
        this.noneView=noneView;
    }
}
