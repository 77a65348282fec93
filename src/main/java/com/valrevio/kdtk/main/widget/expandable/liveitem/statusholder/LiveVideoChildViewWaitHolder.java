/*
 * Child row for a session that has not started. The adapter builds it for live status 2 and for
 * any status it does not recognise. It shows the title and a date with start and end times, and
 * puts the "尚未开始" label in the text_gray_cc color. The first-row spacer and last-row line follow
 * the adapter's flags, and a click forwards the item and its positions to the listener when one is
 * set.
 */
package com.valrevio.kdtk.main.widget.expandable.liveitem.statusholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.TimeUtil;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.widget.expandable.ChildViewHolder;
import com.valrevio.kdtk.main.widget.expandable.ExpandableRecyclerAdapter;
import com.valrevio.kdtk.main.widget.expandable.liveitem.base.LiveVideoChildViewHolderInterface;

public class LiveVideoChildViewWaitHolder extends ChildViewHolder implements LiveVideoChildViewHolderInterface {

    private static final String TAG = "HorizontalChildVH";

    private final View vTopView;

    private final TextView time;
    private final TextView title;
    private final ImageView imgCircle;
    private final View vBottomLine;
    private final Context context;
    /**
     * Status label that this holder fills in on every bind.
     */
    private final TextView status;

    final View rootView;

    public LiveVideoChildViewWaitHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.rootView = itemView;
        vTopView = itemView.findViewById(R.id.view_top_occupy);
        title = (TextView) itemView.findViewById(R.id.it_tv_title);
        time = (TextView) itemView.findViewById(R.id.it_tv_time);
        status = (TextView) itemView.findViewById(R.id.tv_status);
        imgCircle = (ImageView) itemView.findViewById(R.id.it_iv_bullet);
        vBottomLine = itemView.findViewById(R.id.it_iv_line_bottom);

    }

    @Override
    public void bind(final int parentPosition, final int childPosition, final CourseChapter.Child item, boolean isPurchased, boolean isFirst, boolean isLast, final ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {
        title.setText(item.getName());
        String liveBegin = item.getLiveBegin();
        String liveEnd = item.getLiveEnd();
        // The start and end values are formatted by TimeUtil.parse and split on commas. Fields 0
        // and 1 of the start and field 1 of the end form the label, so "A,B" and "C,D" become "A
        // B-D". A string without a comma leaves index 1 out of range.
        String format = TimeUtil.parse(liveBegin);
        String end = TimeUtil.parse(liveEnd);
        String[] timeBen = format.split(",");
        String[] endBen = end.split(",");
        time.setText(timeBen[0] + " " + timeBen[1] + "-" + endBen[1]);

        // The spacer is GONE except on a chapter's first row. The bottom line is INVISIBLE on the
        // last row, so it keeps its space.
        vTopView.setVisibility((isFirst == true) ? View.VISIBLE : View.GONE);
        vBottomLine.setVisibility((isLast == true) ? View.INVISIBLE : View.VISIBLE);

        // Visibility, text and color are set in full each time the holder is bound to a row.
        status.setVisibility(View.VISIBLE);
        status.setText("尚未开始");
        status.setTextColor(context.getResources().getColor(R.color.text_gray_cc));

        // Rebinding replaces the listener, so a click always carries the item and positions of the
        // current row.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Nothing is reported when the adapter passed no listener.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, parentPosition, childPosition);
                }

            }
        });

    }


}
