/*
 * Shows a list of CourseEntity items in a RecyclerView, one row per entity inflated from
 * item_shiti_sourse. The owner hands over a list with setCourseEntityLists and must then call a
 * notify method itself, because the setter does not. Each bound row loads the entity's image with
 * Glide and fills three text fields from the entity's name, title and description.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.resource;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.CourseEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseEntitySourseAdapter extends RecyclerView.Adapter<CourseEntitySourseAdapter.ViewHolder> {

    /**
     * This listener is passed to each ViewHolder when it is created. It must be set before the
     * RecyclerView first creates rows, because holders made earlier keep the old value.
     */
    private OnRecyclerItemClickListener listener;
    /**
     * Starts empty, so getItemCount returns 0 before any list is set.
     */
    private List<CourseEntity> courseEntityLists=new ArrayList<>();

    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public void setCourseEntityLists(List<CourseEntity> courseEntityLists){
        // Stores the caller's list by reference. Later changes to that list show up on the next
        // bind, and a null list would make getItemCount throw.
        this.courseEntityLists=courseEntityLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shiti_sourse, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from getItemCount, so it stays in range as long as the list is not
        // changed without a notify call.
        holder.bind(courseEntityLists.get(position));
    }

    @Override
    public int getItemCount() {
        return courseEntityLists.size();
    }

    /**
     * Looks up its four views once, in the constructor, so bind only has to set content when a row
     * is recycled.
     */
    static final class ViewHolder extends ClickableViewHolder {

        private ImageView imgIcon;
        private TextView tvTitle;
        private TextView tvSecondTitle;
        private TextView tvContent;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSecondTitle = (TextView) itemView.findViewById(R.id.tv_second_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        void bind(CourseEntity courseEntity) {
            // Glide loads the image asynchronously into imgIcon. When a recycled row is rebound,
            // the new load replaces the pending one for that view.
            Glide.with(itemView.getContext()).
                    load(courseEntity.getImg()).into(imgIcon);
            tvTitle.setText(courseEntity.getName());
            tvSecondTitle.setText(courseEntity.getTitle());
            tvContent.setText(courseEntity.getDescription());
        }
    }

}
