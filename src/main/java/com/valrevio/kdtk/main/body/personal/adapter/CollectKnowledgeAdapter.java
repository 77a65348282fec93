/*
 * Lists favorited knowledge points, each showing a title and the date it was favorited, with an
 * optional checkbox for picking rows to delete. Each CollectPoint carries its own isShow and
 * isChecked flags, which control whether the checkbox is visible and whether it is ticked. Tapping
 * a row reports type 2 with isChecked false. Toggling the checkbox writes the new state back to
 * that model and then reports type 1. The listener is read when an event happens, so it can be set
 * at any time.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk.main.model.CollectPoint;
import com.valrevio.kdtk.main.model.KnowledgeReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class intro：收藏的知识点
 */

public class CollectKnowledgeAdapter extends LoadMoreRecyclerAdapter<CollectKnowledgeAdapter.ViewHolder> {
    /**
     * The rows to show; setCollectSubjectPointLists swaps in the caller's list by reference, and
     * the caller must then refresh the adapter.
     */
    private List<CollectPoint> collectSubjectPointLists = new ArrayList<>();
    private OnShowItemClickListener onShowItemClickListener;

    public void setCollectSubjectPointLists(List<CollectPoint> collectSubjectPointLists) {
        this.collectSubjectPointLists = collectSubjectPointLists;
    }

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    @Override
    public int getPlainItemCount() {
        return collectSubjectPointLists.size();
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collect_subject_point, parent, false));
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(collectSubjectPointLists.get(position));
    }


    public interface OnShowItemClickListener {
        /**
         * @param type 1:checkbox选择删除 2:点击跳转
         */
        void onShowItemClick(boolean isChecked, CollectPoint collectSubjectPoint, int type);
    }


    /**
     * This is a non-static inner class so that it can read the adapter's list and listener when a
     * click or toggle happens.
     */
    final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout llItem;
        RelativeLayout rlChecked;
        CheckBox checkBox;
        TextView tvTitle;
        TextView tvNum;


        public ViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            rlChecked = (RelativeLayout) itemView.findViewById(R.id.rl_checked);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_seleted);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);

            // Only the row container is wired here; the checkbox listener is attached again on
            // every bind.
            llItem.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.ll_item: {
                    if (onShowItemClickListener != null) {
                        // The item is looked up by getAdapterPosition at click time, so it
                        // reflects any row moves since the last bind.
                        onShowItemClickListener.onShowItemClick(false,
                                collectSubjectPointLists.get(getAdapterPosition()), 2);
                    }
                }
                break;
                default:
                    break;
            }
        }

        void bind(final CollectPoint collectSubjectPoint) {
            KnowledgeReference knowledgeReference = collectSubjectPoint.getReference();
            if (null != knowledgeReference) {
                // The format uses the device's default locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // getGmtFavorite must hold epoch milliseconds as a decimal string; anything else
                // makes parseLong throw NumberFormatException.
                String time_ = sdf.format(Long.parseLong(collectSubjectPoint.getGmtFavorite()));
                // A value shaped yyyy-MM-dd HH:mm splits on "-" into yyyy, MM and "dd HH:mm", so
                // the text reads yyyy年MM月dd HH:mm, with the time kept after the day.
                tvNum.setText(time_.split("-")[0] + "年" + time_.split("-")[1] + "月" + time_.split("-")[2]);
                tvTitle.setText(knowledgeReference.getName());

            } else {
                // Both texts are cleared so that a recycled row does not keep the previous item's
                // values.
                tvNum.setText("");
                tvTitle.setText("");

            }
            // The old listener is removed first, so the setChecked call below does not fire the
            // listener of the item this holder showed before and mark that item by mistake.
            checkBox.setOnCheckedChangeListener(null);
            if (collectSubjectPoint.isShow()) {
                rlChecked.setVisibility(View.VISIBLE);
            } else {
                rlChecked.setVisibility(View.GONE);
            }
            checkBox.setChecked(collectSubjectPoint.isChecked());
            // 设置checkBox的点击监听
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    // Both branches store the same value, so the model always ends up holding the
                    // checkbox's new state.
                    if (isChecked) {
                        collectSubjectPoint.setChecked(isChecked);
                    } else {
                        collectSubjectPoint.setChecked(isChecked);
                    }
                    if (onShowItemClickListener != null) {
                        // The model updated above is the one captured at bind time, while the one
                        // reported is looked up by the current adapter position.
                        onShowItemClickListener.onShowItemClick(isChecked,
                                collectSubjectPointLists.get(getAdapterPosition()), 1);
                    }
                }
            });
        }
    }
}
