/*
 * Feeds a multi-type course list. The constructor maps view types to layouts,
 * onCreateDefViewHolder builds the banner and teacher-row holders itself, and convert fills each
 * holder by its view type. Course cards (types 1, 2, 11) and my-course cards (type 9) are shaped
 * by switching the visibility of a shared set of view ids. The teachers list is shared by convert,
 * each nested TeacherAdapter1 and onItemClick, so a tap on a teacher maps straight back to the
 * row's data. Banner and teacher taps go to the MultiItemClickListener given at construction when
 * it is not null.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

import android.content.Context;
import android.graphics.Paint;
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
import com.valrevio.kdtk._backbone.customview.ratioimageview.TopRoundRectImageView;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.inter.MultiItemClickListener;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.Editions;
import com.valrevio.kdtk.main.model.MyCourse;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.widget.anotherheader.utils.FullSpanUtil;
import com.valrevio.kdtk.main.widget.bannerview.BannerItemClickListener;
import com.valrevio.kdtk.main.widget.bannerview.viewpagerbanner.BannerView;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private TeacherAdapter1 nestAdapter;
    /**
     * Set when the first type 6 holder is created. convert builds the banner through this field,
     * not through the bound holder's view.
     */
    private BannerView bvRecommend;
    /**
     * Each TeacherAdapter1 is built over this list and onItemClick indexes it. convert refills it
     * in place, so it must stay the same instance.
     */
    private List<Teacher> teachers = new ArrayList<>();
    private View teacherView;
    /**
     * May be null, and both click paths check it before calling it.
     */
    private MultiItemClickListener multiItemClickListener;

    public MultipleItemQuickAdapter(Context context, List data, MultiItemClickListener multiItemClickListener) {
        super(data);
        this.multiItemClickListener = multiItemClickListener;
        // Types 1, 2 and 11 share one card layout. Type 3 has no entry here because
        // onCreateDefViewHolder inflates its layout itself.
        addItemType(1, R.layout.item_course_layout_new);
        addItemType(0, R.layout.empty_view);
        addItemType(2, R.layout.item_course_layout_new);
        addItemType(11, R.layout.item_course_layout_new);
        addItemType(9, R.layout.item_my_course_index);
        addItemType(6, R.layout.item_footer_banner_layout);
        addItemType(8, R.layout.item_sticky_classify);
        addItemType(12, R.layout.layout_my_course_none);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * The banner (type 6) view is built once and kept in a field. Only its first holder gets that
     * view; any later one falls through to the base class. Each teacher row (type 3) holder builds
     * a new view, and the latest is kept in a field.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "viewType:" + viewType);
        // 底部广告轮播只创建一次
        if (viewType == 6 && bvRecommend == null) {
            bvRecommend = (BannerView) getItemView(R.layout.item_footer_banner_layout, parent);
            return new BaseViewHolder(bvRecommend);
        } else if (viewType == 3) {
            // Only the latest teacher row's view and nested adapter stay in fields. Each earlier
            // adapter was also built over the same teachers list and has this adapter as its click
            // listener.
            teacherView = getItemView(R.layout.layout_teacher_recycle, parent);
            RecyclerView recyclerView = (RecyclerView) teacherView.findViewById(R.id.pic_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The nested list's size does not depend on its content, so RecyclerView can skip
            // relayout when items change.
            recyclerView.setHasFixedSize(true);
            nestAdapter = new TeacherAdapter1(teachers);
            int horizontalPadding = UiUtils.dp2px(mContext, 12);
            int verticalPadding = UiUtils.dp2px(mContext, 12);
            recyclerView.addItemDecoration(new SpacesItemDecoration(horizontalPadding, verticalPadding));
            recyclerView.setAdapter(nestAdapter);
            // Taps on a teacher card come back to onItemClick with the position inside the nested
            // list.
            nestAdapter.setOnItemClickListener(this);
            return new BaseViewHolder(teacherView);
        }
        // Every other type, and a second request for type 6, uses the layout registered in
        // the constructor.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Dispatches on the holder's view type. A type with no case here, such as 0, is left
        // exactly as its layout inflates.
        switch (helper.getItemViewType()) {
            // Type 2 shares type 1's course card and is filled the same way.
            case 1:
            case 2: {
                Course recommendCourse = (Course) item;
                TopRoundRectImageView ivMain = (TopRoundRectImageView) helper.getView(R.id.it_iv_main);
                TextView tvTag = (TextView) helper.getView(R.id.it_iv_tag);
                TextView tvTitle = (TextView) helper.getView(R.id.it_tv_title);
                TextView tvLearnProgess = (TextView) helper.getView(R.id.it_tv_learn_progess);
                TextView tvLiveTime = (TextView) helper.getView(R.id.it_tv_live_time);
                TextView tvFreePrice = (TextView) helper.getView(R.id.it_tv_price_free);
                TextView tvLearnNum = (TextView)helper.getView(R.id.tv_learn_people_num);
                TextView tvPrice = (TextView) helper.getView(R.id.it_tv_price);
                TextView tvSalePrice = (TextView) helper.getView(R.id.it_tv_sale_price);
                ViewGroup view =(ViewGroup) helper.getView(R.id.rl_out_date);

                // Progress, live time and tag belong to the my-course card, so the course card
                // hides them.
                tvLearnProgess.setVisibility(View.GONE);
                tvLiveTime.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
                Glide.with(mContext).load(recommendCourse.getCoverImg()).bitmapTransform(new RoundTopDoubleCornersTransformation(mContext, 2)).into(ivMain);
                int learnNum = recommendCourse.getMemberCount();
                // Counts above 1000 are shown in units of 万 (10,000), e.g. 1500 becomes
                // "0.15万人正在学". Counts of 1000 or less are shown as-is, e.g. "800人正在学".
                if (learnNum > 1000) {
                    double d = learnNum;
                    double d_result = d / 10000;
                    tvLearnNum.setText(d_result + "万人正在学");
                } else {
                    tvLearnNum.setText(learnNum+"人正在学");
                }

                tvTitle.setText(recommendCourse.getName());
                tvPrice.setText("¥" + recommendCourse.getpresidentPriceYuan());
                tvSalePrice.setText("¥" + recommendCourse.getOriginalPriceYuan());
                // Strike-through is added to the paint's existing flags.
                tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // A free course shows only the free label. A paid course shows its price, and
                // shows the struck-through original price only when isShowOriginal() is false.
                if (recommendCourse.getIsFree()) {
                    tvFreePrice.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.GONE);
                    tvSalePrice.setVisibility(View.GONE);
                } else {
                    tvFreePrice.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.VISIBLE);
                    if (recommendCourse.isShowOriginal()) {
                        tvSalePrice.setVisibility(View.GONE);
                    }else {
                        tvSalePrice.setVisibility(View.VISIBLE);
                    }
                }

                break;
            }

            case 3: {
                // The list is refilled in place rather than reassigned. teachers is the list given
                // to each row adapter's constructor and the list onItemClick indexes. The adapter
                // of the row being bound is notified.
                teachers.clear();
                // getContent() must return a list of Teacher. The raw cast is unchecked, so a
                // wrong element type only fails later, when a teacher is read.
                teachers.addAll((ArrayList) item.getContent());
                ((RecyclerView) helper.getView(R.id.pic_recycler)).getAdapter().notifyDataSetChanged();
                break;
            }
            case 6: {
                // The click listener below captures this list, as it stands at the first bind that
                // builds the banner.
                final List<Advertisement> advertisements = item.getContent();
                // Builds the banner only when this bind has ads and the banner has none yet. Later
                // binds leave the first set and its listener in place. For example, a first bind
                // with 3 ads builds the banner, and a refresh with 5 ads changes nothing.
                if (!advertisements.isEmpty() && (bvRecommend.getBannerList() == null || bvRecommend.getBannerList().isEmpty())) {
                    bvRecommend.delayTime(5).build(advertisements);
                    bvRecommend.setBannerItemClickListener(new BannerItemClickListener() {
                        @Override
                        public void bannerItemClick(int position) {
                            if (multiItemClickListener != null) {
                                // position indexes the captured advertisements list, which is the
                                // one the banner was built from.
                                multiItemClickListener.footBannerClick(position, advertisements.get(position).getLinkUrl());
                            }
                        }
                    });
                }
                break;
            }
            case 8: {
                String strText = item.getText();
                TextView tvAll = (TextView) helper.getView(R.id.tv_01);
                TextView tvTitle = (TextView) helper.getView(R.id.tv_classify);
                // The limited-offer header hides tv_01, and every other header shows it. getText()
                // must not be null here.
                if (strText.equals("限量抢购")) {
                    tvAll.setVisibility(View.GONE);
                } else {
                    tvAll.setVisibility(View.VISIBLE);

                }
                tvTitle.setText(strText);
                break;
            }
            case 9: {
                MyCourse myCourse = (MyCourse) item;
                TopRoundRectImageView ivMain = (TopRoundRectImageView) helper.getView(R.id.it_iv_main);
                TextView tvTag = (TextView) helper.getView(R.id.it_iv_tag);
                TextView tvTitle = (TextView) helper.getView(R.id.it_tv_title);
                TextView tvLearnProgess = (TextView) helper.getView(R.id.it_tv_learn_progess);
                TextView tvLiveTime = (TextView) helper.getView(R.id.it_tv_live_time);
                TextView tvFreePrice = (TextView) helper.getView(R.id.it_tv_price_free);
                TextView tvLearnNum = (TextView)helper.getView(R.id.tv_learn_people_num);
                TextView tvPrice = (TextView) helper.getView(R.id.it_tv_price);
                TextView tvSalePrice = (TextView) helper.getView(R.id.it_tv_sale_price);
                ViewGroup view = (ViewGroup) helper.getView(R.id.rl_out_date);

                Glide.with(mContext).load(myCourse.getCourse().getCoverImg()).transform(new RoundTopDoubleCornersTransformation(mContext, 2)).into(ivMain);
                tvTitle.setText(myCourse.getCourse().getName());//标题

                // Progress text is set for every my-course card but shown only for course type "1"
                // below.
                tvLearnProgess.setText("学习进度: " + myCourse.getWatchProgress()+"%");//进度显示

                // The my-course card never shows prices or learner counts.
                tvFreePrice.setVisibility(View.GONE);
                tvLearnNum.setVisibility(View.GONE);//人数显示
                tvPrice.setVisibility(View.GONE);//价格
                tvSalePrice.setVisibility(View.GONE);//原价格

                // Any status other than "2" hides the overlay. getStatus() must not be null.
                if(myCourse.getCourse().getStatus().equals("2")){//超过有效期
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);

                }


                // Type "1" shows progress, and type "2" is decided by getIs_live(). For any other
                // course type, or a live state other than "0", "1" or "2", tag, progress and
                // live-time visibility stay as the recycled holder last had them.
                if (myCourse.getCourse().getCourseType().equals("1")) {
                    tvTag.setVisibility(View.GONE);
                    tvLearnProgess.setVisibility(View.VISIBLE);
                    tvLiveTime.setVisibility(View.GONE);
                } else if (myCourse.getCourse().getCourseType().equals("2")) { //2直播
                    tvLearnProgess.setVisibility(View.GONE);
                    if(myCourse.getIs_live().equals("2")) {//直播状态 关闭
                        tvTag.setVisibility(View.GONE);
                        tvLiveTime.setVisibility(View.VISIBLE);
                        tvLiveTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

                        SimpleDateFormat date = new SimpleDateFormat("MM-dd");
                        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                        // Passing a Long to SimpleDateFormat.format treats it as epoch
                        // milliseconds, in the device's default time zone. getNextTime() must be a
                        // decimal number string, or parseLong throws NumberFormatException.
                        String date1 = date.format(Long.parseLong(myCourse.getNextTime()));
                        String time1 = time.format(Long.parseLong(myCourse.getNextTime()));
                        tvLiveTime.setText("下次直播时间: " + date1.replace(".","-") + " " + time1);

                    }else if(myCourse.getIs_live().equals("1")){ // 正在直播
                        tvTag.setVisibility(View.GONE);
                        tvLiveTime.setVisibility(View.VISIBLE);
                        tvLiveTime.setTextColor(mContext.getResources().getColor(R.color.liveCourseRed));
                        tvLiveTime.setText("正在直播");

                    }else if(myCourse.getIs_live().equals("0")){
                        tvTag.setVisibility(View.GONE);
                        tvLiveTime.setVisibility(View.VISIBLE);
                        tvLiveTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        tvLiveTime.setText("已结束,可回放");
                        tvLiveTime.setVisibility(View.VISIBLE);
                    }
                }


                break;
            }
            case 11: {
                Course recommendCourse = (Course) item;
                TopRoundRectImageView ivMain = (TopRoundRectImageView) helper.getView(R.id.it_iv_main);
                TextView tvTag = (TextView) helper.getView(R.id.it_iv_tag);
                TextView tvTitle = (TextView) helper.getView(R.id.it_tv_title);
                TextView tvLearnProgess = (TextView) helper.getView(R.id.it_tv_learn_progess);
                TextView tvLiveTime = (TextView) helper.getView(R.id.it_tv_live_time);
                TextView tvFreePrice = (TextView) helper.getView(R.id.it_tv_price_free);
                TextView tvLearnNum = (TextView)helper.getView(R.id.tv_learn_people_num);
                TextView tvPrice = (TextView) helper.getView(R.id.it_tv_price);
                TextView tvSalePrice = (TextView) helper.getView(R.id.it_tv_sale_price);
                ViewGroup view =(ViewGroup) helper.getView(R.id.rl_out_date);

                tvLearnProgess.setVisibility(View.GONE);
                tvLiveTime.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
                Glide.with(mContext).load(recommendCourse.getCoverImg()).bitmapTransform(new RoundTopDoubleCornersTransformation(mContext, 2)).into(ivMain);
                int learnNum = recommendCourse.getMemberCount();
                // Same 万 scaling as the course card in case 1.
                if (learnNum > 1000) {
                    double d = learnNum;
                    double d_result = d / 10000;
                    tvLearnNum.setText(d_result + "万人正在学");
                } else {
                    tvLearnNum.setText(learnNum+"人正在学");
                }

                tvTitle.setText(recommendCourse.getName());
                // 价格取第一个版本
                if (recommendCourse.getEditions().size() > 0) {
                    Editions editions = recommendCourse.getEditions().get(0);
                    tvPrice.setText("¥" + editions.getpresidentPriceYuan());
                    tvSalePrice.setText("¥" + editions.getOriginalPriceYuan());
                    tvSalePrice.getPaint().setFlags(tvSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (editions.getIsFree()) {
                        tvFreePrice.setVisibility(View.VISIBLE);
                        tvPrice.setVisibility(View.GONE);
                        tvSalePrice.setVisibility(View.GONE);
                    } else {
                        tvFreePrice.setVisibility(View.GONE);
                        tvPrice.setVisibility(View.VISIBLE);
                        if (editions.isShowOriginal()) {
                            tvSalePrice.setVisibility(View.GONE);
                        }else {
                            tvSalePrice.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    tvFreePrice.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.GONE);
                    tvSalePrice.setVisibility(View.GONE);
                }

                break;
            }
            case 12: {
                TextView tvNoneTitle = (TextView) helper.getView(R.id.tv_none_title);
                ImageView img_01 = (ImageView)helper.getView(R.id.img_01);

                tvNoneTitle.setText(item.getText());
                // Each of the two known texts picks its own illustration. Any other text keeps
                // whatever drawable the view already has.
                if(item.getText().equals("尚未购买任何课程,快去下面选一个吧！")) {
                    img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_course_big_index));
                }else if(item.getText().equals("快去下面选一个吧")){
                    img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_course_small_index));
                }

                break;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The same adapter and value 4 go to FullSpanUtil again in onViewAttachedToWindow, there
        // together with each holder as it reaches the window.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 4);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 4);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (multiItemClickListener != null) {
            // position comes from the nested adapter, so it indexes the shared teachers list,
            // which holds the most recently bound teacher row's data.
            multiItemClickListener.nestedItemClick(teachers.get(position));
        }
    }
}
