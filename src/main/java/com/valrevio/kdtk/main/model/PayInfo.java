/*
 * Payment response holding the pay type, pay status, an order info string and a nested WePayParams
 * object. Only getPayType passes through ValueUtils.nonNullString; the other three getters return
 * fields as stored, so they may be null.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class PayInfo implements ApiResponseModel {
    private String orderInfo;
    private WePayParams params;
    private String payStatus;
    private String payType;

    public String getPayType() {
        return ValueUtils.nonNullString(payType);
    }

    public WePayParams getWePayParams() {
        return params;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
