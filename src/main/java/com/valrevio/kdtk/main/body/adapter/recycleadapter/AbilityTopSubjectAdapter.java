/*
 * Lists the top subjects for an ability radar in a RecyclerView. Each row shows the subject's
 * icon, name and score, or a placeholder text when the subject is flagged as empty. Data and the
 * click listener come in through setters. The listener is passed to each holder when it is
 * created.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.AnalyeSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力雷达 TOP科目适配器
 */
public class AbilityTopSubjectAdapter extends RecyclerView.Adapter<AbilityTopSubjectAdapter.ViewHolder> {
    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    /**
     * Starts as an empty list, so the item count is zero until a list is set.
     */
    private List<AnalyeSubject> analyeSubjectLists = new ArrayList<>();
    private Context context;

    public AbilityTopSubjectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the caller's list by reference; the caller must notify the adapter after changing it.
     */
    public void setAnalyeSubjectLists(List<AnalyeSubject> analyeSubjectLists) {
        this.analyeSubjectLists = analyeSubjectLists;
    }

    /**
     * Reaches only holders created after this call, because the listener is handed over in the
     * holder's constructor.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onItemViewClickListener) {
        this.onRecyclerItemClickListener = onItemViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_ability_top_subject, parent, false), onRecyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(analyeSubjectLists.get(position));
    }

    @Override
    public int getItemCount() {
        return analyeSubjectLists.size();
    }

    /**
     * An inner class, so bind can use the adapter's context for Glide.
     */
    final class ViewHolder extends ClickableViewHolder {
        private ImageView imgIcon;
        private TextView tv_name_1;
        private LinearLayout ll_01;
        private TextView tv_score_1;
        private TextView tv_none_2;
        private RoundedImageView img_top;


        public ViewHolder(View itemView, OnRecyclerItemClickListener onItemViewClickListener) {
            super(itemView, onItemViewClickListener);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_01);
            tv_name_1 = (TextView) itemView.findViewById(R.id.tv_name_1);
            ll_01 = (LinearLayout) itemView.findViewById(R.id.ll_01);
            tv_score_1 = (TextView) itemView.findViewById(R.id.tv_score_1);
            tv_none_2 = (TextView) itemView.findViewById(R.id.tv_none_2);
            img_top = (RoundedImageView) itemView.findViewById(R.id.img_top);
            setOnItemViewClickListener();
        }

        void bind(AnalyeSubject analyeSubject) {
            // An empty icon value falls back to the bundled default drawable.
            if (!StringUtils.isEmpty(analyeSubject.getIcon())) {
                Glide.with(context).load(analyeSubject.getIcon()).into(img_top);
            } else {
                Glide.with(context).load(R.drawable.icon_subject_top_default).into(img_top);
            }
            tv_name_1.setText(analyeSubject.getName());
            // String concatenation turns the score into text, for example 85 becomes "85".
            tv_score_1.setText(analyeSubject.getScore() + "");
            // Both branches set all three views because holders are recycled; without that, a row
            // hidden for an empty subject would stay hidden when rebound.
            if(analyeSubject.isNoneView()) {
                tv_name_1.setVisibility(View.GONE);
                ll_01.setVisibility(View.GONE);
                tv_none_2.setVisibility(View.VISIBLE);
            } else {
                tv_name_1.setVisibility(View.VISIBLE);
                ll_01.setVisibility(View.VISIBLE);
                tv_none_2.setVisibility(View.GONE);
            }
        }
    }
}
