/*
 * Wraps a single giftUrl string, which the getter returns as stored with no null substitution.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

public class ReportGift implements ApiResponseModel {

    private String giftUrl;

    public String getGiftUrl() {
        return giftUrl;
    }
}
