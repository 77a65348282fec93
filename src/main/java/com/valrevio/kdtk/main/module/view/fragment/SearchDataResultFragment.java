/*
 * Search result page that shares the course layout and presenter contract. finishCreateView finds
 * the views, builds a two-column grid with a SearchCourseAdapter and marks the fragment prepared,
 * then calls lazyLoad. lazyLoad passes its gate only when the fragment is prepared and visible,
 * and then clears the flag so the work runs once until setKeyWordAndRefresh sets it again. Item
 * clicks go to the presenter by position, and gotoCourseDetail opens a detail screen chosen by
 * course type.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseLazyFragment;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SearchCourseAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.inter.ISearchResult;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.V2SearchQuestionModel;
import com.valrevio.kdtk.main.module.contract.SearchCourseResultContract;
import com.valrevio.kdtk.main.module.presenter.SearchCourseResultPresenter;
import com.valrevio.kdtk.main.module.view.activity.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchDataResultFragment extends BaseLazyFragment<SearchCourseResultContract.Presenter> implements SearchCourseResultContract.View, ISearchResult {

    private View rootView;
    private RecyclerView recycleView;
    private List<Course> courses = new ArrayList<>();
    private SearchCourseAdapter adapter;
    private ViewGroup noneContent;

    public static SearchDataResultFragment newInstance() {
        return new SearchDataResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_course, container, false);
        Bundle arguments = getArguments();
        return rootView;

    }

    @Override
    public void finishCreateView(Bundle state) {
        initView(rootView);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        // The gate needs both isPrepared and isVisible because isLazyLoad returns true; a hidden
        // but prepared fragment simply waits for a later call.
        if (!isPrepared || (isLazyLoad() && !isVisible)) {
            return;
        }
        loadData();
        //数据加载完毕,恢复标记,防止重复加载
        isPrepared = false;
    }


    private void loadData() {
        SearchResultActivity activity = (SearchResultActivity) getActivity();
    }

    private void initRefreshLayout() {
    }

    public void initView(View view) {
        recycleView = view.findViewById(R.id.recycle);
        noneContent = view.findViewById(R.id.ll_none_content);
        // initAdapter then replaces this layout manager with a two-column grid, and that grid is
        // what the list uses.
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
    }

    private void initAdapter() {
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SearchCourseAdapter(getActivity());
        adapter.setItemClickListener((view, position) -> getPresenter().courseClicked(position));
        recycleView.setAdapter(adapter);
    }

    @Override
    public SearchCourseResultContract.Presenter createPresenter() {
        return new SearchCourseResultPresenter();
    }

    @Override
    public void updateCourseFail(String msg) {
    }

    @Override
    public void updateKeyword(String keyword) {

    }

    @Override
    public void updateCourseList(boolean isClear, List<Course> allItems, int newItemNum) {
    }

    @Override
    public void udateQuestionList(boolean isClear, List<V2SearchQuestionModel> v2SearchQuestionModelLists, int newItemNum) {

    }

    @Override
    public void gotoCourseDetail(Course course) {
        // A course type of "1" opens CourseDetailActivity, and every other value, null included,
        // opens LiveCourseDetailActivity.
        if ("1".equals(course.getCourseType())) {
            CourseDetailActivity.start(getActivity(), course.getId(), 0, 0);
        } else {
            LiveCourseDetailActivity.start(getActivity(), course.getId(), 0, 0);
        }
    }

    @Override
    public void setKeyWordAndRefresh(String keyWord) {
        // The keyword argument is not read; this call only sets the gate flag again and runs
        // lazyLoad.
        isPrepared = true;
        lazyLoad();
    }

}
