/*
 * Hosts the course screen as an activity: it inflates the fr_course layout, makes the top-bar
 * search icon open CourseSearchActivity, and fills a ViewPager with two pages, AllCourseFragment1
 * at position 0 and MyCourseFragment at position 1. A TabLayout is bound to the pager, so its tabs
 * take their labels from getPageTitle. CourseMainPresenter is supplied through createPresenter.
 */
package com.valrevio.kdtk.main.body.course.newcorpack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.AllCourseFragment1;
import com.valrevio.kdtk.main.body.course.mainfragment.mycourse.MyCourseFragment;
import com.valrevio.kdtk.main.body.course.search.CourseSearchActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

public class CourseMainActivity extends AppMvpActivity<CourseMainContract.Presenter> implements CourseMainContract.View {


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_course);
		View vSearch = findViewById(R.id.topbar_iv_right);
		vSearch.setOnClickListener(v -> {
			CourseSearchActivity.start(this);

		});
		ViewPager vp = (ViewPager) findViewById(R.id.fr_course_vp);
		// FragmentPagerAdapter calls getItem only when the fragment manager does not yet hold a
		// fragment for that position, so each newInstance call here normally runs once per page.
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				BaseFragment fragment;
				switch (position) {
					case 0:
						fragment = AllCourseFragment1.newInstance();
						break;
					case 1:
						fragment = MyCourseFragment.newInstance();
						break;
					default:
						throw new IllegalArgumentException("No such fragment");
				}
				return fragment;
			}

			@Override
			public int getCount() {
				// Must equal the number of cases in getItem and getPageTitle; any other position
				// reaches the default branch and throws IllegalArgumentException.
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				String title;
				switch (position) {
					case 0:
						title = "课堂首页";
						break;
					case 1:
						title = "我的课堂";
						break;
					default:
						throw new IllegalArgumentException("No such fragment");
				}
				return title;
			}
		});
		TabLayout tl = (TabLayout) findViewById(R.id.topbar_tl);
		tl.setupWithViewPager(vp);
		vp.setCurrentItem(0);
		tl.setTabMode(TabLayout.MODE_SCROLLABLE);
	}
	@Override
	public void refresh() {

	}

	@Override
	public CourseMainContract.Presenter createPresenter() {
		return new CourseMainPresenter();
	}
}
