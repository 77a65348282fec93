/*
 * Lists a course's editions as rows showing name and price, and marks the selected one. A row is
 * marked when its own selected flag is set or when its id equals selectedEditionId, so callers can
 * select either through the Editions objects or by id. The items list is held by reference: the
 * owner changes it in place and then calls notifyDataSetChanged. Each holder receives the click
 * listener at the moment it is created.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.introduction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.Editions;

import java.util.ArrayList;
import java.util.List;

public class CourseVersionAdapter extends RecyclerView.Adapter<CourseVersionAdapter.ViewHolder> {
    private List<Editions> items = new ArrayList<>();
    /**
     * Set this before the list is first laid out, because holders created earlier keep whatever
     * listener they were given.
     */
    private OnRecyclerItemClickListener listener;
    /**
     * Starts at 0. The fragment sets it to -1 so that a tap in the list ends the id match.
     */
    private int selectedEditionId;

    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    List<Editions> getItems() {
        return items;
    }

    void setItems(List<Editions> items) {
        // No copy is made, so later changes to the caller's list appear after a notify call.
        this.items = items;
    }

    public int getSelectedEditionId() {
        return selectedEditionId;
    }

    public void setSelectedEditionId(int selectedEditionId) {
        this.selectedEditionId = selectedEditionId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_version_layout_new, parent, false);
        return new ViewHolder(root, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position), selectedEditionId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends ClickableViewHolder {
        Context context;
        ImageView imgIcon;
        TextView tvName;
        TextView tvPrice;
        RelativeLayout rlBackround;

        public ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            context = itemView.getContext();
            rlBackround = (RelativeLayout) itemView.findViewById(R.id.rl_backround);
            tvName = (TextView) itemView.findViewById(R.id.tv_version_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_version_price);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            setOnItemViewClickListener();
        }

        void bind(Editions courseVersion, int selectedEditionId) {
            tvName.setText(courseVersion.getName());
            // The stored price is divided by 100.0, so 19900 shows as ¥199.0 and 1999 as ¥19.99.
            tvPrice.setText("¥" + courseVersion.getPresidentPrice() / 100.0);
            // Both branches set the same text colors; only the check icon and the background
            // differ. INVISIBLE keeps the icon's space, so the row layout does not shift.
            if (courseVersion.isSelected() || courseVersion.getId() == selectedEditionId) {
                tvName.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tvPrice.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                imgIcon.setVisibility(View.VISIBLE);
                rlBackround.setBackgroundResource(R.drawable.shape_button_challenge_blue);
            } else {
                tvName.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                tvPrice.setTextColor(context.getResources().getColor(R.color.appMainTextBlackThree));
                imgIcon.setVisibility(View.INVISIBLE);
                rlBackround.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
            }

        }
    }
}
