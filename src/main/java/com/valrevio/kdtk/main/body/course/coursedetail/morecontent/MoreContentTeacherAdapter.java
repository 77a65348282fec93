/*
 * Binds a list of teachers to recycler rows. Each row shows an avatar loaded by Glide, a name, a
 * plain-text description, an HTML-rendered detail and up to two label tags. Each ViewHolder gets
 * the click listener that is current when it is created. setItems swaps the list reference without
 * notifying the RecyclerView, so the caller calls notifyDataSetChanged afterwards, as
 * MoreContentTeacherFragment does.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.morecontent;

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
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.model.Teacher;

import java.util.ArrayList;
import java.util.List;

public class MoreContentTeacherAdapter extends RecyclerView.Adapter<MoreContentTeacherAdapter.ViewHolder>{
    private OnRecyclerItemClickListener listener;
    /**
     * The list starts empty, so getItemCount returns 0 before setItems is called. setItems keeps
     * the caller's list rather than a copy, so later changes to that list appear on the next bind.
     */
    private List<Teacher> items = new ArrayList<>();

    public void setItemClickListener(OnRecyclerItemClickListener listener){
        this.listener=listener;
    }

    List<Teacher> getItems() {
        return items;
    }

    void setItems(List<Teacher> items) {
        this.items = items;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener field is read when the holder is created, so a listener set later reaches
        // only holders created after that.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.fr_item_course_teacher_layout_new,parent,false),
                listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are rebound when recycled, so bind must set every view, including hiding tags,
        // instead of relying on the earlier state.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final static class ViewHolder extends ClickableViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTagBlue;
        TextView tvTagRed;
        TextView tvInfo;
        TextView tvDetail;


        ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ac_teacher_detail_iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.ac_teacher_detail_tv_name);
            tvTagBlue = (TextView)itemView.findViewById(R.id.tv_tag_blue);
            tvInfo = (TextView) itemView.findViewById(R.id.ac_teacher_detail_tv_desc);
            tvTagRed = (TextView)itemView.findViewById(R.id.tv_tag_red);
            tvDetail = (TextView)itemView.findViewById(R.id.tv_teacher_info);



            setOnItemViewClickListener();
        }

        void bind(Teacher teacher) {
            // Glide.with ties the load to the row context's lifecycle. Each bind starts a new load
            // into ivAvatar, so a recycled row's old image is replaced.
            Glide.with(itemView.getContext()).load(teacher.getHeadImg()).into(ivAvatar);
            tvName.setText(teacher.getName());

            //使用html解析
            UiUtils.fillTextViewWithHtml(tvDetail,teacher.getDetail());


            // The detail above is parsed as HTML, while the description is set as plain text.
            tvInfo.setText(teacher.getDescription());

            //老师标签显示
            if(teacher.getLabel().size() ==  1){
               // With one label, only the blue tag shows. getLabel() must not return null, since
               // size() is called on it. Joining onto an empty string renders any element type
               // through its string form.
               tvTagRed.setVisibility(View.GONE);
               tvTagBlue.setVisibility(View.VISIBLE);
               tvTagBlue.setText(""+teacher.getLabel().get(0));
            }else if(teacher.getLabel().size() >= 2){
                // With two or more labels, the first goes to the blue tag and the second to the
                // red. For example, with three labels the third is never shown.
                tvTagRed.setVisibility(View.VISIBLE);
                tvTagBlue.setVisibility(View.VISIBLE);
                tvTagBlue.setText(""+teacher.getLabel().get(0));
               tvTagRed.setText(""+teacher.getLabel().get(1));
            }else{
                // With no labels, both tags are hidden. This also clears a tag left visible by a
                // recycled row whose teacher had labels.
                tvTagRed.setVisibility(View.GONE);
                tvTagBlue.setVisibility(View.GONE);
            }
        }
    }
}
