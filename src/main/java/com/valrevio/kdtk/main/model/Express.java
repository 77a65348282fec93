/*
 * Delivery option from a response: an id, a name, a description and an integer price, with
 * isChecked as a local selection flag changed through setChecked.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

/**
 * 快递形式
 */
public final class Express implements ApiResponseModel {

    private long id;
    private String name;
    private int price;
    private String description;
    private boolean isChecked;

    public long getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return ValueUtils.nonNullString(name);
    }

    /**
     * Divides the integer price by 100.0, so a price of 1500 gives 15.0; getPrice returns the
     * undivided value.
     */
    public double getPriceYuan() {
        return price / 100.0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getPrice() {
        return price;
    }

    public String getDescription() {
        return ValueUtils.nonNullString(description);
    }
}
