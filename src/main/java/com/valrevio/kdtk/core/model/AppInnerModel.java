package com.valrevio.kdtk.core.model;

/**
 * 只在应用内部使用的数据模型
 */
public interface AppInnerModel {
}
