/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: BaseBaseAdapter, a list-backed
 * BaseAdapter (base of SimpleTextAdapter). */
package com.baiiu.filter.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseBaseAdapter<T> extends BaseAdapter {
    protected final Context context;
    private List<T> list;

    public BaseBaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /** Replaces the rows; null means no rows. */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
