package com.valrevio.kdtk.main.body.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * FragmentPagerAdapter whose pages can be replaced: a plain FragmentPagerAdapter finds a page's
 * fragment again by position and keeps showing the old one. Here each fragment instance gets its
 * own item id, so after notifyDataSetChanged a position whose getItem changed shows the new
 * fragment, and the replaced fragment is removed from the FragmentManager.
 */
public abstract class FragmentPagerCustomerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    /** Item id of each fragment handed out; Fragment equality is identity. */
    private final Map<Fragment, Long> itemIds = new WeakHashMap<>();
    /** Position each shown fragment was instantiated at. */
    private final Map<Object, Integer> positions = new WeakHashMap<>();
    private final List<Fragment> replaced = new ArrayList<>();
    private long nextItemId;

    public FragmentPagerCustomerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = getItem(position);
        Long itemId = itemIds.get(fragment);
        if (itemId == null) {
            itemId = nextItemId++;
            itemIds.put(fragment, itemId);
        }
        return itemId;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        positions.put(fragment, position);
        return fragment;
    }

    /**
     * A page keeps its position while getItem still returns its fragment there.
     */
    @Override
    public int getItemPosition(Object object) {
        Integer position = positions.get(object);
        if (position != null && position < getCount() && getItem(position) == object) {
            return position;
        }
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * A page scrolled away is only detached; a page whose fragment was replaced is removed once
     * the update finishes.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        positions.remove(object);
        if (position >= getCount() || getItem(position) != object) {
            replaced.add((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (!replaced.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : replaced) {
                transaction.remove(fragment);
            }
            replaced.clear();
            transaction.commitNowAllowingStateLoss();
        }
    }
}
