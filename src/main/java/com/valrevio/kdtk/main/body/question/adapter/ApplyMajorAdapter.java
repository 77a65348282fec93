/*
 * Lists major search results as tappable rows and reports the tapped ApplyMajor to a listener. It
 * uses the same row layout and holder class as ApplyCollegeAdapter. Rows are recycled through the
 * view's tag, and the click handler is rebound on each call so it captures the current position.
 * The listener field is static, so one listener serves every instance, and a later setter call
 * replaces it for all of them.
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
import com.valrevio.kdtk.main.model.ApplyMajor;

import java.util.List;

/**
 * 专业 搜索
 */

public class ApplyMajorAdapter extends BaseAdapter {
    /**
     * Holds ApplyMajor entries. getCount, getItem and the click report all read from this list.
     */
    private List<ApplyMajor> applyCollegeList;

    private LayoutInflater inflater;

    private Context context;

    public ApplyMajorAdapter(Context c, List<ApplyMajor> list) {
        context = c;
        applyCollegeList = list;
        inflater = LayoutInflater.from(c);
    }


    @Override
    public int getCount() {
        return applyCollegeList.size();
    }

    @Override
    public Object getItem(int position) {
        return applyCollegeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder type comes from ApplyCollegeAdapter. The tag set below is of that type, so
        // the cast on recycle matches.
        ApplyCollegeAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ApplyCollegeAdapter.ViewHolder();
            // item_search_college is the same row layout ApplyCollegeAdapter inflates, so the same
            // view ids are found.
            convertView = inflater.inflate(R.layout.item_search_college, parent, false);

            viewHolder.reItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ApplyCollegeAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(applyCollegeList.get(position).getName());

        // Rebound on every call so the click reports the item now at this position, not the one a
        // recycled row showed before.
        viewHolder.reItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Lets the analytics agent record the click before the app's own handling runs.
                VdsAgent.onClick(this, v);
                // With no listener registered, taps are ignored.
                if (onClickApplyMajorListener != null)
                    onClickApplyMajorListener.onClickApplyMajorListener(applyCollegeList.get(position));
            }
        });


        return convertView;
    }


    static class ViewHolder {
        RelativeLayout reItem;
        TextView tvName;
    }

    private static OnClickApplyMajorListener onClickApplyMajorListener;

    public interface OnClickApplyMajorListener {
        void onClickApplyMajorListener(ApplyMajor applyCollege);
    }

    public static void setOnClickApplyMajorListener(OnClickApplyMajorListener onClickApplyMajorListener) {
        ApplyMajorAdapter.onClickApplyMajorListener = onClickApplyMajorListener;
    }
}
