/*
 * An adapter observer that runs the given Action0 on every kind of data-change notification:
 * changed, range changed with or without a payload, inserted, removed and moved.
 * LoadMoreRecyclerAdapter passes its checkEmptiness through this class, so the empty view is
 * re-evaluated after any update. No positions are examined.
 */
package com.valrevio.kdtk._backbone.customview.recyclerview;

import android.support.v7.widget.RecyclerView;

import rx.functions.Action0;

/** 监听器。监听到Adapter对象的数据改变之后，执行设定操作，进行空状态和加载状态的切换 */
final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

  EmptyViewObserver(Action0 checkEmptiness) {
    this.checkEmptiness = checkEmptiness;
  }

  /**
   * Must be non-null, because each callback calls it without a check.
   */
  private Action0 checkEmptiness;

  @Override public void onChanged() {
    checkEmptiness.call();
  }

  @Override public void onItemRangeChanged(int positionStart, int itemCount) {
    checkEmptiness.call();
  }

  @Override public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
    checkEmptiness.call();
  }

  @Override public void onItemRangeInserted(int positionStart, int itemCount) {
    checkEmptiness.call();
  }

  @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
    checkEmptiness.call();
  }

  @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    checkEmptiness.call();
  }
}
