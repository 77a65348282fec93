package com.valrevio.kdtk.main.body.course.coursedetail.morecontent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valrevio.kdtk.main.body.adapter.fragmentadapter.IjkFragmentPagerAdapter;

import java.util.List;

/**
 * The pages of MoreContentFragment, in list order, without titles (the fragment has its own tabs).
 */
class MyFragmentPagerAdapter extends IjkFragmentPagerAdapter {

    MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
