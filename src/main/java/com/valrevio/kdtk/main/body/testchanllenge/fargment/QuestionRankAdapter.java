/*
 * Binds a list of RankTopThree entries to rank rows in a RecyclerView. Each row shows an avatar, a
 * nickname and a score, and the first three positions also show a medal image. Callers replace the
 * list through setStudySubjects. The adapter reads that list on every bind and every count.
 */
package com.valrevio.kdtk.main.body.testchanllenge.fargment;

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
import com.valrevio.kdtk.main.model.RankTopThree;

import java.util.ArrayList;
import java.util.List;

public class QuestionRankAdapter extends RecyclerView.Adapter<QuestionRankAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until data is set.
     */
    private List<RankTopThree> studySubjects = new ArrayList<>();

    /**
     * Stores the caller's list without notifying the RecyclerView. Changes appear only after the
     * caller notifies the adapter.
     */
    public void setStudySubjects(List<RankTopThree> studySubjects) {
        this.studySubjects = studySubjects;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list_simple, parent, false), null);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed along because the medal depends on list order, not on the entry's
        // own data.
        holder.bind(studySubjects.get(position),position);
    }

    @Override
    public int getItemCount() {
        return studySubjects.size();
    }

    static final class ViewHolder extends ClickableViewHolder {

        private ImageView imgRank;
        private ImageView imgHead;
        private TextView tvName, tvScore;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            imgRank = (ImageView) itemView.findViewById(R.id.img_order);
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }

        void bind(RankTopThree brushRecordModel,int position) {
            Glide.with(itemView.getContext()).load(brushRecordModel.getHeadImg()).error(R.drawable.img_myhead_list).into(imgHead);
            // Positions 0, 1 and 2 get the first, second and third medals. Later rows set no
            // medal.
            if(position==0){
                imgRank.setBackgroundResource(R.drawable.ic_first);
            }else if(position==1){
                imgRank.setBackgroundResource(R.drawable.ic_second);
            }else if(position==2){
                imgRank.setBackgroundResource(R.drawable.ic_third);
            }
            tvName.setText(brushRecordModel.getNickName());
            // Concatenating with an empty string turns the score into text, so setText receives a
            // CharSequence.
            tvScore.setText(brushRecordModel.getScore()+"");
        }
    }
}
