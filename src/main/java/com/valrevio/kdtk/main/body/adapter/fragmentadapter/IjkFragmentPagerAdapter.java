package com.valrevio.kdtk.main.body.adapter.fragmentadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a list of fragments in list order (课程详情: 简介, 目录, 练习, 更多). The list is kept by
 * reference, so the pages follow changes to it after notifyDataSetChanged. Subclasses page other
 * fragment lists, with their own titles or none.
 */
public class IjkFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;
    /** Tab titles by position; null gives no titles. */
    private String[] titles;

    public IjkFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, new String[]{"简介", "目录", "练习", "更多"});
    }

    protected IjkFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
