/*
 * A two-tab group screen that puts MyGroupFragment and ConcentrateGroupFragment in a ViewPager,
 * with custom tab headers and a search button. Taps on a header and TurnGroupEvents passed on by
 * the presenter both lead to the same steps: highlight one header, dim the other, and show the
 * matching page. Listening for events starts in onResume and stops in onDestroy.
 */
package com.valrevio.kdtk.main.body.group.newgpk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk._backbone.mvp.BaseImmerseFragment;
import com.valrevio.kdtk.main.body.group.SearchGroupActivity;
import com.valrevio.kdtk.main.body.group.fragment.ConcentrateGroupFragment;
import com.valrevio.kdtk.main.body.group.fragment.MyGroupFragment;
import com.valrevio.kdtk.main.model.event.TurnGroupEvent;

public class GroupFragment extends BaseImmerseFragment<GroupContract.Presenter> implements GroupContract.View, View.OnClickListener {
    private View rootView;
    private RelativeLayout toolbar;//新状态栏
    private View status;//新状态栏
    private RelativeLayout rlMyGroup;//自定义tab
    private TextView tvMyGroup;//自定义tab
    private View viewMyGroup;//自定义tab
    private RelativeLayout rlConcentrateGroup;//自定义tab
    private TextView tvConcentrateGroup;//自定义tab
    private View viewConcentrateGroup;//自定义tab
    private RelativeLayout rlSearch;//搜索标签
    private ViewPager viewPager;//内容框

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hands the status placeholder view to the immersion bar before init applies the settings.
        mImmersionBar.statusBarView(status)
                .init();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_group, container, false);
        // initView has to run first, because the listener and pager setup below both use the views
        // it looks up.
        initView(rootView);
        initListener();
        initViewpager();
        return rootView;
    }

    public void initView(View view) {
        toolbar= (RelativeLayout) view.findViewById(R.id.toolbar);
        status= view.findViewById(R.id.status);
        rlMyGroup = (RelativeLayout) view.findViewById(R.id.rl_my_group);
        tvMyGroup = (TextView) view.findViewById(R.id.tv_my_group);
        viewMyGroup = view.findViewById(R.id.view_my_group);
        rlConcentrateGroup = (RelativeLayout) view.findViewById(R.id.rl_concentrate_group);
        tvConcentrateGroup = (TextView) view.findViewById(R.id.tv_concentrate_group);
        viewConcentrateGroup = view.findViewById(R.id.view_concentrate_group);
        rlSearch= (RelativeLayout) view.findViewById(R.id.rl_search);
        viewPager = (ViewPager) view.findViewById(R.id.fr_course_vp);
    }

    private void initListener() {
        rlMyGroup.setOnClickListener(this);
        rlConcentrateGroup.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
    }


    private void initViewpager() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment;
                switch (position) {
                    case 0:
                        fragment = MyGroupFragment.newInstance();
                        break;
                    case 1:
                        fragment = ConcentrateGroupFragment.newInstance();
                        break;
                    default:
                        // With getCount fixed at 2, only positions 0 and 1 are valid, and any
                        // other position throws here.
                        throw new IllegalArgumentException("No such fragment");
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The starting header state matches page 0, which is the page shown first.
        viewMyGroup.setVisibility(View.VISIBLE);
        tvMyGroup.setTextColor(getResources().getColor(R.color.colorPrimary));
        viewConcentrateGroup.setVisibility(View.GONE);
        tvConcentrateGroup.setTextColor(getResources().getColor(R.color.appTextSecondGrayNine));
        viewPager.setCurrentItem(0);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_search:
                SearchGroupActivity.start(getActivity());
                break;
            case R.id.rl_my_group:
                viewMyGroup.setVisibility(View.VISIBLE);
                tvMyGroup.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewConcentrateGroup.setVisibility(View.GONE);
                tvConcentrateGroup.setTextColor(getResources().getColor(R.color.appTextSecondGrayNine));
                // The header state is set in the same way as in turnView index 0, so a tap and an
                // event leave the screen looking the same.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_concentrate_group:
                viewMyGroup.setVisibility(View.GONE);
                tvMyGroup.setTextColor(getResources().getColor(R.color.appTextSecondGrayNine));
                viewConcentrateGroup.setVisibility(View.VISIBLE);
                tvConcentrateGroup.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public GroupContract.Presenter createPresenter() {
        return new GroupPresenter();
    }

    /**
     * Does nothing; the contract requires this method.
     */
    @Override
    public void refresh() {

    }

    /**
     * Switches to the tab given by the event's index.
     */
    @Override
    public void turnView(TurnGroupEvent event) {
        // Any index other than 0 or 1 is ignored and the current tab stays as it is.
        int index = event.getIndex();
        if (index == 0) {
            viewMyGroup.setVisibility(View.VISIBLE);
            tvMyGroup.setTextColor(getResources().getColor(R.color.colorPrimary));
            viewConcentrateGroup.setVisibility(View.GONE);
            tvConcentrateGroup.setTextColor(getResources().getColor(R.color.appTextSecondGrayNine));
            viewPager.setCurrentItem(0);
        } else if (index == 1) {
            viewMyGroup.setVisibility(View.GONE);
            tvMyGroup.setTextColor(getResources().getColor(R.color.appTextSecondGrayNine));
            viewConcentrateGroup.setVisibility(View.VISIBLE);
            tvConcentrateGroup.setTextColor(getResources().getColor(R.color.colorPrimary));
            viewPager.setCurrentItem(1);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again every time the fragment resumes, and each call replaces the
        // subscription the presenter holds.
        getPresenter().listenEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter unsubscribes only the subscription it stored most recently.
        getPresenter().stopListenEvent();
    }
}
