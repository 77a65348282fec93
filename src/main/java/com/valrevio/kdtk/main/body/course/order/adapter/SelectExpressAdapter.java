/*
 * Fills a single-choice ListView with one CheckedTextView row per Express, showing its name and
 * price in yuan. The adapter keeps a reference to the ListView it serves, so each row's check mark
 * is read from that list's checked position rather than stored here.
 */
package com.valrevio.kdtk.main.body.course.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.valrevio.kdtk.main.model.Express;

import java.util.List;

/**
 * 选择快递: 每行 "名称 ¥价格", 列表 (single choice) 当前选中的一行打勾
 */
public class SelectExpressAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ListView listView;
    private List<Express> expressList;

    public SelectExpressAdapter(Context context, ListView listView, List<Express> expressList) {
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.expressList = expressList;
    }

    @Override
    public int getCount() {
        return expressList.size();
    }

    @Override
    public Object getItem(int position) {
        return expressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the express's own id, not the position.
        return expressList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to reuse. The platform single-choice layout
        // has a CheckedTextView as its root, which the cast below depends on.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView ctvExpress = (CheckedTextView) convertView;
        Express express = expressList.get(position);
        ctvExpress.setText(String.format("%s  ¥%s", express.getName(), express.getPriceYuan()));
        // A reused row keeps the check state of the row it last showed, so the state is set again
        // from the ListView for this position every time.
        ctvExpress.setChecked(listView.isItemChecked(position));
        return convertView;
    }
}
