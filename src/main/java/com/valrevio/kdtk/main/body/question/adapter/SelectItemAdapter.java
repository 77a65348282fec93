/*
 * Backs a ListView of items to practise, labelling each row with its 1-based number and name. A
 * row tap reports the row position to a listener. That listener is static, so it is shared by
 * every instance of this adapter, and the last one set receives taps from all of them.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.inter.OnClickPostionListener;
import com.valrevio.kdtk.main.model.ChildrenModel;

import java.util.List;

/**
 * 按照条目做题adapter
 */

public class SelectItemAdapter extends BaseAdapter {
    private Context context;

    private List<ChildrenModel> selectItemLists;

    private LayoutInflater inflater;

    /**
     * Static, so it outlives any one adapter or screen and stays set until replaced or cleared
     * with null.
     */
    private static OnClickPostionListener onClickPostionListener;//点击监听

    public static void setOnClickPostionListener(OnClickPostionListener clickListener) {
        onClickPostionListener = clickListener;
    }

    public SelectItemAdapter(Context context, List<ChildrenModel> selectItemLists) {
        this.context = context;
        this.selectItemLists = selectItemLists;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return selectItemLists.size();
    }

    @Override
    public Object getItem(int position) {
        return selectItemLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A view is inflated only when there is none to reuse; reused views carry their holder in
        // the tag, which saves repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_select_by_item, null);
            viewHolder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Numbering starts at 1, so position 0 with name "Unit A" shows "1,Unit A".
        viewHolder.tvName.setText((position + 1) + "," + selectItemLists.get(position).getName());
        // The click listener is replaced on each bind so a recycled row reports its current
        // position, not the one it was first built for.
        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps are ignored while no listener is set.
                if (onClickPostionListener != null) {
                    onClickPostionListener.onClickPostionListener(position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {

        RelativeLayout rlItem;

        TextView tvName;
    }
}
