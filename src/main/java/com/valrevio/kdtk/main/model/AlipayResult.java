/*
 * Wraps a map of Alipay result strings, copying resultStatus, result and memo out of it when the
 * constructor receives a Map. Getters return those values through ValueUtils.nonNullString.
 */
package com.valrevio.kdtk.main.model;

import android.support.annotation.NonNull;

import com.valrevio.kdtk.core.model.AppInnerModel;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.util.Map;

/**
 * Description:<AlipayResult> 支付宝结果实体类
 */

public class AlipayResult implements AppInnerModel {

    private Map<String, String> rawMap;
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(Object msgObj) {
        // Any argument that is not a Map, null included, leaves all four fields null; the cast to
        // Map<String, String> is unchecked.
        if(msgObj != null && (msgObj instanceof Map)) {
            rawMap = (Map<String, String>)msgObj;

            resultStatus = rawMap.get("resultStatus");
            result = rawMap.get("result");
            memo = rawMap.get("memo");
        }
    }

    @Override
    public String toString() {
        // Prints the whole raw map, or the word null when construction received no Map.
        return("AlipayResult - map: " + (rawMap == null ? "null" : rawMap.toString()));
    }

    @NonNull
    public String getResultStatus() {
        return ValueUtils.nonNullString(resultStatus);
    }

    @NonNull
    public String getResult() {
        return ValueUtils.nonNullString(result);
    }

    @NonNull
    public String getMemo() {
        return ValueUtils.nonNullString(memo);
    }

}
