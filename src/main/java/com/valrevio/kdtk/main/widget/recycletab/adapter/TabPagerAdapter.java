/*
 * Supplies one fragment per StudyTab to a ViewPager. Tabs of type 5 get a ModuleNewCustomFragment
 * and all other tabs get a ModuleNewExpandableFragment, each holding its tab in its arguments
 * under "studyTab". Created fragments are cached in an array indexed by position, and addAll or
 * setFragmentLists must supply that array before getItem runs. addAll swaps in new items, clears
 * the cache and shifts item ids, and getItemPosition returns POSITION_NONE so every page is
 * rebuilt on notifyDataSetChanged.
 */
package com.valrevio.kdtk.main.widget.recycletab.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.valrevio.kdtk.main.body.question.fragment.ModuleNewCustomFragment;
import com.valrevio.kdtk.main.body.question.fragment.ModuleNewExpandableFragment;
import com.valrevio.kdtk.main.body.question.fragment.ModuleNewFragment;
import com.valrevio.kdtk.main.model.StudyTab;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<StudyTab> mItems;
    /**
     * Fragment cache with one slot per item. It is null until addAll or setFragmentLists is
     * called.
     */
    private ModuleNewFragment [] moduleNewFragmentLists;
    /**
     * Offset added to positions in getItemId. It moves past the old ids on addAll, so page tags change.
     */
    private long mBaseId = 0;

    public TabPagerAdapter(FragmentManager fm, List<StudyTab> items) {
        super(fm);
        this.mItems = items;
    }

    /**
     * 创建过的Fragment缓存在数组中，再次获取时直接返回缓存，缓存之前先进行判空
     */
    @Override
    public Fragment getItem(int position) {
        ModuleNewFragment fragment = null;

        // Positions at or beyond the item count return null.
        if (position < mItems.size()) {
            // A fragment is built only once per slot and reused after that.
            if(moduleNewFragmentLists[position]==null){

               StudyTab studyTabTemp = mItems.get(position);
               ModuleNewFragment mfr;
               if(studyTabTemp.getType() != 5 ){

                   mfr = new ModuleNewExpandableFragment();
               }else{

                   mfr = new ModuleNewCustomFragment();
               }
               Bundle bundle = new Bundle();
               bundle.putParcelable("studyTab", studyTabTemp);
               mfr.setArguments(bundle);

               moduleNewFragmentLists[position] = mfr;
            }
            fragment =   moduleNewFragmentLists[position];
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // Example: with 3 items, addAll makes mBaseId 3, so page 0 now gets id 3 instead of 0.
        return mBaseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the pager discards and recreates all pages on each data
        // change.
        return PagerAdapter.POSITION_NONE;
    }

    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getPageTitle(int position) {

        return mItems.get(position).getName();
    }

    /**
     * Same value as getPageTitle. NormalTabViewAdapter uses it as the tab label.
     */
    public String getColorItem(int position) {
        return mItems.get(position).getName();
    }

    public void addAll(List<StudyTab> items) {
        // The old size is read before clearing, so the new ids start past every id used before.
        mBaseId += mItems.size();
        // Clears the list passed to the constructor in place. If items is that same list, it is
        // emptied before being copied back, and the adapter ends up empty.
        mItems.clear();
        this.mItems.addAll(items);
        // A new array sized to the new count drops every cached fragment.
        moduleNewFragmentLists = new ModuleNewFragment[mItems.size()];
          notifyDataSetChanged();
    }

    /**
     * 已有的fragment集合
     */
    public void setFragmentLists(ModuleNewFragment[] moduleNewFragments) {

            // The array is used as given and must have at least getCount() slots, or getItem fails
            // with an index error.
            this.moduleNewFragmentLists =   moduleNewFragments;
    }

}
