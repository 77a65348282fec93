/*
 * Read-only product record with an id, name, image URL, two integer prices and a member count,
 * plus two helpers that scale the prices by 100.0.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class ProfessionalInformation implements ApiResponseModel {

    private int id;
    private String name;
    private String imageUrl;
    private int fixedPrice;
    private int salePrice;
    private int memberCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getFixedPrice() {
        return fixedPrice;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * Derived from fixedPrice, e.g. 19900 gives 199.0.
     */
    public double getPriceYuan() {
        return fixedPrice / 100.0;
    }

    /**
     * Derived from salePrice rather than fixedPrice, e.g. 9900 gives 99.0.
     */
    public double getOriginPriceYuan() {
        return salePrice / 100.0;
    }
}
