/*
 * Holds one text returned by the server; only content is read back.
 */
package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 后台配置的文案内容（协议、客服链接等），按 type 请求
 */
public class AppContent implements ApiResponseModel {

    private String content;

    public String getContent() {
        return content;
    }
}
