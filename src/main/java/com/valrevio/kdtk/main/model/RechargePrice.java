/*
 * Selectable price option built through its constructor; after construction only the checked flag
 * can change, through setChecked.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class RechargePrice implements ApiResponseModel {
    private String id;
    private String firstTitle;
    private int price;
    /**
     * setChecked is the only setter, so id, firstTitle and price keep the values passed to the
     * constructor.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public int getPrice() {
        return price;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public RechargePrice(String id, String firstTitle, int price, boolean isChecked) {
        this.id = id;
        this.firstTitle = firstTitle;
        this.price = price;
        this.isChecked = isChecked;
    }
}
