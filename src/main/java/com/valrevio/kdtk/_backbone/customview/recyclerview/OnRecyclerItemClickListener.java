/*
 * Callback that receives the clicked view and its adapter position.
 */
package com.valrevio.kdtk._backbone.customview.recyclerview;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onClick(View view, int position);
}
