/*
 * Generic single-method callback delivering a data item of type T together with an int state.
 */
package com.valrevio.kdtk.main.inter;

public interface OnItemStateClickListener<T> {

    public void onItemStateClickListener(T data, int state);
}
