package com.valrevio.kdtk.main.module.view.fragment;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.BankItemQuickAdapter;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.OfficialNotice;
import com.valrevio.kdtk.main.model.PracticeTodayCard;
import com.valrevio.kdtk.main.model.ZipDataResult;
import com.valrevio.kdtk.main.module.contract.BankContract;
import com.valrevio.kdtk.main.module.presenter.BankPresenter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BankFragment extends BaseImmerseFragment<BankContract.Presenter> implements BankContract.View, View.OnClickListener {
    private View rootView;
    private static final String TAG = "BankFragment";
    private BankItemQuickAdapter mockAdapter;
    private ArrayList<MultipleItem> datas = new ArrayList<>();
    private Toolbar toolbar;
    private RecyclerView recycle;
    private int startOffset = 0;
    private int endOffset = 400;
    private int mOffset = 0;
    private int mScrollY = 0;
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    int sumY = 0;
    private float duration = 200;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Hands the toolbar to the immersion bar as its title bar, so initView must already have set
     * toolbar when this runs.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    public void initToolbar(Toolbar toolbar) {
        AppCompatActivity mAppCompatActivity = (AppCompatActivity) getActivity();
        mAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mAppCompatActivity
                .getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle("");
        }
        // Starts the toolbar fully transparent to match a scroll total of zero. The scroll
        // listener raises the alpha from here.
        toolbar.getBackground().setAlpha(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank, container, false);
        // initView must run first, because it sets toolbar and creates mockAdapter, which
        // initToolbar and initData use.
        initView(rootView);
        initToolbar(toolbar);
        initData();
        initListener();
        return rootView;
    }

    private void initData() {
        // Fills the list with 20 placeholder items of type 1, then refreshes the adapter, which
        // already wraps this same list.
        for (int i = 0; i < 20; i++) {
            MultipleItem mutilItem = new MultipleItem();
            mutilItem.setItemType(1);
            datas.add(mutilItem);
        }
        mockAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // sumY is the running sum of every vertical delta since the listener was added. It
                // is not a position read from the list.
                sumY += dy;
                if (sumY <= startOffset) {
                    toolbar.getBackground().setAlpha(0);
                } else if (sumY > startOffset && sumY < endOffset) {
                    // Alpha grows linearly over the fade range. For example, a sumY of 100 gives
                    // 100 / 400 = 0.25, and round(63.75) = 64. At 400 or more, alpha stays at 255.
                    float precent = (float) (sumY - startOffset) / endOffset;
                    int alpha = Math.round(255 * precent);
                    toolbar.getBackground().setAlpha(alpha);
                    Log.i(TAG, "mOffset:" + mOffset + ",mScrollY:" + mScrollY);
                } else if (sumY >= endOffset) {
                    toolbar.getBackground().setAlpha(255);
                }

            }
        });
    }


    public void initView(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        recycle = (RecyclerView) rootView.findViewById(R.id.recycle);
        recycle.setNestedScrollingEnabled(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recycle.setLayoutManager(mLinearLayoutManager);
        mockAdapter = new BankItemQuickAdapter(getActivity(), datas);
        mockAdapter.openLoadAnimation();
        View headerView = getHeaderView();
        // The header is added before setAdapter, so it is present on the first layout.
        mockAdapter.addHeaderView(headerView);
        recycle.setAdapter(mockAdapter);
    }

    private View getHeaderView() {
        // The RecyclerView's parent is passed only for layout params. attachToRoot is false
        // because the adapter attaches the header itself.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.bank_fragment_header, (ViewGroup) recycle.getParent(), false);
        return headerView;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        view.getId();
    }

    @Override
    public BankContract.Presenter createPresenter() {return new BankPresenter();}

    @Override
    public void updateRecycleView(List<MultipleItem> data, ZipDataResult zipDataResult) {

    }

    @Override
    public void refreshFailed(String msg) {

    }

    @Override
    public void updateQuetionBankTop(List<Advertisement> data) {
    }

    @Override
    public void updatePapeCard(PracticeTodayCard data) {

    }

    @Override
    public void showAdverisment(List<Advertisement> advertisementLists) {

    }

    @Override
    public void updateNewsList(OfficialNotice officialNoticeLists) {

    }
}
