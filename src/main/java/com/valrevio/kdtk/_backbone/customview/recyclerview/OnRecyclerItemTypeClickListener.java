/*
 * Click callback that receives the view, its position and a caller-defined int flag.
 */
package com.valrevio.kdtk._backbone.customview.recyclerview;

import android.view.View;

/**
 * recyclerview item点击回调
 */
public interface OnRecyclerItemTypeClickListener {

  void onClick(View view, int position, int flag);

}
