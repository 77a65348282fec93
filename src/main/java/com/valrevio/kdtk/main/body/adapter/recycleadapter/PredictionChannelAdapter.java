/*
 * Lists prediction channels, each row showing a channel name and its score followed by 分. The list
 * starts empty and setPredictionChannelLists swaps it without notifying the RecyclerView.
 * setListener must run before holders are created, because each holder takes the listener in its
 * constructor and registers its item-view click there. Row filling is delegated to
 * ViewHolder.bind.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.PredictionChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的预测成绩出现的 通道列表的Adapter
 */
public class PredictionChannelAdapter extends RecyclerView.Adapter<PredictionChannelAdapter.ViewHolder> {

    /**
     * Empty by default so the count is 0 until data arrives, instead of failing on null.
     */
    private List<PredictionChannel> predictionChannelLists = new ArrayList<>();
    private Context mContext;
    private OnRecyclerItemClickListener listener;

    public PredictionChannelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setPredictionChannelLists(List<PredictionChannel> predictionChannelLists) {
        this.predictionChannelLists = predictionChannelLists;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and hands over the current listener; holders
        // made earlier keep whatever listener existed then.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_single_suject_outline, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(predictionChannelLists.get(position));
    }

    @Override
    public int getItemCount() {
        return predictionChannelLists.size();
    }

    final class ViewHolder extends ClickableViewHolder {

        private TextView tvTitle;
        private TextView tvScore;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);

            // Registers the item view's click through ClickableViewHolder so taps reach the
            // listener passed above.
            setOnItemViewClickListener();
        }

        void bind(PredictionChannel predictionChannel) {
            tvTitle.setText(predictionChannel.getName());
            // The score is concatenated with the unit, so a score of 85 displays as "85分".
            tvScore.setText(predictionChannel.getScore() + "分");
        }
    }


}
