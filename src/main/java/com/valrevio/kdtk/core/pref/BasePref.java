package com.valrevio.kdtk.core.pref;

/**
 * 偏好存储数据的辅助类, 提供对偏好数据读写的支持
 */
public abstract class BasePref {
}
