/*
 * One lesson row showing the lesson's name, its length in minutes and seconds, and an icon chosen
 * from its status. A tap on the row's download area is passed to OnChildViewCheckedListener with
 * the parent and child positions captured when the row was bound.
 */
package com.valrevio.kdtk.main.body.adapter.sectionadapter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.db.DatabaseHelper;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;

class ItemViewHolder extends ChildViewHolder {

    private TextView tvTitle;
    private TextView tvLength;
    private LinearLayout llDownload;
    private ImageView imgDownlaod;
    private Context context;

    private DatabaseHelper dataSet;

    private OnChildViewCheckedListener checkedListener;

    ItemViewHolder(View itemView, OnChildViewCheckedListener listener) {
        super(itemView);
        context = itemView.getContext();
        // The database helper is fetched once per holder and queried on each bind to confirm
        // downloaded rows.
        dataSet = DatabaseHelper.getInstance(context);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_name);
        tvLength = (TextView) itemView.findViewById(R.id.it_tv_length);
        llDownload = (LinearLayout) itemView.findViewById(R.id.ll_item_child);
        imgDownlaod = (ImageView) itemView.findViewById(R.id.img_download);
        checkedListener = listener;
    }

    void bind(final Pair<CourseChapter.Child, DownloadStatus> item, final CourseDetail courseDetail) {
        CourseChapter.Child child = item.first;
        DownloadStatus status = item.second;
        tvTitle.setText(child.getName());
        // Duration is in seconds: 125 gives minute 2 and second 5, shown as "2分5秒"; 120 shows "2
        // 分钟"; 45 shows "45 秒"; 0 shows "0 秒".
        int minute = child.getDuration() / 60;
        int second = child.getDuration() % 60;
        if (minute == 0 && second == 0) {
            tvLength.setText("0 秒");
        } else if (minute == 0 && second != 0) {
            tvLength.setText(second + " 秒");
        } else if (minute != 0 && second == 0) {
            tvLength.setText(minute + " 分钟");
        } else {
            tvLength.setText(minute + "分" + second + "秒");
        }

        // CHECKED shows the download icon, and DOWNLOADED shows the finished icon only if the
        // database also knows the ccid. Everything else hides the icon, and visibility is set in
        // every branch because holders are recycled.
        if (status == DownloadStatus.CHECKED) {
            imgDownlaod.setVisibility(View.VISIBLE);
            imgDownlaod.setBackgroundResource(R.drawable.icon_course_down_download);
        } else if (dataSet.findDownLoad(child.getCcid() + "") && status == DownloadStatus.DOWNLOADED) {
            imgDownlaod.setBackgroundResource(R.drawable.icon_course_down_finish);
            imgDownlaod.setVisibility(View.VISIBLE);
        } else {
            imgDownlaod.setVisibility(View.GONE);
        }

        // Positions are read at bind time and captured by the handler; the adapter uses them as
        // list indexes in childViewChecked.
        final int parentPosition = getParentAdapterPosition();
        final int childPosition = getChildAdapterPosition();
        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (checkedListener != null) {
                    // isChecked is always passed as false; the adapter decides the new state from
                    // the stored status instead.
                    checkedListener.childViewChecked(context, false, parentPosition, childPosition, courseDetail);
                }
            }
        });
    }

    interface OnChildViewCheckedListener {
        void childViewChecked(Context context, boolean isChecked, int parentPosition, int childPosition, CourseDetail courseDetail);
    }
}
