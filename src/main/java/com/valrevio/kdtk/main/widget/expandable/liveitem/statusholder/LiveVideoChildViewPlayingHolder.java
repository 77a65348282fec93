/*
 * Child row for a session that is being broadcast (live status 1). Like the other status rows, it
 * shows the title and the date with start and end times, and it spaces first and last rows the
 * same way. It adds the "正在直播中" status text in the liveCourseRed color and makes a play indicator
 * visible. A click passes the item and its chapter and child positions to the adapter's listener
 * when one is present.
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

public class LiveVideoChildViewPlayingHolder extends ChildViewHolder implements LiveVideoChildViewHolderInterface {

    private static final String TAG = "HorizontalChildVH";

    private final View vTopView;

    private final TextView time;
    private final TextView title;
    private final TextView status;
    /**
     * Play indicator that exists only in the playing layout.
     */
    private final View vPlay;
    private final ImageView imgCircle;
    private final View vBottomLine;
    private final Context context;
    final View rootView;

    public LiveVideoChildViewPlayingHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.rootView = itemView;
        vTopView = itemView.findViewById(R.id.view_top_occupy);
        title = (TextView) itemView.findViewById(R.id.it_tv_title);
        time = (TextView) itemView.findViewById(R.id.it_tv_time);
        status = (TextView) itemView.findViewById(R.id.tv_status);
        imgCircle = (ImageView) itemView.findViewById(R.id.it_iv_bullet);
        vBottomLine = itemView.findViewById(R.id.it_iv_line_bottom);
        vPlay = itemView.findViewById(R.id.playing);

    }

    @Override
    public void bind(final int parentPosition, final int childPosition, final CourseChapter.Child item, boolean isPurchased, boolean isFirst, boolean isLast, final ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {
        title.setText(item.getName());
        String liveBegin = item.getLiveBegin();
        String liveEnd = item.getLiveEnd();
        // Each time is run through TimeUtil.parse and split on commas. With "P,Q" for the start
        // and "R,S" for the end the label reads "P Q-S", taking the first and second fields of the
        // start and only the second field of the end. Fewer than two fields in either string makes
        // the indexing throw.
        String format = TimeUtil.parse(liveBegin);
        String end = TimeUtil.parse(liveEnd);
        String[] timeBen = format.split(",");
        String[] endBen = end.split(",");
        time.setText(timeBen[0] + " " + timeBen[1] + "-" + endBen[1]);

        // The first row keeps the top spacer. The last row hides the connector line below it with
        // INVISIBLE rather than GONE, so the row height stays unchanged.
        vTopView.setVisibility((isFirst == true) ? View.VISIBLE : View.GONE);
        vBottomLine.setVisibility((isLast == true) ? View.INVISIBLE : View.VISIBLE);

        // Text, color and visibility are all set again on every bind, so a recycled holder shows
        // the live state whatever it displayed before.
        status.setVisibility(View.VISIBLE);
        status.setText("正在直播中");
        status.setTextColor(context.getResources().getColor(R.color.liveCourseRed));//红色
        vPlay.setVisibility(View.VISIBLE);

        // Replaced on every bind so the captured item and positions match the row now shown.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs only when a listener was passed in.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, parentPosition, childPosition);
                }
            }
        });

    }


}
