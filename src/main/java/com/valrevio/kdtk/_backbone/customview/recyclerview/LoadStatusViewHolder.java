/*
 * Holder for the load-more footer. It switches between three states, hidden, loading and no-more,
 * by setting the visibility of two child views. It also sets the text of the no-more view. Each
 * toggle sets both views, so exactly one state is visible after any toggle call.
 */
package com.valrevio.kdtk._backbone.customview.recyclerview;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class LoadStatusViewHolder extends RecyclerView.ViewHolder {

  LoadStatusViewHolder(View itemView, @IdRes int loadingId, @IdRes int noMoreId) {
    super(itemView);
    loadingView = itemView.findViewById(loadingId);
    noMoreView = itemView.findViewById(noMoreId);
    // noMoreView and tvNoMoreView are the same view, found by noMoreId, so that id must refer to a
    // TextView or this cast throws.
    tvNoMoreView = ((TextView)itemView.findViewById(noMoreId));
  }

  /**
   * Both views come from findViewById. If either id is missing from the layout, it is null and the
   * toggle methods throw.
   */
  private View loadingView, noMoreView;
  private TextView tvNoMoreView;

  void toggleHidden() {
    loadingView.setVisibility(View.GONE);
    noMoreView.setVisibility(View.GONE);
  }

  void toggleLoading() {
    loadingView.setVisibility(View.VISIBLE);
    noMoreView.setVisibility(View.GONE);
  }

  void toggleNoMore() {
    loadingView.setVisibility(View.GONE);
    noMoreView.setVisibility(View.VISIBLE);
  }

  void setTvNoMoreView(String s){
    tvNoMoreView.setText(s);
  }

}
