/*
 * Shows a college's majors in an alphabetical index list and lets the user pick one or open its
 * details. The view is inflated once: the index layout is set up as a single-column grid, then
 * `type_` and `collegeCode` are read from the host activity's intent and the presenter is asked
 * for the majors. The presenter answers through `updateCollegeApplyMajor`, which stores the list,
 * hands it to the adapter and, once the adapter has processed it, creates the search fragment.
 * Only after that does a tap on the search box swap this fragment for the search fragment.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.IndextAdapter;
import com.valrevio.kdtk.main.body.professional.ProfessionalInformationActivity;
import com.valrevio.kdtk.main.model.ApplyCollegeMajor;
import com.valrevio.kdtk.main.module.contract.MajorIndexContract;
import com.valrevio.kdtk.main.module.presenter.MajorIndexPresenter;
import com.valrevio.kdtk.main.module.view.activity.SetTargetMajorActivity;

import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 高考字母索引
 */
public class MajorIndexBarFragment extends BaseImmerseFragment<MajorIndexContract.Presenter> implements MajorIndexContract.View, View.OnClickListener {

    /**
     * Holds the search fragment's simple class name and is the tag used both to look up and to add
     * the search fragment.
     */
    public static final String TAG = SearchMajorFragment.class.getSimpleName();

    private IndexableLayout indexableLayout;

    /**
     * Majors from the last presenter update; item clicks index into it by original position, and
     * it stays null until the first load arrives.
     */
    private List<ApplyCollegeMajor> data;

    private View searchView;

    private View llSearchView;

    private View ivLeftBack;

    /**
     * Created only in the adapter's finish callback, so search-box taps do nothing before data has
     * loaded.
     */
    private SearchMajorFragment searchMajorFragment;

    private IndextAdapter adapter;

    /**
     * A value of 0 means the chosen major is returned to the host activity; any other value opens
     * the major's detail page.
     */
    private int type_;

    private RecyclerView mRecyclerView;

    private View rootView;

    @Override
    public MajorIndexContract.Presenter createPresenter() {
        return  new MajorIndexPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so when the fragment is shown again (for example on returning from
        // the search back stack) the same view comes back without re-running setup or reloading
        // data.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_major_index, container, false);
            // The order matters: `initView` finds the views the later steps use, the adapter must
            // exist before `initListener` sets its listeners, and `initData` may lead to
            // `updateCollegeApplyMajor`, which needs the adapter.
            initView();
            initIndexRecycle();
            initData();
            initListener();
        }
        return rootView;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // 设置头部为透明
        View toolbar = rootView.findViewById(R.id.search_toolbar);
        mImmersionBar.titleBarMarginTop(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    public static MajorIndexBarFragment newInstance() {
        MajorIndexBarFragment fragment = new MajorIndexBarFragment();
        return fragment;
    }


    private SetTargetMajorActivity majorActivity;
    private void initView(){
        indexableLayout = (IndexableLayout) rootView.findViewById(R.id.indexableLayout);
        searchView =  rootView.findViewById(R.id.topbar_tv_search);
        llSearchView =  rootView.findViewById(R.id.ll_search);
        ivLeftBack = rootView.findViewById(R.id.topbar_iv_left);
    }


    private void  initIndexRecycle(){
        indexableLayout.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Pinyin conversion, which is used to group the Chinese names under letters, is set up
        // with the city-name dictionary before the adapter is attached.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(getActivity())));
        indexableLayout.setCompareMode(0);
        adapter = new IndextAdapter(getActivity());
        indexableLayout.setAdapter(adapter);
        indexableLayout.setOverlayStyle_Center();
    }

    private void initData() {
        // Defaults to 0 when the extra is absent, which means pick-and-return mode.
        type_ = getActivity().getIntent().getIntExtra("type_",0);
        String collegeCode = getActivity().getIntent().getStringExtra("collegeCode");
        // Without a non-empty college code no request is sent, so the list stays empty and search
        // never becomes available.
        if (collegeCode != null && !TextUtils.isEmpty(collegeCode)) {
            getPresenter().requestApplyMajor(collegeCode);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a `SetTargetMajorActivity`; any other activity makes this cast throw
        // `ClassCastException`.
        majorActivity = (SetTargetMajorActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer refers to the activity.
        majorActivity = null;
    }

    private void initListener() {
        //条目点击
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ApplyCollegeMajor>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ApplyCollegeMajor entity) {
                // For example, with `type_` 2 and `originalPosition` 3 the detail page opens with
                // `data[3]`'s code and name, while with `type_` 0 `data[3]` is handed back to the
                // activity. Negative positions are ignored in both cases.
                if (type_ != 0 && originalPosition >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("majorCode", data.get(originalPosition).getMajorCode());
                    bundle.putString("title", data.get(originalPosition).getMajorName());
                    ProfessionalInformationActivity.start(getActivity(), bundle);
                } else {
                    if (type_ == 0 && originalPosition >= 0) {
                        majorActivity.setResultAndFinish(data.get(originalPosition));
                    }
                }
            }
        });
        //索引条点击
        adapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
                ToastUtil.showShort(getActivity(), "选中:" + indexTitle + "  当前位置:" + currentPosition);
            }
        });
        //搜索框点击
        searchView.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // If a fragment is already registered under `TAG`, nothing happens, so repeated taps
            // don't stack copies.
            SearchMajorFragment searchMajorFragment = (SearchMajorFragment)getFragmentManager().findFragmentByTag(TAG);
            if (searchMajorFragment == null) {
                if (MajorIndexBarFragment.this.searchMajorFragment != null){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_",type_);
                    // Passes `type_` on so that the search results act the same way as this list.
                    MajorIndexBarFragment.this.searchMajorFragment.setBundle(bundle);
                    // The transition name must match the one given to `addSharedElement` for the
                    // shared-element animation to link the two views.
                    ViewCompat.setTransitionName(llSearchView, "share");
                    getFragmentManager()
                            .beginTransaction()
                            .addSharedElement(llSearchView, "share")
                            .addToBackStack(null)
                            .replace(R.id.activity_subject_index_content, MajorIndexBarFragment.this.searchMajorFragment, TAG)
                            .commit();
                    // Runs the transaction at once so that a later lookup by `TAG` finds the added
                    // fragment.
                    getFragmentManager().executePendingTransactions();
                }

            }
        }});
        //返回键点击
        ivLeftBack.setOnClickListener(this);
    }


    @Override
    public void updateCollegeApplyMajor(List<ApplyCollegeMajor> data) {
        this.data = data;
        // Each load builds a fresh search fragment only after the adapter reports it has finished
        // processing the list.
        adapter.setDatas(data, new IndexableAdapter.IndexCallback<ApplyCollegeMajor>(){
            @Override
            public void onFinished(List<EntityWrapper<ApplyCollegeMajor>> datas) {
                //数据处理完成后回调
                searchMajorFragment = SearchMajorFragment.newInstance();
            }
        });
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                // The back arrow behaves like the system back key for the host activity.
                getActivity().onBackPressed();
                break;
            default:
        }
    }
}
