/*
 * Shows course search results in a two-column grid and loads them lazily. finishCreateView finds
 * the views, sets up the adapter and marks the fragment prepared, then calls lazyLoad. When the
 * fragment is prepared and visible, lazyLoad asks the presenter for results using the keyword read
 * from the host SearchResultActivity. The presenter answers through updateCourseList with the full
 * list and the count of new items. Item clicks go to the presenter by position, and
 * gotoCourseDetail picks the detail screen from the course type.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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

public class SearchCourseResultFragment extends BaseLazyFragment<SearchCourseResultContract.Presenter> implements SearchCourseResultContract.View, ISearchResult {

    private View rootView;
    private RecyclerView recycleView;
    private List<Course> courses = new ArrayList<>();
    private SearchCourseAdapter adapter;
    private ViewGroup noneContent;

    public static SearchCourseResultFragment newInstance() {
        return new SearchCourseResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_course, container, false);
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
        // The load runs only when isPrepared is set and, because isLazyLoad returns true,
        // isVisible is also set. For example, a fragment that is prepared but off screen returns
        // here and loads on a later call once visible.
        if (!isPrepared || (isLazyLoad() && !isVisible)) {
            return;
        }
        loadData();
        //数据加载完毕,恢复标记,防止重复加载
        isPrepared = false;
    }


    private void loadData() {
        // The cast requires the host to be SearchResultActivity; any other host throws
        // ClassCastException.
        SearchResultActivity activity = (SearchResultActivity) getActivity();
        // Passes true for the first load, while the load-more callback in initAdapter passes
        // false. In both cases the keyword is read from the activity at the moment of the call.
        getPresenter().requestCourseList(true, 1, activity.getKeySearchKeyword());
    }

    public void initView(View view) {
        recycleView = view.findViewById(R.id.recycle);
        noneContent = view.findViewById(R.id.ll_none_content);
        initAdapter();

    }

    private void initAdapter() {
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SearchCourseAdapter(getActivity());
        SearchResultActivity activity = (SearchResultActivity) getActivity();
        // The activity is captured once at setup, but its keyword getter runs on every load-more,
        // so a changed keyword is picked up for later pages.
        adapter.enableLoadMore(recycleView, () -> getPresenter().requestCourseList(false, 1, activity.getKeySearchKeyword()));

        adapter.setItemClickListener((view, position) -> getPresenter().courseClicked(position));
        recycleView.setAdapter(adapter);
    }

    @Override
    public SearchCourseResultContract.Presenter createPresenter() {
        return new SearchCourseResultPresenter();
    }

    @Override
    public void updateCourseFail(String msg) {
        // The message is not shown; a failure only swaps the list for the empty-state view.
        noneContent.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
    }

    @Override
    public void updateKeyword(String keyword) {

    }

    @Override
    public void updateCourseList(boolean isClear, List<Course> allItems, int newItemNum) {
        // The field is replaced by the presenter's list on every call, whether the update is a
        // clear or an append.
        courses = allItems;
        if (isClear) {
            // Only a clearing update decides between the list and the empty-state view, so
            // appended pages never change which one is visible.
            if (courses.size() == 0) {
                recycleView.setVisibility(View.GONE);
                noneContent.setVisibility(View.VISIBLE);
            } else {
                recycleView.setVisibility(View.VISIBLE);
                noneContent.setVisibility(View.GONE);
            }
            adapter.setItems(courses);
            adapter.notifyDataSetChanged();
        } else {
            // Only the newly added tail is announced. For example, allItems of 40 with newItemNum
            // of 20 notifies positions 20 through 39.
            adapter.notifyItemRangeInserted(courses.size() - newItemNum, newItemNum);
        }
        // Passes true once this page brings 20 new items. For example, 15 gives false and 20 gives true.
        adapter.loadMoreComplete(newItemNum >= 20);
    }

    @Override
    public void udateQuestionList(boolean isClear, List<V2SearchQuestionModel> v2SearchQuestionModelLists, int newItemNum) {

    }

    @Override
    public void gotoCourseDetail(Course course) {
        // A course type of "1" opens CourseDetailActivity. Any other value, including null since
        // the literal is the receiver, opens LiveCourseDetailActivity.
        if ("1".equals(course.getCourseType())) {
            CourseDetailActivity.start(getActivity(), course.getId(), 0, 0);
        } else {
            LiveCourseDetailActivity.start(getActivity(), course.getId(), 0, 0);
        }
    }

    @Override
    public void setKeyWordAndRefresh(String keyWord) {
        // keyWord itself is ignored; setting isPrepared again allows lazyLoad to run, and loadData
        // then reads the current keyword from the activity.
        isPrepared = true;
        lazyLoad();
    }
}
