/*
 * A lazily loaded list of question search results. Once the view is built, a request is sent only
 * when the fragment is both prepared and visible, and isPrepared is cleared after each request so
 * it runs once. The keyword always comes from the host SearchResultActivity. The presenter
 * delivers pages through udateQuestionList, and load-more asks it for further pages.
 * setKeyWordAndRefresh re-arms the flag so the next visible moment triggers a new request.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.mvp.BaseLazyFragment;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SearchQuestionAdapter;
import com.valrevio.kdtk.main.body.question.search.detial.CompositionSearchDetailActivity;
import com.valrevio.kdtk.main.inter.ISearchResult;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.model.V2SearchQuestionModel;
import com.valrevio.kdtk.main.module.contract.SearchCourseResultContract;
import com.valrevio.kdtk.main.module.presenter.SearchCourseResultPresenter;
import com.valrevio.kdtk.main.module.view.activity.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionResultFragment extends BaseLazyFragment<SearchCourseResultContract.Presenter> implements SearchCourseResultContract.View, ISearchResult {


    private SearchQuestionAdapter adapter;
    private RecyclerView recycleView;
    private ViewGroup noneContent;

    /**
     * Holds the list most recently delivered by the presenter. Row clicks read ids from it by
     * position.
     */
    private List<V2SearchQuestionModel>  v2SearchQuestionModelArrayLists_;
    private View rootView;

    public static SearchQuestionResultFragment newInstance() {
        return new SearchQuestionResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_search_course, container, false);
        return rootView;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView(rootView);
        // Marked prepared only after the views exist. The list is created before the first load so
        // clicks never see null.
        isPrepared = true;
        v2SearchQuestionModelArrayLists_ = new ArrayList<>();
        lazyLoad();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }


    @Override
    protected void lazyLoad() {
        // Returns early until the view is ready and, with lazy loading on, the fragment is
        // visible.
        if (!isPrepared || (isLazyLoad() && !isVisible)) {
            return;
        }
        loadData();
        isPrepared = false;
    }


    private void loadData() {
        SearchResultActivity activity = (SearchResultActivity) getActivity();
        // true asks for a fresh first page. The constant 2 is passed to the presenter as is.
        getPresenter().requestQuestionList(true,2,activity.getKeySearchKeyword());

    }

    public void initView(View view) {

        recycleView = view.findViewById(R.id.recycle);

        noneContent= view.findViewById(R.id.ll_none_content);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));


        initAdapter();
    }

    private void initAdapter() {
        // Replaces the layout manager set in initView with an explicitly vertical one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new SearchQuestionAdapter(getActivity());
        SearchResultActivity activity = (SearchResultActivity)getActivity();
        // Load-more requests the next page (false) using the host's current keyword.
        adapter.enableLoadMore(recycleView, () -> getPresenter().requestQuestionList(false,2,activity.getKeySearchKeyword()));
        adapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle bundle =new Bundle();
                bundle.putString("id",""+v2SearchQuestionModelArrayLists_.get(position).getId());
                CompositionSearchDetailActivity.start(getActivity(),bundle);
            }
        });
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
    public void updateKeyword(String k) {

    }

    @Override
    public void updateCourseList(boolean clear, List<Course> list, int newSize) {

    }

    @Override
    public void udateQuestionList(boolean clear, List<V2SearchQuestionModel> v2SearchQuestionModelLists,int newSize) {
        // The presenter's list replaces the field's reference. In the append branch the adapter is
        // not handed a new list, only told about a range at the end.
        v2SearchQuestionModelArrayLists_=v2SearchQuestionModelLists;
        if (clear) {
            // A refresh with no results hides the list and shows the empty-content view.
            if(v2SearchQuestionModelArrayLists_.size()==0){
                recycleView.setVisibility(View.GONE);
                noneContent.setVisibility(View.VISIBLE);
            }else{
                recycleView.setVisibility(View.VISIBLE);
                noneContent.setVisibility(View.GONE);
            }
            adapter.setItems(v2SearchQuestionModelArrayLists_);
            adapter.notifyDataSetChanged();
        } else {
            // With 45 items in total and newSize 5, positions 40 to 44 are announced as inserted.
            adapter.notifyItemRangeInserted(v2SearchQuestionModelArrayLists_.size()-newSize, newSize);
        }
        // A page of 20 or more items keeps load-more enabled; fewer ends paging.
        adapter.loadMoreComplete(newSize>=20);
    }

    @Override
    public void gotoCourseDetail(Course course) {

    }

    @Override
    public void setKeyWordAndRefresh(String keyWord) {
        // The keyword argument is not stored here; loadData reads the keyword from the host. The
        // load happens now only if the fragment is visible.
        isPrepared=true;
        lazyLoad();
    }
}
