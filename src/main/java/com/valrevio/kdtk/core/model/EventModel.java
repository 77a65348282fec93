package com.valrevio.kdtk.core.model;

/**
 * 事件总线上传递的事件
 */
public interface EventModel {
}
