/*
 * Final wrapper for a single orderInfo string. Its getter is marked @NonNull and routes the field
 * through ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public final class PaymentInfo implements ApiResponseModel {
    private String orderInfo;

    @NonNull
    public String getOrderInfo() {
        return ValueUtils.nonNullString(orderInfo);
    }
}
