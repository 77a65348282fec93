/*
 * Carries one authorization code string, set once in the constructor and read by the receiver
 * through getCode.
 */
package com.valrevio.kdtk.main.model.event;

import com.valrevio.kdtk.core.model.EventModel;

/**
 * 微信授权登录返回的 code，由微信回调页发给登录页
 */
public class WeiXinCodeEvent implements EventModel {

    private String code;

    public String getCode() {
        return code;
    }

    public WeiXinCodeEvent(String code) {
        this.code = code;
    }
}
