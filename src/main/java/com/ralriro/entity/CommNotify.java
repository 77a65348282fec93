/*
 * Callback contract: doSuccess gets a value of type T, returns a boolean, and may throw.
 */
package com.ralriro.entity;

/**
 * Title: 提供方法回调结构
 *
 */
public interface CommNotify<T>
{
    public boolean doSuccess(T obj) throws Exception;
}
