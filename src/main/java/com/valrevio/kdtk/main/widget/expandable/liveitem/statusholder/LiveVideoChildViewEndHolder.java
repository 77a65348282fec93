/*
 * Child row for a session whose live status is ended (0). It shows the title, a date with a
 * start-end time range and the seek-back label. Flags from the adapter hide the top spacer on
 * every row but a chapter's first and hide the bottom connector line on its last. A click hands
 * the item and its positions to the listener, if one is given.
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

public class LiveVideoChildViewEndHolder extends ChildViewHolder implements LiveVideoChildViewHolderInterface {

    private static final String TAG = "HorizontalChildVH";

    /**
     * Spacer above the row, shown only for the first session of a chapter.
     */
    private final View vTopView;

    private final TextView time;
    private final TextView title;
    private final TextView seekBack;
    private final ImageView imgCircle;
    private final View vBottomLine;
    private final Context context;
    final View rootView;

    public LiveVideoChildViewEndHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.rootView = itemView;
        vTopView = itemView.findViewById(R.id.view_top_occupy);
        title = (TextView) itemView.findViewById(R.id.it_tv_title);
        time = (TextView) itemView.findViewById(R.id.it_tv_time);
        seekBack = (TextView) itemView.findViewById(R.id.it_tv_seeback);
        imgCircle = (ImageView) itemView.findViewById(R.id.it_iv_bullet);
        vBottomLine = itemView.findViewById(R.id.it_iv_line_bottom);

    }

    @Override
    public void bind(final int parentPosition, final int childPosition, final CourseChapter.Child item, boolean isPurchased, boolean isFirst, boolean isLast, final ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {
        title.setText(item.getName());

        String liveBegin = item.getLiveBegin();
        String liveEnd = item.getLiveEnd();
        // Both times go through TimeUtil.parse and are split on commas. The label joins the begin
        // value's first field, a space, its second field, a dash and the end value's second field,
        // so "A,B" and "C,D" give "A B-D". Each parsed string needs at least two fields, or the
        // indexing throws.
        String format = TimeUtil.parse(liveBegin);
        String end = TimeUtil.parse(liveEnd);
        String[] timeBen = format.split(",");
        String[] endBen = end.split(",");
        time.setText(timeBen[0] + " " + timeBen[1] + "-" + endBen[1]);

        // On later rows GONE takes the spacer out of the layout. The last row's bottom line is
        // only INVISIBLE, so it still holds its space.
        vTopView.setVisibility((isFirst == true) ? View.VISIBLE : View.GONE);
        vBottomLine.setVisibility((isLast == true) ? View.INVISIBLE : View.VISIBLE);

        // Set on each bind because the holder is reused across rows.
        seekBack.setVisibility(View.VISIBLE);

        // A new listener is set on each bind, so a click reports this row's item and positions and
        // not those of a row the holder showed earlier.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With a null listener the click goes no further than the agent call.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, parentPosition, childPosition);
                }
            }
        });

    }


}
