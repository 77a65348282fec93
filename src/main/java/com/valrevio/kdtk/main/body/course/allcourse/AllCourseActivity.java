/*
 * Shows a two-column grid of courses under a two-tab drop-down filter (category and sort order)
 * and forwards user actions to AllCoursePresenter. Startup runs onCreate and then
 * requestFilterItem. When the filter lists arrive, the presenter calls updateFilterItems, which
 * builds the menu and keeps the lists, and then updateBundleData, which applies the launch extras
 * and issues the first refresh. Each filter change or preset rebuilds the adapter before a refresh
 * request, and load-more reuses the current categoryId_ and sortId_, the state these paths share.
 */
package com.valrevio.kdtk.main.body.course.allcourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.CollectionUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.course.CourseFilterDropDownMenuAdapter;
import com.valrevio.kdtk.main.body.course.CourseRecyclerAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.CourseFilter;
import com.valrevio.kdtk.main.model.CourseFilterItems;
import com.valrevio.kdtk.main.model.DictItem;
import com.valrevio.kdtk.main.model.ImgDictItem;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action0;

public class AllCourseActivity extends AppMvpActivity<AllCourseContract.Presenter>
    implements AllCourseContract.View {
    private static final String TAG = AllCourseActivity.class.getSimpleName();

    private ViewGroup rootView;
    private LinearLayout llVisiable;
    private RelativeLayout rlNone;

    private RecyclerView rv;
    private CourseRecyclerAdapter adapter;
    private CourseFilter courseFilter;
    /**
     * Filter lists from the latest updateFilterItems call; updateBundleData looks the launch
     * category up in them, so that call must come first.
     */
    private CourseFilterItems courseFilterItemsOne;

    private DropDownMenu ddm;

    private String index_;
    private String name_;
    /**
     * Initial tab labels for the two drop-down columns, category first and sort second;
     * onFilterDone and updateBundleData overwrite them through setPositionIndicatorText.
     */
    List<String> filterTitles = new ArrayList<>(Arrays.asList("全部", "最新"));

    private TextView tvTitle;
    /**
     * Category and sort ids sent with every list request, including load-more; the presets pair
     * category 0 with the 全部 label and sort 1 with 最新.
     */
    private int categoryId_ = 0;
    private int courseType_ = 0;

    private int sortId_ = 1;

    /**
     * The extras should carry the "index" and "name" strings that updateBundleData reads to choose
     * an initial filter.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, AllCourseActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_all_course);
        View tbLl = findViewById(R.id.include_topbar_ll);
        setImmersionBar(tbLl).statusBarDarkFont(true, 0.2f).init();
        initView();
        courseFilter = new CourseFilter();
        // Fetching the filter lists comes last because the presenter's success callback builds the
        // menu and starts the first list load, both of which need the views found by initView.
        getPresenter().requestFilterItem();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {
        rootView = (ViewGroup) findViewById(R.id.ac_all_course);
        llVisiable = (LinearLayout) findViewById(R.id.ll_visiable);
        rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        tvTitle = (TextView) findViewById(R.id.topbar_tv_center);

        tvTitle.setText("全部课程");

        // 退出
        ImageView ivLeft = (ImageView) findViewById(R.id.topbar_iv_left);
        ivLeft.setOnClickListener(v -> onBackPressed());
        ImageView ivRight = (ImageView) findViewById(R.id.topbar_iv_right);
        ivRight.setVisibility(View.GONE);

        ddm = (DropDownMenu) findViewById(R.id.ac_all_course_ddm);

        rv = (RecyclerView) findViewById(R.id.ac_all_course_rv);
        // Two courses per row; no adapter is attached until initApdater runs, so the grid stays
        // empty until the filter lists arrive.
        rv.setLayoutManager(new OnegoGridLayoutManager(this, 2));
        rv.setNestedScrollingEnabled(true);
        rv.setHasFixedSize(false);
        rv.getLayoutManager().setItemPrefetchEnabled(false);
    }

    /**
     * Attaches a new adapter before each refresh; updateCourseList and updateCourseListFailed
     * dereference adapter, so this must run before the first list request.
     */
    public void initApdater() {
        if (adapter != null) {
            adapter = null;
        }
        adapter = new CourseRecyclerAdapter();
        // Clicks pass only the position; the presenter resolves it against its own course list.
        adapter.setItemClickListener((v, position) -> getPresenter().courseClicked(position));
        // Load-more asks for the next page (isRefresh false) with the current category and sort;
        // the course type argument is 1 in every request this activity makes.
        adapter.enableLoadMore(rv, new Action0() {
            @Override
            public void call() {
                getPresenter().requestCourseList(false, categoryId_, 1, sortId_);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public AllCourseContract.Presenter createPresenter() {
        return new AllCoursePresenter();
    }

    @Override
    public void updateTitle(String newTitle) {}

    @Override
    public void updateFilterItems(List<List<String>> items, final CourseFilterItems filterItems) {
        courseFilterItemsOne = filterItems;
        ddm.setMenuAdapter(
                new CourseFilterDropDownMenuAdapter(
                        this,
                        filterTitles,
                        items,
                        new OnFilterDoneListener() {

                            @Override
                            public void onFilterDone(
                                    int position, String positionTitle, String urlValue) {
                                // Position is the menu column, 0 for category and 1 for sort. The
                                // chosen text is matched back to a dictionary entry by name, so it
                                // has to equal a getName() value in the stored lists.
                                switch (position) {
                                    case 0:
                                        {
                                            // 类别
                                            final ImgDictItem clickedSubject =
                                                    CollectionUtils.findInCollection(
                                                            filterItems.getSubjects(),
                                                            dictItem ->
                                                                    ValueUtils.strEqual(
                                                                            positionTitle,
                                                                            dictItem.getName()));

                                            ddm.setPositionIndicatorText(0, positionTitle);

                                            // 发送给presenter process
                                            categoryId_ = (int) clickedSubject.getId();
                                            initApdater();
                                            getPresenter()
                                                    .requestCourseList(
                                                            true, categoryId_, 1, sortId_);
                                            break;
                                        }
                                    case 1:
                                        {
                                            // 排序
                                            final DictItem clickedSource =
                                                    CollectionUtils.findInCollection(
                                                            filterItems.getSources(),
                                                            dictItem ->
                                                                    ValueUtils.strEqual(
                                                                            positionTitle,
                                                                            dictItem.getName()));
                                            // The same refresh as the category case, except that
                                            // the category stays and only the sort id changes.
                                            sortId_ = (int) clickedSource.getId();
                                            ddm.setPositionIndicatorText(1, positionTitle);
                                            initApdater();
                                            getPresenter()
                                                    .requestCourseList(
                                                            true, categoryId_, 1, sortId_);
                                            break;
                                        }
                                }
                                ddm.close();
                            }
                        }));
    }

    @Override
    public void updateFilterTitle(int position, String title) {
        ddm.setPositionIndicatorText(position, title);
    }

    @Override
    public void updateCourseList(boolean isClear, List<Course> allItems, int newItemNum) {
        // isClear marks a refresh: the empty-state panel replaces the list when nothing came back,
        // and the adapter receives the whole list.
        if (isClear) {
            if (allItems.size() == 0) {
                llVisiable.setVisibility(View.GONE);
                rlNone.setVisibility(View.VISIBLE);
            } else {
                llVisiable.setVisibility(View.VISIBLE);
                rlNone.setVisibility(View.GONE);
            }
            adapter.setItems(allItems);
            adapter.notifyDataSetChanged();
        } else {
            // For load-more, only the tail is announced, on the assumption that the newItemNum new
            // courses sit at the end of allItems; 40 courses with 20 new inserts positions 20 to
            // 39.
            adapter.notifyItemRangeInserted(allItems.size() - newItemNum, newItemNum);
        }
        // More pages are offered only after a full page. The presenter asks for 20 per page, so 20
        // returned keeps load-more on and 13 turns it off.
        adapter.loadMoreComplete(newItemNum >= 20);
    }

    @Override
    public void updateCourseListFailed(boolean isClear, String msg) {
        if (!isClear) {
            adapter.loadMoreComplete(false);
        }

        showErrorMessage("加载课程列表失败:" + msg);
    }

    @Override
    public void gotoCourseDetail(Course course) {
        // Course type "1" opens the standard detail page; any other value, null included, opens
        // the live-course page.
        if ("1".equals(course.getCourseType())) {
            CourseDetailActivity.start(this, course.getId(), 0, 0);
        } else {
            LiveCourseDetailActivity.start(this, course.getId(), 0, 0);
        }
    }

    @Override
    public void updateBundleData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index_ = bundle.getString("index");
            name_ = bundle.getString("name");
            switch (index_) {
                case "2":
                    // Index "2" preselects the category whose name equals name_, records it in
                    // courseFilter and copies it into the fields that later requests use.
                    final ImgDictItem clickedSubject =
                            CollectionUtils.findInCollection(
                                    courseFilterItemsOne.getSubjects(),
                                    dictItem -> ValueUtils.strEqual(name_, dictItem.getName()));

                    courseFilter.setCourseType(1L);
                    courseFilter.setCategoryId(clickedSubject.getId());
                    courseFilter.setSortId(1L);

                    ddm.setPositionIndicatorText(0, name_);
                    ddm.setPositionIndicatorText(1, "最新");

                    categoryId_ = (int) clickedSubject.getId();
                    courseType_ = 1;
                    sortId_ = 1;

                    initApdater();
                    getPresenter().requestCourseList(true, categoryId_, 1, sortId_);
                    break;
                case "1":
                    // Both names under index "1" reset to all categories, newest first; only 为你推荐
                    // also reports the 录播课 choice to the presenter.
                    if (name_.equals("为你推荐")) {
                        getPresenter().orderFilterItemClicked("录播课");

                        ddm.setPositionIndicatorText(0, "全部");
                        ddm.setPositionIndicatorText(1, "最新");

                        categoryId_ = 0;
                        courseType_ = 1;
                        sortId_ = 1;
                        initApdater();
                        getPresenter().requestCourseList(true, categoryId_, 1, sortId_);
                    } else if (name_.equals("1对1直播课")) {
                        ddm.setPositionIndicatorText(0, "全部");
                        ddm.setPositionIndicatorText(1, "最新");

                        categoryId_ = 0;
                        courseType_ = 1;
                        sortId_ = 1;
                        initApdater();
                        getPresenter().requestCourseList(true, categoryId_, 1, sortId_);
                    }
                    break;
            }
        }
    }
}
