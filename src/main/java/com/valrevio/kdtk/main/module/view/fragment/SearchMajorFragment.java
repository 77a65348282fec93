/*
 * A search screen for majors. Submitting a keyword from the keyboard, or the OptionSearch
 * callback, asks the presenter for the first page, using the "collegeCode" extra from the host
 * activity's intent. The presenter answers through updateSearchResult, which replaces or appends
 * to mDatas. Scrolling to the end asks for further pages. Tapping a row either returns the major
 * to the host SetTargetMajorActivity or opens its detail page, depending on type_ taken from the
 * Bundle given through setBundle. The shared-element enter transition is postponed in onCreate and
 * started once the toolbar is laid out in finishCreateView.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SearchMajorAdapter;
import com.valrevio.kdtk.main.body.professional.ProfessionalInformationActivity;
import com.valrevio.kdtk.main.body.question.set.search.OptionSearch;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;
import com.valrevio.kdtk.main.module.contract.SearchMajorContract;
import com.valrevio.kdtk.main.module.presenter.SearchMajorPresenter;
import com.valrevio.kdtk.main.module.view.activity.SetTargetMajorActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class SearchMajorFragment extends BaseImmerseFragment<SearchMajorContract.Presenter> implements SearchMajorContract.View, OptionSearch.IFinishListener, View.OnClickListener {
    private View rootView;
    private EditText etSearch;
    private TextView tvCancel;
    private ImageView ivBack;
    private SearchMajorAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout llNoneData;
    /**
     * Handed to the adapter at construction and afterwards only mutated in place (clear/addAll),
     * never reassigned. Row clicks index into it, so it must stay in step with what the adapter
     * shows.
     */
    private List<ApplyCollegeMajor> mDatas = new ArrayList<>();
    private OptionSearch optionSearch;
    private String mQueryText;

    /**
     * Read only in onCreateView, so setBundle must be called before the view is created for it to
     * have any effect.
     */
    private Bundle bundle;
    private SetTargetMajorActivity majorActivity;
    /**
     * Holds the string form of the int "type_" from bundle and is parsed back to an int on row
     * click. A bundle without that key yields getInt's default 0, so it becomes "0".
     */
    private String type_ = "0";

    public void setBundle(Bundle bundle){
        this.bundle = bundle;
    }

    public Bundle getBundle(){
        return bundle;
    }



    @Override
    public SearchMajorContract.Presenter createPresenter() {
        return new SearchMajorPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held until finishCreateView calls startPostponedEnterTransition, so the shared element
        // animates only after the toolbar has been set up.
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shared-element transitions exist only from API 21, so older devices skip the move
            // animation.
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_search_major, container, false);
        if(bundle!=null)
            type_ = bundle.getInt("type_") + "";
        else
            type_ = "0";
        return rootView ;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        View topbar = rootView.findViewById(R.id.search_toolbar);
        // Pushes the search toolbar below the status bar and switches the status bar to dark
        // icons.
        mImmersionBar.titleBarMarginTop(topbar)
                .statusBarDarkFont(true,0.2f)
                .init();
        startPostponedEnterTransition();
        initView();
        initListener();
    }

    private void initListener() {
        // The OptionSearch instance is built on the main looper and reports back through
        // getKeyword on this fragment.
        optionSearch = new OptionSearch(getActivity().getMainLooper());
        optionSearch.setListener(this);


        // Only the keyboard's search action is consumed (returns true), and it is consumed even
        // when the text is empty. Other editor actions return false and keep their default
        // handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = etSearch.getText().toString();

                if (!TextUtils.isEmpty(keyword)) {
                    // The college code is read again from the host intent on every search. It is
                    // passed as the presenter's competitionId.
                    String major_ = getActivity().getIntent().getStringExtra("collegeCode");
                    startSearch(major_, keyword);
                } else {
                    ToastUtil.ShortToast("请输入搜索内容", false);
                }
                handled = true;
            }
            return handled;
        });

        tvCancel.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }

    /**
     * Passes true so the presenter treats this as a fresh first page. An empty keyword sends no
     * request.
     */
    private void startSearch(String competitionId, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            getPresenter().searchMajor(true, competitionId, keyword);
        }
    }

    /**
     * Passes false so the presenter returns the next page, which is appended rather than replacing
     * the list.
     */
    private void searchMore(String competitionId, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            getPresenter().searchMajor(false, competitionId, keyword);
        }
    }

    private void initView() {
        mRecyclerView = rootView.findViewById(R.id.recy);
        llNoneData = rootView.findViewById(R.id.ll_none_content);
        etSearch = rootView.findViewById(R.id.topbar_et_search);
        tvCancel = rootView.findViewById(R.id.topbar_tv_right);
        ivBack = rootView.findViewById(R.id.topbar_iv_left);

        // Focuses the field and asks for the soft keyboard so the user can type as soon as the
        // screen opens.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        InputMethodManager in = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        in.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);

        initRecycleview();
    }

    private void initRecycleview() {
        mAdapter = new SearchMajorAdapter(mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more uses whatever text is currently in the field, together with the same
        // collegeCode extra.
        mAdapter.enableLoadMore(mRecyclerView, new Action0() {
            @Override
            public void call() {
                String major_ = getActivity().getIntent().getStringExtra("collegeCode");
                searchMore(major_, etSearch.getText().toString());
            }
        });

        mAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Type 0 hands the chosen major back to the host activity. Any other type opens
                // the detail screen with the major's code and name.
                if(Integer.parseInt(type_) == 0){
                    majorActivity.setResultAndFinish(mDatas.get(position));
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("majorCode",mDatas.get(position).getMajorCode());
                    bundle.putString("title",mDatas.get(position).getMajorName());
                    ProfessionalInformationActivity.start(getActivity(),bundle);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SetTargetMajorActivity, or this cast throws ClassCastException at
        // attach time.
        majorActivity = (SetTargetMajorActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        majorActivity =null;
    }


    @Override
    public void updateSearchResult(boolean isRefresh, List<ApplyCollegeMajor> majors) {
        // On refresh, a non-empty page replaces the whole list. An empty page only swaps in the
        // placeholder and leaves the old rows in mDatas.
        if (isRefresh) {
            if (!majors.isEmpty()) {
                llNoneData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mDatas.clear();
                mDatas.addAll(majors);
                mAdapter.notifyDataSetChanged();
            } else {
                llNoneData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mDatas.addAll(majors);
            // The inserted range starts after the previous rows: with 20 rows and a new page of
            // 20, size becomes 40 and rows 20 to 39 are announced.
            mAdapter.notifyItemRangeInserted(mDatas.size() - majors.size(), majors.size());
        }
        // A page of at least 20 items keeps load-more enabled. For example, a page of 13 ends
        // paging.
        mAdapter.loadMoreComplete(majors.size() >= 20);
    }


    public static SearchMajorFragment newInstance(List<ApplyCollegeMajor> majors) {
        Bundle args = new Bundle();
        // The cast requires majors to actually be an ArrayList, otherwise it throws
        // ClassCastException.
        args.putParcelableArrayList("majorEntities", (ArrayList<? extends Parcelable>) majors);
        SearchMajorFragment fragment = new SearchMajorFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public static SearchMajorFragment newInstance() {
        SearchMajorFragment fragment = new SearchMajorFragment();
        return fragment;
    }


    @Override
    public void getKeyword(String key) {
        // Ignores callbacks that arrive while no presenter is available.
        if (getPresenter() != null) {
            String major_ = getActivity().getIntent().getStringExtra("collegeCode");
            startSearch(major_, key);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.topbar_tv_right:
            case R.id.topbar_iv_left:
                // The back arrow defers to the activity's back handling, while cancel pops only
                // this fragment's back-stack entry.
                if(v.getId() == R.id.topbar_iv_left)
                    getActivity().onBackPressed();
                else{
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                }
                break;
        }
    }


}
