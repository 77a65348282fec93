/*
 * Holds payment parameters as strings: a nonce, an app id, a timestamp, a signature, a prepay id
 * and a partner id. Each is returned through ValueUtils.nonNullString. There is no setter or
 * constructor here.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiRequestModel;
import com.valrevio.kdtk.core.util.ValueUtils;

public class WePayParams implements ApiRequestModel {

    private String noncestr;
    private String appid;
    private String timestamp;
    private String sign;
    private String prepayid;
    private String partnerid;

    /**
     * The field is noncestr while the getter is named getNonceStr.
     */
    public String getNonceStr() {
        return ValueUtils.nonNullString(noncestr);
    }

    public String getAppid() {
        return ValueUtils.nonNullString(appid);
    }

    public String getTimestamp() {
        return ValueUtils.nonNullString(timestamp);
    }

    public String getSign() {
        return ValueUtils.nonNullString(sign);
    }

    public String getPrepayid() {
        return ValueUtils.nonNullString(prepayid);
    }

    public String getPartnerid() {
        return ValueUtils.nonNullString(partnerid);
    }
}
