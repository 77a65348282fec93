/*
 * Supplies one CollectQuestionKnowledgeFragment per WrongQuestionTop to a ViewPager, creating each
 * fragment the first time it is asked for and caching it in an array indexed by position. The
 * cache stays null until addAll or setFragmentLists is called, so one of them must run before the
 * first getItem. addAll clears and refills the list given to the constructor, so the caller's list
 * changes too.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valrevio.kdtk.main.body.personal.fragment.CollectQuestionKnowledgeFragment;
import com.valrevio.kdtk.main.model.WrongQuestionTop;

import java.util.List;

public class CollectQuestionKnowledgePageAdapter extends FragmentPagerAdapter {
    private CollectQuestionKnowledgeFragment[] moduleNewFragmentLists;
    private List<WrongQuestionTop> mItems;
    private int type;

    public CollectQuestionKnowledgePageAdapter(FragmentManager fm, List<WrongQuestionTop> items,
                                               int type) {
        super(fm);
        mItems = items;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        CollectQuestionKnowledgeFragment fragment = null;
        // Positions beyond the item list return null and leave the cache untouched.
        if (position < mItems.size()) {
            if (moduleNewFragmentLists[position] == null) {
                CollectQuestionKnowledgeFragment moduleNewFragment = new CollectQuestionKnowledgeFragment();
                WrongQuestionTop item = mItems.get(position);
                // Each fragment gets its item and the adapter's type before it is stored, so the
                // cache never holds a fragment without data.
                moduleNewFragment.setInitialData(item, type);
                moduleNewFragmentLists[position] = moduleNewFragment;
            }
            fragment = moduleNewFragmentLists[position];
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getPageTitle(int position) {
        return mItems.get(position).getName();
    }

    /**
     * This returns the same name as getPageTitle; the tab strip adapter uses it for its tab
     * labels.
     */
    public String getColorItem(int position) {
        return mItems.get(position).getName();
    }


    public void addAll(List<WrongQuestionTop> list) {
        mItems.clear();
        mItems.addAll(list);
        // A fresh, empty cache sized to the new items makes later getItem calls build new
        // fragments for the new data.
        moduleNewFragmentLists = new CollectQuestionKnowledgeFragment[mItems.size()];
        notifyDataSetChanged();
    }

    /**
     * Replaces the cache wholesale; its length must cover every position below getCount, or
     * getItem will index past its end.
     */
    public void setFragmentLists(CollectQuestionKnowledgeFragment[] moduleNewFragmentLists) {
        this.moduleNewFragmentLists = moduleNewFragmentLists;
    }
}
