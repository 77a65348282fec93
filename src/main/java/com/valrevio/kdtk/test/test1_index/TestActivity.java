/*
 * Hosts a tabbed test screen: onCreate builds three fragment/title pairs, and a
 * FragmentPagerAdapter serves them to a ViewPager by position. TabLayout.setupWithViewPager then
 * turns the adapter's page titles into tabs. The static start method is the entry point other
 * screens call to open it.
 */
package com.valrevio.kdtk.test.test1_index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.fragment.ListenExamFragment;

import java.util.ArrayList;
import java.util.List;

public final class TestActivity extends AppCompatActivity {

    /**
     * The Intent carries no extras, so the screen needs no arguments to build itself.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, TestActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test);

        // The order of this list is the tab order, and getItem and getPageTitle index into it by
        // position: 0 main, 1 backbone, 2 the ListenExamFragment page.
        List<Pair<Fragment, String>> fragmentsWithTitle = new ArrayList<>();
        fragmentsWithTitle.add(new Pair<>(TestMainFragment.newInstance(), "Main test"));
        fragmentsWithTitle.add(new Pair<>(TestBackboneFragment.newInstance(), "Backbone test"));
        fragmentsWithTitle.add(new Pair<>(ListenExamFragment.newInstance(), "Status test"));

        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // the instances created above are the ones handed over. It keeps them in the fragment
        // manager when they are swiped away.
        PagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentsWithTitle.get(position).first;
            }

            @Override
            public int getCount() {
                return fragmentsWithTitle.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return fragmentsWithTitle.get(position).second;
            }
        };

        ViewPager pager = (ViewPager) findViewById(R.id.ac_test_vp);
        pager.setAdapter(adapter);

        TabLayout tab = (TabLayout) findViewById(R.id.ac_test_tl);
        // Creates one tab per page from getPageTitle and keeps tab selection and page selection in
        // step.
        tab.setupWithViewPager(pager);
    }
}
