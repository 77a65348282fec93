/*
 * Shows a plain list of BrushRecordModel entries in a RecyclerView, one item_rank_list_simple row
 * each, with no header or other row types. setStudySubjects supplies the list, which getItemCount
 * and onBindViewHolder then read. Each ViewHolder looks up its four views once and fills them in
 * bind.
 */
package com.valrevio.kdtk.main.body.rank;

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
import com.valrevio.kdtk.main.model.BrushRecordModel;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any list is set.
     */
    private List<BrushRecordModel> studySubjects = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy, and does not notify the adapter. The
     * caller must call a notify method after setting it. A null list makes getItemCount throw.
     */
    public void setStudySubjects(List<BrushRecordModel> studySubjects) {
        this.studySubjects = studySubjects;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. parent is passed so
        // the row's layout params are resolved against it.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list_simple,parent,false);
        // No click listener is supplied to the holder.
        return new ViewHolder(item, null);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The raw position is passed so bind can choose the badge. Position 0 is the first entry,
        // since this list has no header row.
        holder.bind(studySubjects.get(position), position);
    }

    @Override
    public int getItemCount() {
        return studySubjects.size();
    }

    /**
     * Looks up its views once at creation, so each bind only sets content.
     */
    static final class ViewHolder extends ClickableViewHolder {
        private ImageView imgRank;
        private ImageView imgHead;
        private TextView tvName;
        private TextView tvScore;


        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);

            imgRank = (ImageView) itemView.findViewById(R.id.img_order);
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }

        /**
         * Badges map directly to zero-based positions: 0, 1 and 2 get the first-, second- and
         * third-place images, and other positions set no badge here.
         */
        void bind(BrushRecordModel brushRecordModel,int position) {
            Glide.with(itemView.getContext()).load(brushRecordModel.getHeadImg()).error(R.drawable.img_myhead_list).into(imgHead);
            if(position == 0)
            {
                imgRank.setBackgroundResource(R.drawable.ic_first);
            }else if(position == 1)
            {
                imgRank.setBackgroundResource(R.drawable.ic_second);
            }else if(position == 2)
            {
                imgRank.setBackgroundResource(R.drawable.ic_third);
            }

            // The full nickname is shown here, without the six-character cut used by the
            // multi-type rank adapters.
            tvName.setText(brushRecordModel.getNickName());
            // The score is followed by 分 with no space, unlike the " 分" used by the multi-type
            // adapters.
            tvScore.setText(brushRecordModel.getScore()+"分");

        }



    }

}
