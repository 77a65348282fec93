/*
 * Immutable name/value pair: both fields are set once in the constructor, and each getter passes
 * its raw field through ValueUtils.nonNullString before returning it.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.model.AppInnerModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public final class DictStringItem implements AppInnerModel {

    private String name;
    private String value;

    public DictStringItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return ValueUtils.nonNullString(value);
    }

    @NonNull
    public String getName() {
        return ValueUtils.nonNullString(name);
    }
}
