/*
 * Callback pair through which CleanMessageUtil.clearAllCache reports its outcome.
 */
package com.valrevio.kdtk.core.inter;

/**
 * 清除缓存结果回调, 在执行清除的线程上回调
 */
public interface ClearCacheListener {

    void clearCacheSuccess();

    void clearCacheFailed();
}
