/*
 * A plain RecyclerView adapter that shows one card per Teacher in its list, with the avatar loaded
 * through Glide, the name, and a row of tag views built from the teacher's labels. The click
 * listener is handed to each ViewHolder when it is created, so only holders created after
 * setItemClickListener receive it. setItems replaces the list reference without notifying, so the
 * caller must trigger the refresh.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.ArrayList;
import java.util.List;

final class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {

    private OnRecyclerItemClickListener listener;
    public void setItemClickListener(OnRecyclerItemClickListener listener){
        this.listener = listener;
    }

    private List<Teacher> items = new ArrayList<>();
    List<Teacher> getItems() {
        return items;
    }

    void setItems(List<Teacher> items) {
        this.items = items;
    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false, because RecyclerView adds the item view itself.
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.it_fr_all_course_rv_teachers, parent, false), this.listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends ClickableViewHolder {

        ImageView ivAvatar;
        TextView tvName;
        LinearLayout llTags;

        ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView,listener);
            ivAvatar = (ImageView) itemView.findViewById(R.id.it_iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.it_tv_name);
            llTags = (LinearLayout) itemView.findViewById(R.id.it_ll_tags);
            // Runs after the listener has been passed to ClickableViewHolder's constructor.
            setOnItemViewClickListener();
        }

        void bind(Teacher teacher) {
            Glide.with(itemView.getContext()).load(teacher.getHeadImg()).into(ivAvatar);
            tvName.setText(teacher.getName());

            // getLabel() must not be null. For an index, the factory returns null when that label
            // is empty or null, and otherwise a tag view inflated without attaching, leaving
            // placement to fillViewGroup.
            UiUtils.fillViewGroup(llTags, teacher.getLabel().size(), (final Integer position) -> {
                TextView view1;
                if (TextUtils.isEmpty(teacher.getLabel().get(position))) {
                    view1 = null;
                } else {
                    view1 = (TextView) LayoutInflater.from(llTags.getContext()).inflate(R.layout.it_fr_course_teacher_tag, llTags, false);
                    view1.setText(teacher.getLabel().get(position));
                }
                return view1;
            });
        }
    }

}
