/*
 * Adapter that lists CourseSourse items, each row showing an icon chosen by type plus the item's
 * name and description. Its list is exposed through getItems so the fragment can clear and refill
 * it in place. Each holder is given the click listener, so row taps can reach the owner together
 * with the row position.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.resource;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.CourseSourse;

import java.util.ArrayList;
import java.util.List;

final class CourseResourceAdapter extends RecyclerView.Adapter<CourseResourceAdapter.ViewHolder> {

    private OnRecyclerItemClickListener listener;
    /**
     * The fragment changes this list directly through getItems().clear() and addAll. Those calls
     * would throw if setItems replaced it with an unmodifiable list.
     */
    private List<CourseSourse> items = new ArrayList<>();

    /**
     * Must be set before rows are created, because each ViewHolder captures the listener when it
     * is constructed.
     */
    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public List<CourseSourse> getItems() {
        return items;
    }

    public void setItems(List<CourseSourse> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.it_fr_course_resource_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final static class ViewHolder extends ClickableViewHolder {

        ImageView ivMain;
        TextView tvTitle, tvDesc;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            ivMain = (ImageView) itemView.findViewById(R.id.it_iv_main);
            tvTitle = (TextView) itemView.findViewById(R.id.it_tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.it_tv_description);
            setOnItemViewClickListener();
        }

        void bind(CourseSourse resource) {
           // Only types 1 and 2 set a background; any other type clears the ImageView background.
           if(resource.getType() == 1){
               ivMain.setBackgroundResource(R.drawable.icon_course_source_pdf);
           }else if(resource.getType() == 2){
               ivMain.setBackgroundResource(R.drawable.icon_course_source_txt);
           }else{
               // The background is set on every bind, including 0 for other types. This stops a
               // recycled row from keeping the previous item's icon.
               ivMain.setBackgroundResource(0);
           }
            // Name and description are reset on every bind for the same reason.
            tvTitle.setText(resource.getName());
            tvDesc.setText(resource.getDescription());
        }
    }
}
