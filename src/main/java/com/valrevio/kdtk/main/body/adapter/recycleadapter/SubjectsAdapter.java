/*
 * Shows ApplyTarget names, each with a check box, for a single selection in a dialog list.
 * checkedPosition marks the one checked row, with -1 meaning none. setCheckedPosition updates it
 * and redraws every row, and onBindViewHolder sets each box from that position. Row clicks go to
 * the listener supplied through setOnItemClickListener before holders are created.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.ApplyTarget;

import java.util.List;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.SubjectViewHolder> {

    private Context mContext;
    private List<? extends ApplyTarget> subjects;
    private OnRecyclerItemClickListener listener;
    //默认无选中
    private int checkedPosition = -1;

    public SubjectsAdapter(Context mContext, List<? extends ApplyTarget> subjects) {
        this.mContext = mContext;
        this.subjects = subjects;
    }

    /**
     * Set this before the list shows rows, because each holder takes the listener when it is
     * built.
     */
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_select_subjects, parent, false);
        return new SubjectViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final SubjectViewHolder subjectViewHolder, int position) {

        subjectViewHolder.tvSubject.setText(subjects.get(position).getName());
        // Each bind sets the box explicitly, checked or not, so a recycled row never keeps another
        // row's state, and with checkedPosition at -1 every box is cleared.
        if (position == checkedPosition) {
            subjectViewHolder.checkBox.setChecked(true);
        } else {
            subjectViewHolder.checkBox.setChecked(false);
        }


    }


    @Override
    public int getItemCount() {

        return subjects.size();
    }

    public void setCheckedPosition(int checkedPosition) {
        // notifyDataSetChanged rebinds all rows so the previously checked box is cleared as the
        // new one is checked.
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    final class SubjectViewHolder extends ClickableViewHolder {

        private View mView;

        TextView tvSubject;
        CheckBox checkBox;

        SubjectViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            mView = itemView;
            tvSubject = (TextView) mView.findViewById(R.id.tv_name);
            checkBox = (CheckBox) mView.findViewById(R.id.cb_seleted);
            setOnItemViewClickListener();

        }
    }

}
