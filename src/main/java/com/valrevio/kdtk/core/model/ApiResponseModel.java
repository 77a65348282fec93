package com.valrevio.kdtk.core.model;

import java.io.Serializable;

/**
 * 接口返回的数据模型
 * Serializable because some of them travel inside Serializable extras (ExamSubtitles answers).
 */
public interface ApiResponseModel extends Serializable {
}
