/*
 * Feeds a RecyclerView with practice rows, each showing a practice's name and description and an
 * icon whose drawable depends on whether the practice is marked as exercised. Each ViewHolder gets
 * the item click listener when it is created, so the listener must be set before rows are first
 * laid out. The list reference is swapped as a whole, and the caller triggers the refresh.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.practrice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.ClassPractice;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂练习列表Adapter
 */
public class ClassPracticeAdapter extends RecyclerView.Adapter<ClassPracticeAdapter.ViewHolder> {

  /**
   * Each ViewHolder captures this at creation, so changing it later does not reach holders already
   * built.
   */
  private OnRecyclerItemClickListener listener;
  private List<ClassPractice> items = new ArrayList<>();

  public void setItemClickListener(OnRecyclerItemClickListener listener) {
    this.listener = listener;
  }

  List<ClassPractice> getItems() {
    return items;
  }

  /**
   * Keeps the caller's list itself rather than a copy and does not notify the RecyclerView; the
   * fragment calls notifyDataSetChanged right after this.
   */
  void setItems(List<ClassPractice> items) {
    this.items = items;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_class_practice_layout_new, parent, false), listener);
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
    private ImageView imgIcon;
    private TextView tvTitle;
    private TextView tvDesc;

    public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
      super(itemView, clickListener);
      imgIcon = (ImageView) itemView.findViewById(R.id.img_practice);
      tvTitle = (TextView) itemView.findViewById(R.id.tv_pratice_first_title);
      tvDesc = (TextView) itemView.findViewById(R.id.tv_pratice_second_title);
      setOnItemViewClickListener();
    }

    /**
     * Every bind sets the icon background, so a recycled row never keeps the icon of the practice
     * it showed before.
     */
    void bind(ClassPractice classPractice) {
      tvTitle.setText(classPractice.getName());
      tvDesc.setText(classPractice.getDesc());
      // 已提交练习
      if (classPractice.isExercise()) {
        imgIcon.setBackgroundResource(R.drawable.icon_course_practice_submit);
      } else {
        // 未提交练习
        imgIcon.setBackgroundResource(R.drawable.icon_course_practice_unsubmit);
      }
    }
  }
}
