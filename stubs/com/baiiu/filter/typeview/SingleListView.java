/* Stand-in for baiiu DropDownMenu (com.baiiu.filter), not served: SingleListView, a single-choice
 * list panel. */
package com.baiiu.filter.typeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;

import java.util.List;

/**
 * A single-choice ListView; a row click checks the row and reports its item.
 */
public class SingleListView<DATA> extends ListView implements AdapterView.OnItemClickListener {
    private SimpleTextAdapter<DATA> mAdapter;
    private OnFilterItemClickListener<DATA> mOnItemClickListener;

    public SingleListView(Context context) {
        this(context, null);
    }

    public SingleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
    }

    public SingleListView<DATA> adapter(SimpleTextAdapter<DATA> adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
        return this;
    }

    public SingleListView<DATA> onItemClick(OnFilterItemClickListener<DATA> listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /** Sets the rows; checkedPosition -1 checks none. */
    public void setList(List<DATA> list, int checkedPosition) {
        mAdapter.setList(list);
        if (checkedPosition != -1) {
            setItemChecked(checkedPosition, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(mAdapter.getItem(position - getHeaderViewsCount()));
        }
    }
}
