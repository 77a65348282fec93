/*
 * Carries one tips string, read through ValueUtils.nonNullString; there is no setter or
 * constructor.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class TipsModel implements ApiResponseModel {
    private String tips;

    public String getTips() {
        return ValueUtils.nonNullString(tips);
    }
}
