/*
 * Builds the same two-tab course screen as CourseMainActivity, but as a fragment that can sit
 * inside another screen. onCreateView inflates fr_course, and initView then stores the search
 * icon, pager and tab bar in fields. initListener and initViewpager read those fields, so initView
 * must run before them. The search icon opens CourseSearchActivity from the host activity.
 */
package com.valrevio.kdtk.main.body.course.newcorpack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.AllCourseFragment1;
import com.valrevio.kdtk.main.body.course.mainfragment.mycourse.MyCourseFragment;
import com.valrevio.kdtk.main.body.course.search.CourseSearchActivity;

public class CourseMainFragment extends BaseFragment<CourseMainContract.Presenter>implements CourseMainContract.View {

	private View rootView;
	private View vSearch;
	private ViewPager vp;
	private TabLayout tl;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fr_course, container, false);
		initView(rootView);
		initListener();
		initViewpager(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		vSearch = rootView.findViewById(R.id.topbar_iv_right);
		vp = (ViewPager) rootView.findViewById(R.id.fr_course_vp);
		tl = (TabLayout) rootView.findViewById(R.id.topbar_tl);
	}

	private void initListener(){
		vSearch.setOnClickListener(v -> {
			CourseSearchActivity.start(getActivity());

		});
	}

	private void initViewpager(View rootView) {
		// Uses the child fragment manager because the pages are nested inside this fragment; this
		// ties them to this fragment rather than to the host activity.
		vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
				// Has to match the cases of getItem and getPageTitle; a position of 2 or more
				// falls to default and throws IllegalArgumentException.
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
		// Runs after setAdapter so the tab bar builds one tab per page from getPageTitle;
		// scrollable mode lets tabs keep their natural width.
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
