/*
 * Feeds a ViewPager one WrongQuestionFragment per WrongQuestionTop item, passing the item as a
 * parcelable argument under "wrongQuestionTop". Fragments are built lazily and cached by position,
 * and addAll replaces the items and resets that cache. addAll or setFragmentLists must run before
 * getItem, because the cache array starts as null.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valrevio.kdtk.main.body.personal.fragment.WrongQuestionFragment;
import com.valrevio.kdtk.main.model.WrongQuestionTop;

import java.util.List;

public class WrongQuestionPagerAdapter extends FragmentPagerAdapter {

    private List<WrongQuestionTop> mItems;

    public WrongQuestionPagerAdapter(FragmentManager fm, List<WrongQuestionTop> items) {
        super(fm);
        mItems = items;
    }


    @Override
    public Fragment getItem(int position) {
        WrongQuestionFragment fragment = null;
        // Positions at or past the item count return null. The cache array must be at least as
        // long as the item list.
        if (position < mItems.size()) {
            if (moduleNewFragmentLists[position] == null) {
                WrongQuestionFragment moduleNewFragment = new WrongQuestionFragment();
                final WrongQuestionTop wrongQuestionTop = mItems.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("wrongQuestionTop", wrongQuestionTop);
                moduleNewFragment.setArguments(bundle);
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

    public String getColorItem(int position) {
        return mItems.get(position).getName();
    }

    public void addAll(List<WrongQuestionTop> items) {
        // mItems is the list given to the constructor, so clearing and refilling it also changes
        // the caller's list. Passing mItems itself here would leave it empty.
        mItems.clear();
        mItems.addAll(items);
        moduleNewFragmentLists = new WrongQuestionFragment[mItems.size()];
        notifyDataSetChanged();
    }

    public void setFragmentLists(WrongQuestionFragment[] fragmentLists) {
        moduleNewFragmentLists = fragmentLists;
    }

    /**
     * Indexed by page position. A null slot means that page's fragment has not been built yet.
     */
    private WrongQuestionFragment[] moduleNewFragmentLists;

}
