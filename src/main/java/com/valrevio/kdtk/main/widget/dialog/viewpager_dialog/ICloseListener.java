/*
 * Single no-argument callback that an implementer runs when asked to close.
 */
package com.valrevio.kdtk.main.widget.dialog.viewpager_dialog;

/**
 * 关闭接口
 */
public interface ICloseListener {
  void close();
}
