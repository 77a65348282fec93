/*
 * Renders TestChallengeComplete items as RecyclerView cards. Each card shows a title, a send time,
 * a completion count and a grid with one avatar per top3 entry. Taps on the card's two buttons are
 * forwarded to a listener. The adapter registers itself as each holder's click listener, and
 * onClick turns the tapped button id into state 1 or 2 for the ActionListener. setItems only
 * stores the list, so the caller must notify the adapter afterwards.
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

public class TestChallengeAdapter extends RecyclerView.Adapter<TestChallengeAdapter.ViewHolder> implements OnRecyclerItemClickListener {
    private List<TestChallengeComplete> items = new ArrayList<>();
    /**
     * May be null. In that case onClick drops every click.
     */
    private ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Stores the given list by reference. Later binds and counts read that same list.
     */
    public void setItems(List<TestChallengeComplete> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the adapter here routes the holder's button clicks to this adapter's onClick.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_challenege, parent, false), this);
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
        // The bounds check drops a position that is no longer valid after the list was replaced. A
        // missing listener means the click is ignored.
        if (position < items.size() && actionListener != null) {
            switch (v.getId()) {
                // tv_rank_list maps to state 1 and tv_challenge to state 2. Any other id results
                // in no call.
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
            // Registers the two buttons so that their taps reach the adapter's onClick together
            // with this row's position.
            setOnViewClickListener(tv_rank_list);
            setOnViewClickListener(tv_challenge);
        }

        void bind(TestChallengeComplete testChallenge) {
            tvTitle.setText(testChallenge.getTitle());
            // gmtSent holds epoch milliseconds as text. A non-numeric value makes parseLong throw
            // NumberFormatException, and an empty value shows a dash instead. The pattern is
            // formatted in the device's default locale and time zone.
            if (!StringUtils.isEmpty(testChallenge.getGmtSent())) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time_ = format.format(Long.valueOf(Long.parseLong(testChallenge.getGmtSent())));
                tvTime.setText(time_);
            } else {
                tvTime.setText("-");
            }
            // The completion count from getUvCount is inserted into a fixed text label.
            tvNum.setText("已有" + testChallenge.getUvCount() + "人完成挑战");
            // A fresh list and a fresh grid adapter are built on every bind, so a recycled card
            // never shows the previous item's avatars.
            List<ImageChallengeData> imageChallengeDataList = new ArrayList<>();
            if (testChallenge.getTop3().size() >0) {
                for (int i = 0; i < testChallenge.getTop3().size(); i++) {
                    RankTopThree rankTopThree = testChallenge.getTop3().get(i);
                    // The label is the 1-based position in top3. For example, entry 0 gets "1",
                    // which ImageChallegeAdapter turns into the first-place badge.
                    ImageChallengeData imageChallengeData = new ImageChallengeData(rankTopThree.getHeadImg(), (i + 1) + "");
                    imageChallengeDataList.add(imageChallengeData);
                }
            }
            imageChallegeAdapter = new ImageChallegeAdapter(context, imageChallengeDataList);
            gridView.setAdapter(imageChallegeAdapter);
        }
    }

    /**
     * Receives the tapped item with state 1 for the rank list button and state 2 for the challenge
     * button.
     */
    public interface ActionListener {
        void onShowStateCheckListener(TestChallengeComplete testChallenge, int state);
    }
}
