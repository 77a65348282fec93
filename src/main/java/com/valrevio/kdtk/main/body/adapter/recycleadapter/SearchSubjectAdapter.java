/*
 * Lists subjects from a search and disables the rows the user cannot pick, based on a list of
 * subjects already selected. setSelSubjects records that list and its size at call time. The full
 * bind formats each name into a resource string, re-enables the row, and then disables it if its
 * code matches a selected subject, or disables every row when eight or more subjects were
 * selected. The payload bind repeats only the code match, and setEnable walks the row's view tree
 * so every child follows the row's enabled state.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.Subject;

import java.util.Iterator;
import java.util.List;

public class SearchSubjectAdapter extends RecyclerView.Adapter<SearchSubjectAdapter.SubjectViewHolder> {

    public static final String TAG = "SearchSubjectAdapter";
    private Context mContext;
    private List<Subject> searchResultsubjects;
    private OnRecyclerItemClickListener listener;

    public SearchSubjectAdapter(Context mContext, List<Subject> colleges) {
        this.mContext = mContext;
        this.searchResultsubjects = colleges;

    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_subject, parent, false);
        return new SubjectViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final SubjectViewHolder subjectViewHolder, int position) {
        String collegeSubject = searchResultsubjects.get(position).getName();

        // The subject name fills the format placeholder of the search_subject_result_item string.
        String formatSubjectName = String.format(mContext.getResources ( ).getString(R.string.search_subject_result_item), collegeSubject);
        subjectViewHolder.tvSubject.setText(formatSubjectName);

        // The row is re-enabled first because a recycled holder may have been disabled for another
        // subject.
        setEnable(subjectViewHolder.mView, true);
        if (null != selSubjects) {
            // initialSize is the size captured by setSelSubjects, not the list's current size. For
            // example, 3 selected gives 3 < 8, so only rows matching one of those codes are
            // disabled, while 8 selected disables every row and shows the full-status icon.
            if (initialSize < 8) {// 已选数量不到8个

                for (Subject selSubject : selSubjects) {
                    // Subjects are matched by code through TextUtils.equals, which also treats two
                    // null codes as equal.
                    if (TextUtils.equals(selSubject.getCode(), searchResultsubjects.get(position).getCode())) {
                        setEnable(subjectViewHolder.mView, false);
                        return;
                    }
                }
            } else {
                subjectViewHolder.ivStatus.setImageResource(R.drawable.selector_edit_img_subject_full_item);
                setEnable(subjectViewHolder.mView, false);
            }

        }
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position, List<Object> payloads) {
        Log.i(TAG, payloads.toString());
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            setEnable(holder.mView, true);
            Subject subject = searchResultsubjects.get(position);
            if (null != selSubjects) {
                for (Subject selSubject : selSubjects) {
                    if (TextUtils.equals(selSubject.getCode(), searchResultsubjects.get(position).getCode())) {
                        setEnable(holder.mView, false);
                        return;
                    }
                }

            }
        }
    }

    /**
     * Recurses depth-first so every nested child of the row is enabled or disabled along with it.
     */
    private void setEnable(View childView, boolean isEnable) {
        childView.setEnabled(isEnable);

        if (childView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) childView).getChildCount(); i++) {
                View child = ((ViewGroup) childView).getChildAt(i);
                setEnable(child, isEnable);
            }
        }
    }

    @Override
    public int getItemCount() {

        return searchResultsubjects.size();
    }


    private List<Subject> selSubjects;
    private int initialSize;

    /**
     * A null list turns off all selection checks in both binds and sets the count to 0.
     */
    public void setSelSubjects(List<Subject> selSubjects) {
        this.selSubjects = selSubjects;
        initialSize = selSubjects == null ? 0 : selSubjects.size();
    }

    final class SubjectViewHolder extends ClickableViewHolder {

        private View mView;

        TextView tvSubject;
        ImageView ivStatus;

        SubjectViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            mView = itemView;
            tvSubject = (TextView) mView.findViewById(R.id.tv_subject);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            setOnItemViewClickListener();

        }
    }


}
