/*
 * Builds a mixed question-bank list for a RecyclerView. The constructor maps each row type number
 * to a layout, the base adapter picks each MultipleItem's type, and convert fills the row's views
 * by switching on the holder's type. Rows of type 17 and 20 are horizontal practice carousels:
 * each holder's inner RecyclerView and PractiseAdapter are set up once when the holder is created
 * and refilled on every bind, and taps on their cells go to the MultiItemClickListener if one is
 * set. Several other rows open activities when tapped or load images with Glide. replaceData swaps
 * the rows and also keeps a separate "my question bank" list, which callers read back through
 * getQuestionBanks.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.RoundTopDoubleCornersTransformation;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.body.personal.classes.wrong.WrongQuestionActivity;
import com.valrevio.kdtk.main.body.personal.collect.CollectQuestionActivity;
import com.valrevio.kdtk.main.body.personal.collect.QuestionKnowledgeCollectActivity;
import com.valrevio.kdtk.main.body.question.turnutil.TurnActivityUtils;
import com.valrevio.kdtk.main.inter.MultiItemClickListener;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.QuestionBankPractise;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.main.model.TeacherTargetDetial;
import com.valrevio.kdtk.main.module.view.activity.QuestionBankManagerActivity;
import com.valrevio.kdtk.main.module.view.activity.SetPersonalInfoActivity;
import com.valrevio.kdtk.main.pref.BankTopTitlePref;
import com.valrevio.kdtk.main.widget.anotherheader.utils.FullSpanUtil;
import com.valrevio.kdtk.main.widget.bannerview.BannerItemClickListener;
import com.valrevio.kdtk.main.widget.bannerview.viewpagerbanner.BannerView;
import com.valrevio.kdtk.main.widget.itemdecoration.BottomItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BankItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    private PractiseAdapter nestAdapter;
    private PractiseAdapter nestAdapterOne;
    /**
     * Receives taps on carousel cells. It stays null until setMultiItemClickListener is called,
     * and cell taps are dropped while it is null.
     */
    private MultiItemClickListener multiItemClickListener;
    /**
     * Backing list given to every type-17 PractiseAdapter. The click handler reads the tapped item
     * from this list by position, so every type-17 carousel looks items up in this same list.
     */
    private List<QuestionBankPractise> practises = new ArrayList<>();
    /**
     * Backing list given to every type-20 PractiseAdapter, and read by position in their click
     * handler in the same way.
     */
    private List<QuestionBankPractise> practisesOne = new ArrayList<>();
    /**
     * Overwritten each time a type-17 holder is created and each time convert binds one, so it
     * points at whichever of these happened last.
     */
    private RecyclerView practiseRecyclerView;
    private RecyclerView professionalRecycleView;
    private int SEL_HEAD_SUM = 1;
    private int EMPTY = 291;
    /**
     * Set by replaceData or setMyQuestionBank and returned as is by getQuestionBanks. It is null
     * until one of them runs.
     */
    private List<? extends MultipleItem> myQuestionBank;//首页“我的题库”
    private View practiseView;
    private static final int EMPTYVIEW_SUM = 1;//空视图的个数


    /**
     * Each addItemType call ties a type number reported by the items to a layout. Types 17 and 20
     * share one layout, but their views are built in onCreateDefViewHolder rather than by the
     * default inflation.
     */
    public BankItemQuickAdapter(Context context, List data) {
        super(data);
        addItemType(4, R.layout.item_question_bank_sticky_head);
        addItemType(1192500, R.layout.item_myquestion_bank_sticky_head);//题库页面的“我的题库”title
        addItemType(14, R.layout.item_information);
        addItemType(15, R.layout.item_question_bank);
        addItemType(19, R.layout.item_question_bank_empty);//题库页面的“我的题库”title下面的空视图
        addItemType(16, R.layout.item_collections);
        addItemType(17, R.layout.layout_practise_recycle);
        addItemType(20, R.layout.layout_practise_recycle);
        addItemType(18, R.layout.item_bank_hot_recommend);

    }

    /**
     * Every holder of type 17 or 20 gets its own nested horizontal list, built here; the newest is
     * also kept in a field. convert fills the nested list of the holder it binds.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "viewType:" + viewType);

        // 每个横向练习列表的holder都创建自己的嵌套列表
        if (viewType == 17) {
            // The row is inflated here by hand so the nested list can be fully wired before the
            // holder wraps it.
            View practiseRecycle = getItemView(R.layout.layout_practise_recycle, parent);
            practiseRecyclerView = practiseRecycle.findViewById(R.id.pic_recycler);
            practiseRecyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            nestAdapter = new PractiseAdapter(practises);
            // The same 12 dp value is converted to pixels for both spacing arguments of the
            // decoration.
            int leftRight = UiUtils.dp2px(mContext, 12);
            int topBottom = UiUtils.dp2px(mContext, 12);
            practiseRecyclerView.addItemDecoration(new BottomItemDecoration(leftRight, topBottom));
            // With nested scrolling off, drags on the carousel are not passed to the parent list
            // as nested scrolls.
            practiseRecyclerView.setNestedScrollingEnabled(false);
            nestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (multiItemClickListener != null) {
                        // position is the cell index in the nested list. The item is read from
                        // practises, not through the adapter argument.
                        multiItemClickListener.footBannerClick(position, practises.get(position));
                    }
                }
            });
            // Tells the RecyclerView that changes to its contents do not change its own size, so
            // it can skip re-measuring when the data is replaced.
            practiseRecyclerView.setHasFixedSize(true);
            practiseRecyclerView.setAdapter(nestAdapter);
            // The holder wraps the inflated root, so convert can later find pic_recycler and the
            // adapter set on it.
            BaseViewHolder baseViewHolder = new BaseViewHolder(practiseRecycle);
            return baseViewHolder;
        } else if (viewType == 20) {
            // Same setup as type 17, but wired to professionalRecycleView, nestAdapterOne and
            // practisesOne.
            View practiseRecycle = getItemView(R.layout.layout_practise_recycle, parent);
            professionalRecycleView = practiseRecycle.findViewById(R.id.pic_recycler);
            professionalRecycleView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            nestAdapterOne = new PractiseAdapter(practisesOne);
            int leftRight = UiUtils.dp2px(mContext, 12);
            int topBottom = UiUtils.dp2px(mContext, 12);
            professionalRecycleView.addItemDecoration(new BottomItemDecoration(leftRight, topBottom));
            professionalRecycleView.setNestedScrollingEnabled(false);
            nestAdapterOne.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (multiItemClickListener != null) {
                        multiItemClickListener.footBannerClick(position, practisesOne.get(position));
                    }
                }
            });
            professionalRecycleView.setHasFixedSize(true);
            professionalRecycleView.setAdapter(nestAdapterOne);
            BaseViewHolder baseViewHolder = new BaseViewHolder(practiseRecycle);
            return baseViewHolder;
        } else {
            // Every other type is inflated from the layout registered for it in the constructor.
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    /**
     * Replaces the displayed rows with zipData and stores questionBanks separately. The stored
     * list is not shown by this adapter; it is only kept for getQuestionBanks.
     */
    public void replaceData(@NonNull Collection<? extends MultipleItem> zipData,
                            @NonNull List<? extends MultipleItem> questionBanks) {
        super.replaceData(zipData);
        // 更新问题表中的数据
        this.myQuestionBank = questionBanks;
    }

    /**
     * 获取我的问题题库中得数据
     */
    public List<? extends MultipleItem> getQuestionBanks() {
        // Returns the reference stored by replaceData or setMyQuestionBank, or null if neither has
        // run.
        return this.myQuestionBank;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultipleItem item) {
        // Dispatch uses the holder's view type, so the casts below only hold if each item really
        // is the class expected for the type it reports.
        switch (helper.getItemViewType()) {
            case 4:
                helper.setText(R.id.tv_groupname, item.getText());
                break;
            case 1192500://题库页面的“我的题库”title
                helper.setText(R.id.tv_groupname, item.getText());
                View tvManager = helper.getView(R.id.tv_manage);
                // A new listener is set on every bind, replacing the one left on a recycled view
                // by its previous bind.
                tvManager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionBankManagerActivity.start(mContext);
                    }
                });
                break;
            case 14:// 个人信息
                final View view = helper.getView(R.id.ll_information);
                TextView title = helper.getView(R.id.tv_bank_title);
                // The first element of the item's contents is cast to TeacherTargetDetial. A null
                // value just skips setting the title here.
                TeacherTargetDetial content = (TeacherTargetDetial) item.getContents().first;
                if (content != null) {
                    String subjectName = content.getSubjectName();
                    title.setText(subjectName);
                }
                BannerView bannerView = helper.getView(R.id.recommended_banner);
                final List<Advertisement> contents = item.getContent();
                // When the list is null or empty, the banner is neither built nor given a new
                // click listener.
                if (contents != null && !contents.isEmpty()) {
                    bannerView.delayTime(5).build(contents);
                    bannerView.setBannerItemClickListener(new BannerItemClickListener() {
                        @Override
                        public void bannerItemClick(int position) {
                            // Tapping banner cell i opens the link of contents.get(i), turned into
                            // a String by concatenating it with "", and passes "1" as the second
                            // argument.
                            TurnActivityUtils.turnActivity(mContext, contents.get(position).getLinkUrl() + "", "1");
                        }
                    });
                }
                // Makes the information block focusable in touch mode and gives it focus each time
                // the row is bound.
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                // This is the same tv_bank_title view that was set from the subject name above.
                // The preference text replaces that value and is what shows.
                TextView tvTarget = helper.getView(R.id.tv_bank_title);
                String bankTopTitle = BankTopTitlePref.get(mContext);//获取专业和目标院校
                tvTarget.setText(bankTopTitle);
                // findViewById on a view whose own id matches returns that same view, so the
                // listener lands on ll_information itself.
                helper.getView(R.id.ll_information).findViewById(R.id.ll_information).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetPersonalInfoActivity.start(mContext, "2");
                    }
                });
                break;
            case 15:
                // Type-15 rows must be AppliesBean instances, or this cast throws
                // ClassCastException.
                final QuestionBankSubject.AppliesBean item1 = (QuestionBankSubject.AppliesBean) item;
                helper.setText(R.id.tv_subject, item1.getName());
                ImageView iv_subject_avatar = helper.getView(R.id.it_iv_avatar);
                Glide.with(mContext)
                        .load(item1.getIcon())
                        .bitmapTransform(new RoundTopDoubleCornersTransformation(mContext, 2))
                        .into(iv_subject_avatar);
                break;
            case 16:// 我的题库的收藏界面
                helper.getView(R.id.ll_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WrongQuestionActivity.start(mContext);
                    }
                });
                helper.getView(R.id.ll_rank_list).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CollectQuestionActivity.start(mContext);
                    }
                });
                helper.getView(R.id.rl_download).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        QuestionKnowledgeCollectActivity.start(mContext, bundle);
                    }
                });
                break;

            case 17:
                // The recycler is taken from this holder, because the field may still refer to
                // another holder's list. The adapter cast holds because onCreateDefViewHolder gave
                // every type-17 holder a PractiseAdapter. That adapter's data is then replaced
                // with item.getContent().
                practiseRecyclerView = helper.getView(R.id.pic_recycler);
                if (practiseRecyclerView == null) {
                    Log.i(TAG, "practiseRecyclerView==null");
                    return;
                }
                practiseRecyclerView.setFocusableInTouchMode(false);
                practiseRecyclerView.requestFocus();
                ((PractiseAdapter) practiseRecyclerView.getAdapter()).replaceData(item.getContent());
                break;
            case 18: // 热门推荐
                // Type-18 rows must be Advertisement instances, or this cast throws
                // ClassCastException.
                Advertisement advertisement = (Advertisement) item;
                ImageView iv_recommend = helper.getView(R.id.img_cover);
                Glide.with(mContext).load(advertisement.getImage()).into(iv_recommend);
                break;

            case 19://题库页面的“我的题库”title下面的空视图
                helper.setText(R.id.tv_subject, item.getText());
                break;
            case 20:
                // Same steps as type 17, for the holder's own type-20 list.
                professionalRecycleView = helper.getView(R.id.pic_recycler);
                if (professionalRecycleView == null) {
                    Log.i(TAG, "professionalRecycleView==null");
                    return;
                }
                professionalRecycleView.setFocusableInTouchMode(false);
                professionalRecycleView.requestFocus();
                ((PractiseAdapter) professionalRecycleView.getAdapter()).replaceData(item.getContent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // FullSpanUtil gets this adapter and 4 here, once per attach to a RecyclerView, and again
        // for each holder in onViewAttachedToWindow with the same value.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 4);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 4);
    }

    /**
     * Can be called after holders exist, because the cell click handlers read this field only at
     * tap time.
     */
    public void setMultiItemClickListener(MultiItemClickListener multiItemClickListener) {
        this.multiItemClickListener = multiItemClickListener;
    }

    /**
     * Changes only the stored list. The displayed rows are neither replaced nor refreshed.
     */
    public void setMyQuestionBank(List<? extends MultipleItem> myQuestionBank) {
        this.myQuestionBank = myQuestionBank;
    }
}
