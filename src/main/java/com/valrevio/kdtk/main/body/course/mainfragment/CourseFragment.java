/*
 * Builds the course tab screen: a top bar whose right icon opens the course search activity, and a
 * two-page ViewPager holding the all-course and my-course fragments. A FragmentPagerAdapter on the
 * child fragment manager creates those fragments lazily. The TabLayout is bound to the pager after
 * the adapter is set, so its tabs take their labels from getPageTitle. The presenter is supplied
 * through createPresenter, and refresh has an empty body.
 */
package com.valrevio.kdtk.main.body.course.mainfragment;

import android.os.Bundle;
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

public final class CourseFragment extends BaseFragment<CourseFragmentContract.Presenter> implements CourseFragmentContract.View {

    private static final String TAG = CourseFragment.class.getSimpleName();

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static CourseFragment newInstance() {
        final CourseFragment fragment = new CourseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public CourseFragmentContract.Presenter createPresenter() {
        return new CourseFragmentPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fr_course, container, false);
        View vSearch = rootView.findViewById(R.id.topbar_iv_right);
        vSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseSearchActivity.start(getActivity());
            }
        });

        ViewPager vp = (ViewPager) rootView.findViewById(R.id.fr_course_vp);
        // The child fragment manager ties the page fragments to this fragment's lifecycle, and
        // FragmentPagerAdapter calls getItem only when a page has no fragment yet.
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
                // This limits positions to 0 and 1, so paging never reaches the default branches
                // in getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String s;
                switch (position) {
                    case 0:
                        s = "课堂首页";
                        break;
                    case 1:
                        s = "我的课堂";
                        break;
                    default:
                        throw new IllegalArgumentException("No such fragment");
                }
                return s;
            }
        });

        TabLayout tl = (TabLayout) rootView.findViewById(R.id.topbar_tl);
        // This creates one tab per adapter page, labelled by getPageTitle, so it must come after
        // setAdapter.
        tl.setupWithViewPager(vp);

        vp.setCurrentItem(0);
        return rootView;
    }

    @Override
    public void refresh() {

    }

}
