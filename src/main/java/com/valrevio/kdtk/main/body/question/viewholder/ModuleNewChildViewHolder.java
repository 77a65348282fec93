/*
 * Fills a child row of an expandable list from a ChildrenModel with its name, chapter count and a
 * done/total line worded by the type given at construction. Row clicks are forwarded to the
 * adapter's item listener along with the row's parent and child positions.
 */
package com.valrevio.kdtk.main.body.question.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.ChildrenModel;
import com.valrevio.kdtk.main.widget.expandable.ChildViewHolder;
import com.valrevio.kdtk.main.widget.expandable.ExpandableRecyclerAdapter;

/**
 * @Description: 二头模块
 */
public class ModuleNewChildViewHolder extends ChildViewHolder {

    private int type_;//1题库 2课程
    private TextView tvFirstTitle;
    private TextView tvChapterNum;
    private TextView tvExerciseNum;


    public ModuleNewChildViewHolder(@NonNull View itemView, int type) {
        super(itemView);
        this.type_ = type;
        tvFirstTitle = (TextView) itemView.findViewById(R.id.tv_first_title);
        tvChapterNum = (TextView) itemView.findViewById(R.id.tv_chapter_num);
        tvExerciseNum = (TextView) itemView.findViewById(R.id.tv_learn_points);
    }

    public void bindCommon(final ChildrenModel child, final ExpandableRecyclerAdapter.OnItemClickListener onItemClickListener) {
        tvFirstTitle.setText(child.getName());
        if (child.getChildCount() == 0) {
            tvChapterNum.setText("共" + child.getChildCount() + "章");
        } else {
            tvChapterNum.setText("共" + child.getChildCount() + "章");
        }

        // Any type other than 1 or 2 leaves the progress text unchanged, so a recycled row keeps
        // the previous item's text.
        if (type_ == 1) {
            tvExerciseNum.setText("已做" + child.getExerciseCount() + "/" + child.getItemCount() + "道考题");
        } else if (type_ == 2) {
            tvExerciseNum.setText("已学" + child.getExerciseCount() + "/" + child.getItemCount() + "个考点");
        }

        // A new listener is set on every bind and captures this child. The positions are read when
        // the click happens, not when the row is bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener, the click is only reported to the GrowingIO agent.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(child, getParentAdapterPosition(), getChildAdapterPosition());
                }
            }
        });
    }
}
