package com.valrevio.kdtk.main.model;

import com.valrevio.kdtk.core.model.ApiResponseModel;

/**
 * 保存报考目标的返回结果。调用方只关心请求成功与否，不读取任何字段。
 */
public class ApplySave implements ApiResponseModel {
}
