/*
 * Single-method query that takes an int pay type and returns a boolean from the implementer.
 */
package com.valrevio.kdtk.main.inter;

/**
 * @description : 当前模块是否完成
 */

public interface OnModuleIsFinish {

    public boolean isFinish(int payType);
}
