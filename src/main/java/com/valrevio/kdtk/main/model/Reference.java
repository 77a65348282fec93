/*
 * Read-only record of a priced item whose getters return raw fields, plus a price divided by 100
 * and a test for a zero price.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class Reference implements ApiResponseModel {
    private int id;
    private String name;
    private String coverImg;
    private String description;
    private int price;
    private boolean bought;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public boolean isBought() {
        return bought;
    }

    /**
     * Divides price by 100.0 to keep the fraction; 350 gives 3.5.
     */
    public double getPriceYuan() {
        return price / 100.0;
    }

    /**
     * True only when price is exactly 0; any other value, negative ones included, counts as not
     * free.
     */
    public boolean getIsFree() {
        return price == 0;
    }
}
