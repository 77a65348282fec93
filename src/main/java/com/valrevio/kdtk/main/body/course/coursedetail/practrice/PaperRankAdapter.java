/*
 * Shows a paper's top-three ranking in the paper dialog. Each row loads the avatar with Glide,
 * falls back to a default drawable on error, and shows the nick name and the score with a points
 * suffix. The medal icon comes from the row's position, not from any field of the item, so the
 * list must already be in rank order.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.practrice;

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

/**
 * 试卷排名前三Adapter
 */
public class PaperRankAdapter extends RecyclerView.Adapter<PaperRankAdapter.ViewHolder> {

  /**
   * setStudySubjects replaces this reference without copying it, and the caller must notify the
   * adapter afterwards, which the fragment does.
   */
  private List<RankTopThree> studySubjects = new ArrayList<>();

  /**
   * 设置刷题排名列表
   *
   * @param studySubjects
   */
  public void setStudySubjects(List<RankTopThree> studySubjects) {
    this.studySubjects = studySubjects;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // No click listener is passed, and the holder's constructor never registers one.
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_paper_rank, parent, false),  null);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.bind(studySubjects.get(position),position);
  }

  @Override
  public int getItemCount() {
    return studySubjects.size();
  }

  /**
   * 排名列表项ViewHolder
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
     * 更新刷题排名列表项
     *
     * @param brushRecordModel
     * @param position
     */
    void bind(RankTopThree brushRecordModel ,int position ) {

      Glide.with(itemView.getContext())
          .load(brushRecordModel.getHeadImg())
          .error(R.drawable.img_myhead_list)
          .into(imgHead);

      // Positions 0, 1 and 2 map to the first, second and third medals; no other position sets a
      // medal.
      if(position == 0 ){
        imgRank.setBackgroundResource(R.drawable.ic_first);
      }else if(position == 1){
        imgRank.setBackgroundResource(R.drawable.ic_second);
      }else if(position == 2){
        imgRank.setBackgroundResource(R.drawable.ic_third);
      }

      tvName.setText(brushRecordModel.getNickName());
      tvScore.setText(brushRecordModel.getScore()+"分");
    }
  }
}
