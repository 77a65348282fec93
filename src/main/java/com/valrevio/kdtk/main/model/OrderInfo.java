/*
 * Minimal order reference holding a long id and an int fee, both read-only and 0 when never set.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class OrderInfo implements ApiResponseModel {
    private int fee;
    private long id;

    public int getFee() {
        return fee;
    }

    public long getId() {
        return id;
    }
}
