/*
 * Lists college search results as tappable rows and reports the tapped ApplyCollege to a listener.
 * Rows are recycled through a ViewHolder kept in the view's tag. ApplyMajorAdapter uses the same
 * holder class for the same row layout. The click listener is static, so every instance of this
 * adapter shares it, and the latest setOnClickApplyCollegeListener call applies to all of them.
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
import com.valrevio.kdtk.main.model.ApplyCollege;

import java.util.List;

/**
 * 报考 - 院校搜索 适配器
 */

public class ApplyCollegeAdapter extends BaseAdapter {

    private List<ApplyCollege> applyCollegeList;

    private LayoutInflater inflater;

    private Context context;

    public ApplyCollegeAdapter(Context c, List<ApplyCollege> list) {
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
        // The row's position doubles as its id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. A new row is inflated, its views
        // are looked up once and the holder is stored in the tag, so later calls skip
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_search_college, parent, false);

            viewHolder.reItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(applyCollegeList.get(position).getName());

        // A new listener is set on every call because it captures this call's position. Otherwise
        // a recycled row would report the item it showed before.
        viewHolder.reItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Lets the analytics agent record the click before the app's own handling runs.
                VdsAgent.onClick(this, v);
                // With no listener registered, taps are ignored.
                if (onClickApplyCollegeListener != null)
                    onClickApplyCollegeListener.onClickApplyCollegeListener(applyCollegeList.get(position));
            }
        });


        return convertView;
    }


    /**
     * Package-visible and not final, so ApplyMajorAdapter can create and cast to this type for its
     * own rows.
     */
    static class ViewHolder {
        RelativeLayout reItem;
        TextView tvName;
    }

    /**
     * Static, so one listener serves every instance.
     */
    private static OnClickApplyCollegeListener onClickApplyCollegeListener;

    public interface OnClickApplyCollegeListener {
        void onClickApplyCollegeListener(ApplyCollege applyCollege);
    }

    public static void setOnClickApplyCollegeListener(OnClickApplyCollegeListener onClickApplyCollegeListener) {
        ApplyCollegeAdapter.onClickApplyCollegeListener = onClickApplyCollegeListener;
    }
}
