/*
 * Shows four search-result tabs, creating each tab's fragment on its first request and keeping it
 * in an array. setKeyWord pushes a keyword to every cached fragment so that each one refreshes.
 */
package com.valrevio.kdtk.main.body.adapter.fragmentadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valrevio.kdtk.main.inter.ISearchResult;
import com.valrevio.kdtk.main.module.view.fragment.SearchCourseResultFragment;
import com.valrevio.kdtk.main.module.view.fragment.SearchDataResultFragment;
import com.valrevio.kdtk.main.module.view.fragment.SearchGroupResultFragment;
import com.valrevio.kdtk.main.module.view.fragment.SearchQuestionResultFragment;

/**
 * 搜索结果Fragment adapter 包含 课程  小组  资料  题目4个界面
 */
public class SearchResultFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The length of this array fixes the page count and the size of the fragment array.
     */
    private String mTitles[] = new String[]{"题目", "课程", "小组", "资料"};
    private int currentPositon;
    private ISearchResult[] fragments;

    public SearchResultFragmentAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ISearchResult[mTitles.length];
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Records the last position requested, which need not be the page on screen.
        this.currentPositon = position;
        if (fragments[position] == null) {
            // Case order matches the titles: 0 question, 1 course, 2 group, 3 data.
            switch (position) {
                case 0:
                    fragments[position] = SearchQuestionResultFragment.newInstance();
                    break;
                case 3:
                    fragments[position] = SearchDataResultFragment.newInstance();
                    break;
                case 1:
                    fragments[position] = SearchCourseResultFragment.newInstance();
                    break;
                case 2:
                    fragments[position] = SearchGroupResultFragment.newInstance();
                    break;
            }
        }
        return (Fragment) fragments[position];
    }

    /**
     * Expects all four fragments to exist already, because every array slot is dereferenced.
     */
    public void setKeyWord(String keyWord) {
        for (ISearchResult iSearchResult : fragments) {
            iSearchResult.setKeyWordAndRefresh(keyWord);
        }
    }
}
