package com.valrevio.kdtk.main.widget.singlefilter.core.adapter;

import android.content.Context;

import java.util.List;

/**
 * The library's list-backed adapter (setList, getCount, getItem) under this package's name.
 */
public abstract class BaseBaseAdapter<T> extends com.baiiu.filter.adapter.BaseBaseAdapter<T> {

    public BaseBaseAdapter(List<T> list, Context context) {
        super(list, context);
    }
}
