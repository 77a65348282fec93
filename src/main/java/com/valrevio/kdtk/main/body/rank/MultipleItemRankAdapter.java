/*
 * Lays out a ranking of BrushRecordModel entries under a completer-count header, using
 * BaseMultiItemQuickAdapter's multi-type rows. The constructor maps type codes 21, 22, 23 and 0 to
 * their layouts. convert fills the header from the item's text and each type-22 row from its
 * BrushRecordModel, with nickname, rate, time, score and a second- or third-place badge.
 * FullSpanUtil is handed type 21 both when the adapter attaches to a RecyclerView and when each
 * holder attaches to the window.
 */
package com.valrevio.kdtk.main.body.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.model.BrushRecordModel;
import com.valrevio.kdtk.main.widget.stickyheader.FullSpanUtil;

import java.util.List;

public class MultipleItemRankAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {


    /**
     * Delegates unchanged to the library's holder creation.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * The table must be complete before the list is first bound, because each row's layout is
     * looked up by its item type.
     */
    public MultipleItemRankAdapter(List<MultipleItem> data) {
        super(data);

        addItemType(21, R.layout.layout_header_question_rank);
        addItemType(22, R.layout.item_rank_list);
        addItemType(23, R.layout.layout_empty_question_rank);
        addItemType(0, R.layout.layout_default_rank);

    }

    @Override
    protected void convert(final BaseViewHolder helper, MultipleItem item) {
        // Types 23 and 0 have no case, so their rows show their layouts as inflated.
        switch (item.getItemType()) {
            case 21:
                    TextView tvNum = (TextView) helper.getView(R.id.tv_learn_num);
                    // The count is taken from the header item's text as is. An item with text "12"
                    // shows "共 12 人完成了任务", and a null text shows "null".
                    String num_ = item.getText();
                    tvNum.setText("共 " + num_ + " 人完成了任务");
                break;
            case 22:
                // A type-22 item that is not a BrushRecordModel makes this cast throw. A null
                // nickname makes the length() check below throw.
                BrushRecordModel brushRecordModel = (BrushRecordModel) item;
                ImageView imgRank = (ImageView) helper.getView(R.id.img_order);
                ImageView imgHead = (ImageView) helper.getView(R.id.img_head);
                TextView tvName = (TextView) helper.getView(R.id.tv_name);
                TextView tvScore = (TextView) helper.getView(R.id.tv_score);
                TextView tvRate = (TextView) helper.getView(R.id.tv_rate);
                TextView tvTime = (TextView) helper.getView(R.id.tv_time);

                Glide.with(mContext).load(brushRecordModel.getHeadImg()).error(R.drawable.img_myhead_list).into(imgHead);

                // Names longer than six characters show their first six characters followed by
                // "...".
                if (brushRecordModel.getNickName().length() > 6) {
                    tvName.setText(brushRecordModel.getNickName().substring(0, 6) + "...");
                } else {
                    tvName.setText(brushRecordModel.getNickName());
                }


                // The rate is an integer in tenths of a percent: 1000 gives 100 and 0, shown as
                // "100.0%".
                int rateInt = brushRecordModel.getRightRate() / 10;
                int rateDec = brushRecordModel.getRightRate() % 10;

                tvRate.setText(rateInt + "." + rateDec + "%");
                // Cost time is counted in seconds. 59 gives "59 秒", while 61 gives m = 1 and s =
                // 1, so "1 分 1 秒".
                if (brushRecordModel.getCostTime() < 60) {
                    tvTime.setText(brushRecordModel.getCostTime() + " 秒");
                } else {
                    int m = brushRecordModel.getCostTime() / 60;
                    int s = brushRecordModel.getCostTime() % 60;
                    tvTime.setText(m + " 分 " + s + " 秒");
                }

                tvScore.setText(brushRecordModel.getScore() + " 分");
                // The header is row 0, so positions 2 and 3 get the second- and third-place
                // badges. Every other row hides the view.
                if (helper.getAdapterPosition() == 2) {
                    imgRank.setVisibility(View.VISIBLE);
                    imgRank.setBackgroundResource(R.drawable.ic_second);
                } else if (helper.getAdapterPosition() == 3) {
                    imgRank.setVisibility(View.VISIBLE);
                    imgRank.setBackgroundResource(R.drawable.ic_third);
                } else {
                    imgRank.setVisibility(View.GONE);
                }

                break;


            default:
                break;
        }
    }



    /**
     * Lets the library finish its attach work, then passes header type 21 to FullSpanUtil.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 21);
    }

    /**
     * Repeats the type-21 hand-off for each holder as its view is attached.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 21);
    }


}
