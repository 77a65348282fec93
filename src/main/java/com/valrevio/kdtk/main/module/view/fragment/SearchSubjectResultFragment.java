/*
 * Shows subject search results for a keyword and lets the user add up to 8 subjects to a selection
 * held by the host activity, which is reached through OnSubjectSearchListener. newInstance stores
 * the keyword in the arguments, and onAttach casts the host to the listener. finishCreateView then
 * copies the host's current selection into selData, builds the views and adapter, and asks the
 * presenter to search. The results come back through updateSearchResult, which refills
 * searchSubjects. Item clicks record local history, skip subjects that are already selected
 * (matched by code), and otherwise push the subject to the host and to selData. mCallback must be
 * set before finishCreateView runs, because that method reads the host's selection.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SearchSubjectAdapter;
import com.valrevio.kdtk.main.body.question.set.search.OptionSearch;
import com.valrevio.kdtk.main.inter.OnSubjectSearchListener;
import com.valrevio.kdtk.main.model.Subject;
import com.valrevio.kdtk.main.module.contract.SearchSubjectResultContract;
import com.valrevio.kdtk.main.module.presenter.SearchSubjectResultPresenter;
import com.valrevio.kdtk.main.module.view.activity.SearchSubjectActivity;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchSubjectResultFragment extends BaseImmerseFragment<SearchSubjectResultContract.Presenter>
        implements SearchSubjectResultContract.View, View.OnClickListener, OptionSearch.IFinishListener {
    private static final String TAG = SearchSubjectResultFragment.class.getSimpleName();

    private static final String SEARCH_TYPE = "searchType";

    public static final String SUBJECT_RESULT = "searchSubject";

    public static final String SELECTED_ARRAY = "isSelected";

    private View rootView;
    private ImageView rlLeftBack;
    private EditText etSearch;
    private ImageView imgSearchIcon;
    private TextView tvRightSearch;
    private LinearLayout llNoneData;
    private RecyclerView mRecycleview;
    private SearchSubjectAdapter searchSubjectAdapter;
    private OnSubjectSearchListener mCallback;

    /**
     * Seeded from the host in finishCreateView and appended to on each accepted click. The adapter
     * is given this list, and isSelected and the limit check read it.
     */
    private List<Subject> selData = new ArrayList<>();

    /**
     * Backing list handed to the adapter at construction. updateSearchResult refills it in place,
     * and the click listener indexes it by adapter position, so it must stay in step with what the
     * adapter shows.
     */
    private ArrayList<Subject> searchSubjects = new ArrayList<>();


    private OptionSearch optionSearch;

    /**
     * A missing or null keyword reads back as "" through getString(key, ""). That leaves the
     * search box blank and makes startSearch skip the initial search.
     */
    public static Fragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        SearchSubjectResultFragment fragment = new SearchSubjectResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the enter transition until finishCreateView releases it, once the views exist. On
        // API 21 and above, shared elements animate with the platform move transition.
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(android.R.transition.move));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_search_subject, container, false);
        return rootView;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        super.finishCreateView(state);

        View searchToolbar = rootView.findViewById(R.id.search_toolbar);

        // Pushes the search toolbar below the status bar and switches the status bar to dark
        // icons.
        mImmersionBar.
                titleBarMarginTop(searchToolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // Copying the host's existing picks means they render as selected, and they count toward
        // the limit of 8.
        selData.addAll(mCallback.getSelSubjects());

        // The postponed transition is released only after the immersion bar has laid out the
        // toolbar.
        startPostponedEnterTransition();
        initView();

        initData(getArguments().getString("keyword", ""));
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initView() {

        rlLeftBack = (ImageView) rootView.findViewById(R.id.topbar_iv_left);
        etSearch = (EditText) rootView.findViewById(R.id.topbar_et_search);
        imgSearchIcon = (ImageView) rootView.findViewById(R.id.img_search);
        tvRightSearch = (TextView) rootView.findViewById(R.id.topbar_tv_right);
        llNoneData = (LinearLayout) rootView.findViewById(R.id.ll_none_content);
        mRecycleview = (RecyclerView) rootView.findViewById(R.id.recycle);

        etSearch.setHint("搜科目");
        etSearch.setText(getArguments().getString("keyword", ""));
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        // Focus is requested before showSoftInput, because the keyboard is shown for the focused
        // EditText.
        etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);

        initRecycleView();

        initListener();
    }

    public void initRecycleView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());

        mRecycleview.setLayoutManager(mLinearLayoutManager);
        int leftRight = UiUtils.dp2px(getActivity(), 7);
        int topBottom = UiUtils.dp2px(getActivity(), 15);
        // Item spacing is built from 7 and 15 dp and passed to SpacesItemDecoration.
        mRecycleview.addItemDecoration(new SpacesItemDecoration(leftRight, topBottom));

        searchSubjectAdapter = new SearchSubjectAdapter(getActivity(), searchSubjects);

        searchSubjectAdapter.setSelSubjects(selData);


        searchSubjectAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {


                // This runs before both checks, so the name is added to history even when the
                // subject is already selected or the limit is reached.
                mCallback.addLocalHistory(searchSubjects.get(position).getName());

                // a subject that is already selected is not added again
                if (isSelected(searchSubjects.get(position))) {
                    return;
                }

                // at most 8 subjects can be selected
                if (selData != null && selData.size() < 8) {
                    Subject searchSubject = searchSubjects.get(position);
                    mCallback.updateSelSubjects(searchSubject);
                    selData.add(searchSubject);

                    // Passing a non-null payload lets the adapter do a partial rebind of just this
                    // row.
                    searchSubjectAdapter.notifyItemChanged(position, "ljkjsdkf");
                } else {
                    ToastUtil.ShortToast("添加科目已达上限", false);
                }
            }

        });

        mRecycleview.setAdapter(searchSubjectAdapter);
    }

    /**
     * Matches by code, not by identity. TextUtils.equals also treats two null codes as equal.
     */
    private boolean isSelected(Subject subject) {
        for (Subject s : selData) {
            if (TextUtils.equals(s.getCode(), subject.getCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (OnSubjectSearchListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnSubjectSearchListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once the fragment leaves the activity.
        mCallback = null;
    }

    public void initData(String keyword) {
        startSearch(keyword);
    }


    public void show0rGone() {
        llNoneData.setVisibility(View.GONE);
    }

    public void initListener() {

        rlLeftBack.setOnClickListener(this);
        tvRightSearch.setOnClickListener(this);

        // Built on the main looper, with this fragment registered as its finish listener.
        optionSearch = new OptionSearch(getActivity().getMainLooper());
        optionSearch.setListener(this);

        // The IME search action searches on non-empty text and shows a toast on empty text, and
        // consumes the action in both cases. Other actions return false so the default handling
        // applies.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = etSearch.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    startSearch(keyword);
                } else {
                    ToastUtil.ShortToast("请输入搜索内容", false);
                }
                handled = true;
            }
            return handled;
        });
    }

    private void startSearch(String keyword) {
        // TextUtils.isEmpty covers both null and "", so neither reaches the presenter.
        if (!TextUtils.isEmpty(keyword)) {
            getPresenter().searchSubject(keyword);
        }
    }

    @Override
    public void getKeyword(String keyword) {
        // Searches only while a presenter exists.
        if (getPresenter() != null) {
            startSearch(keyword);
        }
    }

    @Override
    public SearchSubjectResultPresenter createPresenter() {
        return new SearchSubjectResultPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the VdsAgent instrumentation before the click is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                ((SearchSubjectActivity)mCallback).onBackPressed();
                break;
            case R.id.topbar_tv_right:
                String keywork = etSearch.getText().toString();
                if (getFragmentManager() != null) {
                    // The right button pops this fragment off the back stack and then clears the
                    // host's selection.
                    getFragmentManager().popBackStack();
                }

                mCallback.clearSelSubjects();

                break;
        }
    }

    @Override
    public void updateSearchResult(List<Subject> datas) {
        // An empty result only swaps in the placeholder and hides the list, leaving the previous
        // rows in searchSubjects.
        if (!datas.isEmpty()) {
            llNoneData.setVisibility(View.GONE);
            mRecycleview.setVisibility(View.VISIBLE);
            searchSubjects.clear();
            searchSubjects.addAll(datas);
            searchSubjectAdapter.notifyDataSetChanged();
        } else {
            llNoneData.setVisibility(View.VISIBLE);
            mRecycleview.setVisibility(View.GONE);
        }
    }
}
