/*
 * Backs a ListView of string options where only one can be chosen, and draws a checked box on the
 * chosen row. The chosen position lives in the static Constants.SELECT_TIMES_POSTION, so it
 * persists across adapter instances and is shared with any other code reading it. A tap stores the
 * new position first, then tells a static listener shared by all instances.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.inter.OnClickPostionListener;
import com.valrevio.kdtk.main.constant.Constants;

import java.util.List;

public class SelectTimesAdapter extends BaseAdapter {

    private Context context;

    private List<String> stringLists;

    private LayoutInflater inflater;

    /**
     * Static, so the last listener set receives taps from every instance until replaced or cleared
     * with null.
     */
    private static OnClickPostionListener onClickPostionListener;//点击监听

    public static void setOnClickPostionListener(OnClickPostionListener clickListener) {
        onClickPostionListener = clickListener;
    }

    public SelectTimesAdapter(Context context, List<String> stringList) {
        this.context = context;
        this.stringLists = stringList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return stringLists.size();
    }

    @Override
    public Object getItem(int postion) {
        return stringLists.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return postion;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A view is inflated only when there is none to reuse; reused views carry their holder in
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_select_by_times, null);
            viewHolder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTitle.setText(stringLists.get(postion));

        // The check is redrawn on every bind, so a recycled row never keeps another row's checked
        // state. Only the row whose position equals the stored value is checked; a stored value
        // outside the list checks nothing.
        if (Constants.SELECT_TIMES_POSTION == postion) {
            viewHolder.imgIcon.setBackgroundResource(R.drawable.ic_checkbox_checked);
        } else {
            viewHolder.imgIcon.setBackgroundResource(R.drawable.ic_checkbox_unchecked_disabled);
        }

        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The stored position is updated before the listener runs, so the listener already
                // sees the new choice. This handler does not redraw the list, so the checkboxes
                // change only on the next bind.
                Constants.SELECT_TIMES_POSTION = postion;

                if (onClickPostionListener != null) {
                    onClickPostionListener.onClickPostionListener(postion);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {

        RelativeLayout rlItem;

        TextView tvTitle;

        ImageView imgIcon;
    }
}
