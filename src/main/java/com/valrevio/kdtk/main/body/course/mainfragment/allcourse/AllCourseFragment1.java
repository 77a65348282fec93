/*
 * Shows the course home screen as a pull-to-refresh, two-column grid of mixed course items. An ad
 * banner is added above the grid as a header, and a horizontal list of recommended teachers is
 * added below it as a footer. onCreateView finds the views, sets up the refresh layout, builds the
 * grid adapter and attaches the click listeners. The automatic refresh it starts asks the
 * presenter for the grid data and the slider ads, and the presenter answers through the View
 * callbacks, which replace the grid items, add or rebuild the header and footer, update the unread
 * badge and end the refresh. Clicks on items, banners, teachers, the search icon and the message
 * area open other activities.
 */
package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.course.allcourse.AllCourseActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.body.course.teacherdetail.TeacherDetailActivity;
import com.valrevio.kdtk.main.body.personal.classes.PersonalClassesActivity;
import com.valrevio.kdtk.main.body.personal.message.MessageListActivity;
import com.valrevio.kdtk.main.body.question.turnutil.TurnActivityUtils;
import com.valrevio.kdtk.main.inter.MultiItemClickListener;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.HotCourseIndex;
import com.valrevio.kdtk.main.model.MyCourse;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.module.view.activity.SearchCourseActivity;
import com.valrevio.kdtk.main.widget.anotherheader.PinnedHeaderItemDecoration;
import com.valrevio.kdtk.main.widget.anotherheader.callback.OnHeaderClickListener;
import com.valrevio.kdtk.main.widget.bannerview.BannerItemClickListener;
import com.valrevio.kdtk.main.widget.bannerview.recyclebanner.RecyclerViewBanner;
import com.valrevio.kdtk.main.widget.headeradapter.HeaderAndFooterWrapper;
import com.valrevio.kdtk.main.widget.itemdecoration.MarginItemDecoration;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;
import com.valrevio.kdtk.main.widget.loadmoreview.CourseLoadMoreView;
import com.valrevio.kdtk.main.widget.refreshheader.AnimClassicHeader;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;
import me.dkzwm.widget.srl.utils.PixelUtl;
import me.dkzwm.widget.srl.utils.QuickConfigAppBarUtil;

public final class AllCourseFragment1 extends BaseImmerseFragment<AllCourseFragmentContract.Presenter> implements AllCourseFragmentContract.View,
        MultiItemClickListener<Teacher, Uri>, BaseQuickAdapter.OnItemClickListener, OnHeaderClickListener, BannerItemClickListener,View.OnClickListener {

    /**
     * Adapter of the footer's horizontal teacher list. It is set when the footer is first built
     * and reused on later teacher updates to redraw the list.
     */
    private TeacherAdapter1 nestAdapter;
    /**
     * Null until the first teacher update. After that it marks the footer as added, so later
     * updates only redraw its list.
     */
    private View footerView;
    /**
     * Null until the first slider-ad update. After that it marks the banner header as added, so
     * later updates only rebuild the banner.
     */
    private View headerView;
    private static final String TAG = AllCourseFragment1.class.getSimpleName();

    private View rootView;
    private RelativeLayout toolbar;
    private View status;
    private TextView tvNum;
    /**
     * The list given to the grid adapter's constructor. Click handling, span sizes and group ids
     * all read items from it by position.
     */
    private List<MultipleItem> multipleDatas = new ArrayList<>();
    /**
     * Refilled in place on each ad update, because the banner's image loader reads from this same
     * list by page position.
     */
    private List<Advertisement> advertisements = new ArrayList<>();
    /**
     * Refilled in place on each teacher update. Teacher clicks look up their teacher in it by
     * adapter position.
     */
    private List<Teacher> recommondTeachers = new ArrayList<>();
    private RecyclerView recyclerView;
    private ClassicSmoothRefreshLayout mRefreshLayout;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Main-thread handler that defers refresh work and header or footer insertion to a later
     * message.
     */
    private Handler mHandler = new Handler();
    private MultipleItemQuickAdapter multipleItemAdapter;
    private RelativeLayout rlMsg,rl_info;
    private ImageView ivSearch;
    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static AllCourseFragment1 newInstance() {
        AllCourseFragment1 fragment = new AllCourseFragment1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public AllCourseFragmentPresenter createPresenter() {
        return new AllCourseFragmentPresenter();
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses the layout's status view as the status-bar placeholder, with a transparent colour
        // and dark icons.
        mImmersionBar.statusBarColor(R.color.transparent).statusBarDarkFont(true).statusBarView(status).init();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_all_course, container, false);
        // initView must run first because every later step uses the views it finds.
        // initRecycleView must run before initListener, which puts the item click listener on the
        // adapter that initRecycleView creates.
        initView();
        initRefresh();
        initRecycleView();
        initListener();
        return rootView;
    }
    private void initListener() {
        ivSearch.setOnClickListener(this);
        multipleItemAdapter.setOnItemClickListener(this);
    }

    private void initRefresh() {
        // With both ratios at 1, the pull needed to trigger a refresh equals the header's height,
        // and the header is kept at that height while loading.
        mRefreshLayout.setRatioOfHeaderHeightToRefresh(1.0f);
        mRefreshLayout.setOffsetRatioToKeepHeaderWhileLoading(1.0f);
        AnimClassicHeader header = new AnimClassicHeader(getActivity());
        header.setHeaderBackGround(getActivity().getResources().getColor(R.color.white));
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(final boolean isRefresh) {
                // Only a refresh (isRefresh true) loads data. It is posted with zero delay, so it
                // runs after the current main-thread message, which lets the first autoRefresh
                // load data after onCreateView has built the adapter.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isRefresh) {
                            initData();
                        }
                    }
                }, isRefresh ? 0 : 10 * 1000);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        // Pads the default header 80 dp above and 10 dp below its content.
        mRefreshLayout.getDefaultHeader().setPadding(0, PixelUtl.dp2px(getActivity(), 80f), 0, PixelUtl.dp2px(getActivity(), 10f));
        mRefreshLayout.setLoadMoreScrollTargetView(recyclerView);
        mRefreshLayout.setLifecycleObserver(new QuickConfigAppBarUtil());
        UiUtils.dp2px(getActivity(),100);
        mRefreshLayout.setEnableOverScroll(false);
        // Replaces the raw finger movement with a damped one, so pulling further moves the content
        // less and less.
        mRefreshLayout.setIndicatorOffsetCalculator(new IIndicator.IOffsetCalculator() {
            @Override
            public float calculate(int status, int currentPos, float offset) {
                Log.i(TAG,"status:"+status+",currentPos:"+currentPos+",offset:"+offset);
                // 0.78125 is 1/1.28. For statuses 2 and 1 the curve is inverted to recover the raw
                // pull behind half of currentPos (integer division), the offset is added or
                // subtracted, and the curve is applied again; the result is the change from
                // currentPos. For an even currentPos and a zero offset this gives 0. Movement back
                // toward rest (offset < 0 for status 2, offset > 0 for status 1) passes through
                // undamped.
                if (status == 2) {
                    if (offset < 0) {
                        return offset;
                    } else {
                        return (float) Math.pow(Math.pow(currentPos / 2, 1.28) + offset, 0.78125) * 2f - currentPos;
                    }
                } else if (status == 1) {
                    if (offset > 0) {
                        return offset;
                    } else {
                        return -((float) Math.pow(Math.pow(currentPos / 2, 1.28) - offset, 0.78125) * 2f - currentPos);
                    }
                } else {
                    // Any other status applies the curve directly. An offset of 32 gives
                    // 32^0.78125 ≈ 15.0, doubled to about 30. Negative offsets are mirrored, and 0
                    // returns 0.
                    if (offset > 0) {
                        return (float) Math.pow(offset, 0.78125) * 2f;
                    } else if (offset < 0) {
                        return -(float) Math.pow(-offset, 0.78125) * 2f;
                    } else {
                        return offset;
                    }
                }
            }
        });
        // Starts a refresh at once, and that refresh triggers the first data load.
        mRefreshLayout.autoRefresh();
    }
    private void initRecycleView() {
        recyclerView.setHasFixedSize(true);
        // Two columns. The span-size lookup below decides how many columns each item fills.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        PinnedHeaderItemDecoration decor = new PinnedHeaderItemDecoration.Builder(4).setDividerId(R.drawable.divider)
                .enableDivider(false)
                .setHeaderClickListener(this)
                .create();
        // This decoration does not draw pinned headers.
        decor.disableDrawHeader(true);
        recyclerView.addItemDecoration(decor);
        int aboveAdGroupItem = UiUtils.dp2px(getActivity(), 13f);
        int colorBackground = getActivity().getResources().getColor(R.color.white);
        // Groups items by type so that MarginItemDecoration can separate groups with a 13 dp white
        // margin.
        recyclerView.addItemDecoration(new MarginItemDecoration(aboveAdGroupItem, colorBackground, new MarginItemDecoration.DecorationCallback() {
            @Override
            public long getGroupId(int position) {
                // Adapter positions count the banner header first, so the data index is position
                // minus the header count. Header, footer and load-more rows fall outside that
                // range and get group 0. With one header, position 1 maps to multipleDatas[0] and
                // returns its item type.
                if (position >= multipleItemAdapter.getHeaderLayoutCount()&&position<multipleDatas.size()+multipleItemAdapter.getHeaderLayoutCount()) {
                    int headerLayoutCount = multipleItemAdapter.getHeaderLayoutCount();
                    return multipleDatas.get(position-headerLayoutCount).getItemType();
                } else {
                    return 0;
                }
            }
        }));

        // Created after the decorations. The decoration callback only reads this field when it is
        // invoked, so the adapter just needs to exist before the first layout.
        multipleItemAdapter = new MultipleItemQuickAdapter(getActivity(), multipleDatas, this);
        multipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each item supplies its own span size. With no data, the size falls back to 1.
                return multipleDatas != null&&!multipleDatas.isEmpty() ? multipleDatas.get(position).getSpanSize() : 1;
            }
        });
        multipleItemAdapter.openLoadAnimation();
        multipleItemAdapter.setLoadMoreView(new CourseLoadMoreView());
        multipleItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                multipleItemAdapter.loadMoreFail();
            }
        }, recyclerView);
        mRefreshLayout.setLoadMoreScrollTargetView(recyclerView);
        recyclerView.setAdapter(multipleItemAdapter);
    }


    private void initView() {
        toolbar = rootView.findViewById(R.id.rl_top);
        status = rootView.findViewById(R.id.status);
        tvNum = rootView.findViewById(R.id.tv_message_num);
        rl_info=rootView.findViewById(R.id.rl_info);
        rl_info.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.recycle);
        ivSearch = rootView.findViewById(R.id.iv_search);
        mRefreshLayout = rootView.findViewById(R.id.smoothRefreshLayout_nested);
    }


    /**
     * Every refresh sends both requests. Their results come back separately through the View
     * callbacks.
     */
    private void initData() {
        getPresenter().requestZipData();
        getPresenter().requestSliderAds();
    }

    @Override
    public void updateSliderAds(List<Advertisement> ads) {
        // The list is refilled rather than replaced, because the banner's image callback holds on
        // to this list.
        advertisements.clear();
        advertisements.addAll(ads);
        // The header is inflated and added only once. addHeaderView is posted to the handler, and
        // scrolling to position 0 afterwards keeps the new banner in view.
        if(headerView==null) {
            headerView = getHeaderView(advertisements, this);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    multipleItemAdapter.addHeaderView(headerView, 0);
                    recyclerView.scrollToPosition(0);
                }
            });
        }else{
            // Later updates rebuild the existing banner with the new ads instead of adding a
            // second header.
            RecyclerViewBanner recommendBanner = (RecyclerViewBanner) headerView.findViewById(R.id.recommended_banner);
            recommendBanner.delayTime(5).build(ads);
        }
    }

    private View getHeaderView(final List<Advertisement> ads, BannerItemClickListener listener) {
        // The RecyclerView's parent is passed only for layout params. false keeps the view
        // unattached until the adapter adds it.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_courser_banner, (ViewGroup) recyclerView.getParent(), false);
        RecyclerViewBanner bvRecommend = (RecyclerViewBanner) headerView.findViewById(R.id.recommended_banner);
        bvRecommend.delayTime(5).build(ads);
        bvRecommend.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
            @Override
            public void switchBanner(int pos, ImageView view) {
                // pos indexes the ads list, which is the advertisements field passed in by
                // updateSliderAds.
                Glide.with(view.getContext()).load(ads.get(pos).getImage()).into(view);
            }
        });

        bvRecommend.setBannerItemClickListener(listener);
        return headerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void updateTeachers(List<Teacher> teachers) {
        recommondTeachers.clear();
        recommondTeachers.addAll(teachers);
        // The footer is inflated and added once, through the handler. Later updates reuse it.
        if(footerView==null) {
            footerView = getFooterView(recommondTeachers);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    multipleItemAdapter.addFooterView(footerView);

                }
            });
        }else{
            if(nestAdapter!=null){
                // nestAdapter was built on recommondTeachers, which has just been refilled, so a
                // full notify redraws the new teachers.
                nestAdapter.notifyDataSetChanged();
            }

        }
    }
    private View getFooterView(List<Teacher> teachers) {
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.layout_teacher_recycle, (ViewGroup) recyclerView.getParent(), false);
        RecyclerView recyclerView = (RecyclerView) footerView.findViewById(R.id.pic_recycler);
        // Nested scrolling is turned off so the horizontal list does not take part in the outer
        // refresh scroll.
        recyclerView.setNestedScrollingEnabled(false);
        ((TextView) footerView.findViewById(R.id.tv_groupname)).setText("名师推荐");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        nestAdapter = new TeacherAdapter1(teachers);
        int itemSpace = UiUtils.dp2px(getActivity(), 12f);
        int topSpace = UiUtils.dp2px(getActivity(), 12f);
        recyclerView.addItemDecoration(new SpacesItemDecoration(itemSpace, topSpace));
        recyclerView.setAdapter(nestAdapter);
        // 设置事件监听
        nestAdapter.setOnItemClickListener(this);
        return footerView;
    }
    @Override
    public void updateRecommendCourses(List<HotCourseIndex> courses) {

    }

    @Override
    public void updateCustomCourses(List<Course> courses) {

    }

    @Override
    public void updateSliderAdsBottom(List<Advertisement> ads) {

    }

    @Override
    public void updateRecycleView(ArrayList<MultipleItem> itemDatas) {
        // Replaces all grid items and then ends the refresh. refreshFailed ends it the same way,
        // so the header closes whether loading succeeds or fails.
        multipleItemAdapter.replaceData(itemDatas);
        mRefreshLayout.refreshComplete(500);
    }

    @Override
    public void updateMessage(OfficialNotice officialNotice) {
        // The badge shows the count from 1 to 9 and "..." above 9 (12 shows "..."). It is hidden
        // for 0 or less.
        if(officialNotice.getUnReadConts()>0){
            tvNum.setVisibility(View.VISIBLE);
            if(officialNotice.getUnReadConts()>9){
                tvNum.setText("...");
            }else{
                tvNum.setText("" + officialNotice.getUnReadConts());
            }
        }else{
            tvNum.setVisibility(View.GONE);
        }
    }
    @Override
    public void refreshFailed(String msg) {
        // Shows the error text, then ends the refresh so the header does not stay open.
        showErrorMessage(msg);
        mRefreshLayout.refreshComplete(500);
    }

    @Override
    public void gotoAdsUrl(Advertisement advertisement) {
        // String concatenation turns the link into text, and a null link becomes "null" instead of
        // throwing.
        TurnActivityUtils.turnActivity(getActivity(), advertisement.getLinkUrl()+"","1");
    }

    @Override
    public void gotoCourseDetail(long courseId) {

    }

    @Override
    public void gotoTeacherDetail(long teacherId) {

    }

    @Override
    public void bannerItemClick(int position) {
        getPresenter().clickAdvertisement(position);
    }

    @Override
    public void footBannerClick(int position,Uri advertisementUri) {
        TurnActivityUtils.turnActivity(getActivity(), advertisementUri+"","1");
    }

    @Override
    public void nestedItemClick(Teacher teacher) {
        // Opens the teacher page using the clicked teacher's id.
        TeacherDetailActivity.start(getContext(), teacher.getId());
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof MultipleItemQuickAdapter) {
            // position indexes multipleDatas directly. Types 1, 2 and 11 must be Course instances
            // and type 9 must be MyCourse, or the cast throws. Course type "2" opens the live
            // detail page.
            if (multipleDatas.get(position).getItemType() == 1
                    || multipleDatas.get(position).getItemType() == 2
                    || multipleDatas.get(position).getItemType() == 11) {
                Course multipleItem=(Course) multipleDatas.get(position);
                if (TextUtils.equals(multipleItem.getCourseType(), "2")) {
                    LiveCourseDetailActivity.start(getContext(), multipleItem.getId(),0,0);
                }else{
                    CourseDetailActivity.start(getContext(), multipleItem.getId(),0,0);
                }
            }else if (multipleDatas.get(position).getItemType() == 9) {
                MyCourse multipleItem=(MyCourse) multipleDatas.get(position);
                if (TextUtils.equals(multipleItem.getCourse().getCourseType(), "2")) {
                    LiveCourseDetailActivity.start(getContext(), multipleItem.getCourseId(),0,0);
                }else{
                    CourseDetailActivity.start(getContext(), multipleItem.getCourseId(),0,0);
                }
            }else if (multipleDatas.get(position).getItemType() == 8) {
                // Type 8 rows are group titles, matched by their text. Any title other than the
                // two fixed ones passes the group's index, as a string, and its title to the
                // course list page.
                if(multipleDatas.get(position).getText().equals("我的课程")){
                    PersonalClassesActivity.start(getActivity());
                }else if(multipleDatas.get(position).getText().equals("限量抢购")){
                    // this group has no page to open
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("index",""+multipleDatas.get(position).getIndex_());
                    bundle.putString("name",multipleDatas.get(position).getText());
                    AllCourseActivity.start(getActivity(),bundle);
                }
            }
        } else if (adapter instanceof TeacherAdapter1) {
            // Positions here index recommondTeachers, the list the footer adapter was built from.
            TeacherDetailActivity.start(getContext(), recommondTeachers.get(position).getId());
        }
    }

    @Override
    public void onHeaderClick(View component, int headerId, int position) {
    }

    @Override
    public void onHeaderLongClick(View component, int headerId, int position) {

    }

    @Override
    public void onHeaderDoubleClick(View component, int headerId, int position) {

    }

    @Override
    public void onClick(View view) {
        // Only the message area and the search icon are registered with this listener, in initView
        // and initListener.
        switch (view.getId()){
            case R.id.rl_info:
                MessageListActivity.start(getActivity());
                break;
            case R.id.iv_search:
                SearchCourseActivity.start(getActivity());
                break;
        }
    }
}
