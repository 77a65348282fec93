/*
 * Holds one entry with an id, name, mistake and favorite counts and an icon. It is Serializable as
 * well as an API model, so it can be put in a Bundle or Intent extra. Name and icon go through
 * ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.io.Serializable;

/**
 * 错题本内容
 */

public class WrongQuestionContent implements ApiResponseModel, Serializable {
    private int id;
    private String name;
    private int mistakeCount;
    private int favoriteCount;
    private String icon;

    public int getId() {
        return id;
    }

    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    public int getMistakeCount() {
        return mistakeCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public String getIcon() {
        return ValueUtils.nonNullString(icon);
    }
}
