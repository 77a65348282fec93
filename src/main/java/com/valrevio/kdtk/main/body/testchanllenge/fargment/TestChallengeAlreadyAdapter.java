/*
 * Renders TestChallengeComplete items as cards from the item_test_challenege_aleady layout. Each
 * card shows a title, a send time, a completion count and an avatar grid built from the item's
 * top3 list. The adapter is its holders' click listener. It maps taps on the two buttons to states
 * 1 and 2 and passes them to the ActionListener, which TestChallengeAlreadyFragment implements.
 * The list is replaced through setItems, and the caller triggers the redraw.
 */
package com.valrevio.kdtk.main.body.testchanllenge.fargment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.model.ImageChallengeData;
import com.valrevio.kdtk.main.model.RankTopThree;
import com.valrevio.kdtk.main.model.TestChallengeComplete;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TestChallengeAlreadyAdapter extends RecyclerView.Adapter<TestChallengeAlreadyAdapter.ViewHolder> implements OnRecyclerItemClickListener {
    private List<TestChallengeComplete> items = new ArrayList<>();
    /**
     * Optional. While it is null, taps on the buttons have no effect.
     */
    private ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Keeps the caller's list itself, without copying it or notifying the RecyclerView.
     */
    public void setItems(List<TestChallengeComplete> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter is handed in as the listener, so each holder's registered buttons report to
        // onClick below.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_challenege_aleady, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onClick(View v, int position) {
        // Positions outside the current list, for example after a shorter list replaced the old
        // one, are ignored. So are all clicks while no listener is set.
        if (position < items.size() && actionListener != null) {
            switch (v.getId()) {
                // In TestChallengeAlreadyFragment, state 1 opens the rank list, and state 2
                // requests the paper before starting the exam.
                case R.id.tv_rank_list:
                    actionListener.onShowStateCheckListener(items.get(position), 1);
                    break;
                case R.id.tv_challenge:
                    actionListener.onShowStateCheckListener(items.get(position), 2);
                    break;
            }
        }
    }

    static final class ViewHolder extends ClickableViewHolder {
        private ImageChallegeAdapter imageChallegeAdapter;
        private Context context;
        private TextView tvTitle, tvTime, tvNum;
        private GridView gridView;
        private TextView tv_rank_list, tv_challenge;

        public ViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            context = itemView.getContext();
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            gridView = (GridView) itemView.findViewById(R.id.grid_view);
            tv_rank_list = (TextView) itemView.findViewById(R.id.tv_rank_list);
            tv_challenge = (TextView) itemView.findViewById(R.id.tv_challenge);
            // Only these two buttons are registered, so onClick sees only their ids from this
            // holder.
            setOnViewClickListener(tv_rank_list);
            setOnViewClickListener(tv_challenge);
        }

        void bind(TestChallengeComplete testChallenge) {
            tvTitle.setText(testChallenge.getTitle());
            // The send time is epoch milliseconds stored as a string. It is formatted with the
            // default locale and time zone, and an empty value shows a dash. Text that is not a
            // number makes parseLong throw.
            if (!StringUtils.isEmpty(testChallenge.getGmtSent())) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time_ = format.format(Long.valueOf(Long.parseLong(testChallenge.getGmtSent())));
                tvTime.setText(time_);
            } else {
                tvTime.setText("-");
            }
            // The count of users from getUvCount goes into a fixed text label.
            tvNum.setText("已有" + testChallenge.getUvCount() + "人完成挑战");
            // Rebuilt on each bind so that a reused card does not keep another item's avatars.
            List<ImageChallengeData> imageChallengeDataList = new ArrayList<>();
            if (testChallenge.getTop3().size() >0) {
                for (int i = 0; i < testChallenge.getTop3().size(); i++) {
                    RankTopThree rankTopThree = testChallenge.getTop3().get(i);
                    // The rank label is i + 1 as a string. The first three values ("1", "2", "3")
                    // get colored badges in ImageChallegeAdapter.
                    ImageChallengeData imageChallengeData = new ImageChallengeData(rankTopThree.getHeadImg(), (i + 1) + "");
                    imageChallengeDataList.add(imageChallengeData);
                }
            }
            imageChallegeAdapter = new ImageChallegeAdapter(context, imageChallengeDataList);
            gridView.setAdapter(imageChallegeAdapter);
        }
    }

    /**
     * The item passed back is the one at the clicked position. The state is 1 for the rank list
     * button and 2 for the challenge button.
     */
    public interface ActionListener {
        void onShowStateCheckListener(TestChallengeComplete testChallenge, int state);
    }
}
