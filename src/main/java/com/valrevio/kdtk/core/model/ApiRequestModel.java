package com.valrevio.kdtk.core.model;

import java.io.Serializable;

/**
 * 提交给接口的数据模型
 * Serializable because ModuleListActivity passes a list of ExamItem with Bundle.putSerializable.
 */
public interface ApiRequestModel extends Serializable {
}
