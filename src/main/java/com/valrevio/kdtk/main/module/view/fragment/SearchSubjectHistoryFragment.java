/*
 * The starting page of subject search, listing history keywords supplied by the host
 * SearchSubjectActivity. The view and its adapter are built once and kept in rootView, so
 * returning from the back stack reuses them. Tapping a history entry or the search bar replaces
 * the activity's content container with a SearchSubjectResultFragment, added to the back stack
 * with llSearch as the shared element "share". The clear button empties the host's history and the
 * stored preference and hides itself. The enter transition waits until the toolbar is set up in
 * finishCreateView.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.HistorySearchAdapter;
import com.valrevio.kdtk.main.body.course.search.HotKeywordAdapter;
import com.valrevio.kdtk.main.model.Keyword;
import com.valrevio.kdtk.main.module.contract.SearchSubjectHistoryContract;
import com.valrevio.kdtk.main.module.presenter.SearchSubjectHistoryPresenter;
import com.valrevio.kdtk.main.module.view.activity.SearchSubjectActivity;
import com.valrevio.kdtk.main.pref.SearchSubjectHistoryPref;

import java.util.ArrayList;
import java.util.List;

public final class SearchSubjectHistoryFragment extends BaseImmerseFragment<SearchSubjectHistoryContract.Presenter> implements SearchSubjectHistoryContract.View {
    /**
     * Also used as the tag of the result fragment, so finding it by this tag tells whether results
     * are already showing.
     */
    public static final String TAG = SearchSubjectHistoryFragment.class.getSimpleName();
    private View rootView;

    private HistorySearchAdapter historyAdapter;
    private HotKeywordAdapter hotAdapter;
    private View vBack;
    private View vCancel;
    private RecyclerView rvHistory;
    private View vClearHistory;
    /**
     * Set in onAttach and cleared in onDetach. initRecycleView reads history from it during
     * onCreateView, which runs after attach.
     */
    private SearchSubjectActivity mCallback;
    private View llSearch;
    private TextView tvSearch;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        SearchSubjectHistoryFragment fragment = new SearchSubjectHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postponeEnterTransition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires the views only the first time. Later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ac_search_subject_history, container, false);
            initView();
            initRecycleView();
            initListener();
        }

        return rootView;
    }

    @Override

    protected void finishCreateView(Bundle savedInstanceState) {
        super.finishCreateView(savedInstanceState);
        View topbar = rootView.findViewById(R.id.search_toolbar);
        // Fits the toolbar under the status bar with dark status-bar icons, then releases the
        // postponed transition.
        mImmersionBar.titleBar(topbar)
                .statusBarDarkFont(true,0.2f)
                .init();
        startPostponedEnterTransition();
    }

    private void initView() {
        vBack = rootView.findViewById(R.id.topbar_iv_left);
        llSearch =  rootView.findViewById(R.id.ll_search);
        vClearHistory = rootView.findViewById(R.id.ac_course_search_tv_clear_history);
        tvSearch = (TextView) rootView.findViewById(R.id.topbar_tv_search);
        rvHistory = (RecyclerView) rootView.findViewById(R.id.ac_course_search_rv_history);
    }

    private void initListener() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mCallback.onBackPressed();
            }
        });
        vClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Hands the host an empty list, refreshes the adapter, hides the clear button, and
                // erases the persisted history.
                mCallback.historyKeywordsReceived(new ArrayList<Keyword>());
                historyAdapter.notifyDataSetChanged();
                mCallback.getHistoryList();
                vClearHistory.setVisibility(View.GONE);
                SearchSubjectHistoryPref.clear(getActivity());
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // If a fragment with this tag already exists, the tap does nothing. The search bar
                // opens results with an empty keyword.
                Fragment fragment = getFragmentManager().findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = SearchSubjectResultFragment.newInstance("");
                    // The view gets the transition name "share" right before being registered
                    // under that same name as the shared element.
                    ViewCompat.setTransitionName(llSearch, "share");
                    getFragmentManager()
                            .beginTransaction()
                            .addSharedElement(llSearch, "share")
                            .addToBackStack(null)
                            .replace(R.id.activity_search_subject_content, fragment, TAG)
                            .commit();
                    // Runs the commit immediately so a quick second tap already finds the tagged
                    // fragment.
                    getFragmentManager().executePendingTransactions();
                }
            }
        });
    }


    private void initRecycleView() {
        rvHistory.setNestedScrollingEnabled(false);
        // A null or empty history hides the clear button. The adapter is built with the list
        // either way.
        final List<Keyword> historyList = mCallback.getHistoryList();
        if (historyList == null || historyList.isEmpty()) {
            vClearHistory.setVisibility(View.GONE);
        }
        historyAdapter = new HistorySearchAdapter(historyList);

        historyAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Fragment fragment = getFragmentManager().findFragmentByTag(TAG);
                if (fragment == null) {
                    // Opens results for the tapped entry's name, read from the list captured when
                    // the adapter was built.
                    fragment = SearchSubjectResultFragment.newInstance(historyList.get(position).getName());
                    ViewCompat.setTransitionName(llSearch, "share");
                    getFragmentManager()
                            .beginTransaction()
                            .addSharedElement(llSearch, "share")
                            .addToBackStack(null)
                            .replace(R.id.activity_search_subject_content, fragment, TAG)
                            .commit();
                    getFragmentManager().executePendingTransactions();
                }
            }
        });
        rvHistory.setAdapter(historyAdapter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of any other type fails here with a ClassCastException carrying the host's
            // description.
            mCallback = (SearchSubjectActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnQuestionAnswerListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    private void search() {
    }


    @Override
    public SearchSubjectHistoryContract.Presenter createPresenter() {
        return new SearchSubjectHistoryPresenter();
    }

}
