/*
 * Builds the tab pages of the course detail screen (intro, catalog, practice and more content) and
 * passes data from the activity on to the matching page. getFragmentPagerAdapter creates the
 * fragments and links tab selection and intro scrolling to two floating buttons. findView looks
 * those buttons up and gives them click actions. The buttons and fragments are shared fields, so
 * findView must run before any tab changes or the intro scrolls. getFragmentPagerAdapter must run
 * before the more content update, the catalog notify or any button click. The question, document,
 * chat and replay hooks do nothing here.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.fragmenthelper;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;
import android.view.View;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.adapter.fragmentadapter.IjkFragmentPagerAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.catalog.CourseCatalogFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.introduction.CourseIntroWebFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.morecontent.MoreContentFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.practrice.ClassPracticeFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.resource.CourseResourceFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.IActivityFragment;
import com.valrevio.kdtk.main.inter.OnIntroScrollListener;
import com.valrevio.kdtk.main.model.ClassPractice;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.module.model.ChatEntity;
import com.valrevio.kdtk.main.module.model.QaInfo;
import com.valrevio.kdtk.main.module.view.fragment.DocumentFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ijkActivtiyFragmentHelper implements IActivityFragment {

    private CourseDetailActivity activity;


    private FloatingActionButton fabExpand, fabScrollUp;
    private ArrayList<Fragment> fragments;
    /**
     * Holds the scroll-up button's visibility while the intro tab is not shown, so leaving and
     * returning to the intro tab restores it. It starts as GONE, so the button stays hidden on tab
     * 0 until the intro reports a scroll near its end.
     */
    private int fabScrollupVisibility = View.GONE;

    /**
     * Built in getFragmentPagerAdapter but never added to the pager's page list, so data given to
     * it is not shown as a tab.
     */
    private CourseResourceFragment resourceFragment;
    private CourseIntroWebFragment courseIntroWebFragment;
    private CourseCatalogFragment catalogFragment;
    private ClassPracticeFragment classPracticeFragment;

    private MoreContentFragment moreContentFragment;


    public ijkActivtiyFragmentHelper(CourseDetailActivity activity) {

        this.activity = activity;

    }

    @Override
    public void updateQuestionFragment(int type, Object object) {

    }

    @Override
    public void updateDocFragment(int type) {

    }

    @Override
    public void updateResourceFragment(List<CourseSourse> resources, boolean isBought, List<CourseEntity> courseEntityLists) {
        // The copy holds the same objects, so setBought also changes the caller's items. An empty
        // list still reaches the fragment as an empty list.
        List<CourseSourse> courseSourseLists = new ArrayList<>();
        // Updates that arrive before getFragmentPagerAdapter has run are dropped, not queued. The
        // intro, practice and catalog updates follow the same rule.
        if (resourceFragment != null) {
            if (resources.size() != 0) {
                for (CourseSourse courseSourse : resources) {
                    courseSourse.setBought(isBought);
                    courseSourseLists.add(courseSourse);
                }
            }
            resourceFragment.setResource(courseSourseLists, courseEntityLists);
        }
    }

    @Override
    public void updateIntroFragment(CourseDetail course, int targetEditionId) {
        if (courseIntroWebFragment != null) {
            courseIntroWebFragment.setCourse(course, targetEditionId);
        }

    }

    @Override
    public void updateMoreContentFragment(List<CourseSourse> resources, List<CourseEntity> courseEntityLists, List<Teacher> teacherLists) {
        // There is no null check, so this throws if it is called before getFragmentPagerAdapter
        // has created the fragment.
        moreContentFragment.setRequestData(resources, courseEntityLists, teacherLists);
    }

    @Override
    public void updateClassPractice(List<ClassPractice> classPracticeLists, CourseDetail courseDetail) {
        if (classPracticeFragment != null) {
            classPracticeFragment.setClassPractice(classPracticeLists, courseDetail);
        }
    }

    @Override
    public void updateCatalogFragment(CourseDetail course, List<CourseChapter> chapters, CourseChapter.Child courseChild) {
        if (catalogFragment != null) {
            catalogFragment.setCatalog(chapters, course, courseChild);
        }
    }


    @Override
    public void updateLiveChatFragment(ChatMessage entity) {

    }

    @Override
    public void updateReplayChatFragment(int position, ArrayList<ChatEntity> chats) {

    }

    @Override
    public void updateReplayQuestionFragment(int point, LinkedHashMap<String, QaInfo> liveQAs) {

    }

    @Override
    public DocumentFragment getDocumentFragment() {
        return null;
    }

    @Override
    public boolean notifyLiveChatOnBack() {
        return false;
    }

    @Override
    public FragmentPagerAdapter getFragmentPagerAdapter(TabLayout tabLayout) {
        // Each call replaces all the fragment fields and adds one more tab listener. The order of
        // the adds fixes the tab positions the listener depends on: 0 is intro, 1 is catalog, 2 is
        // practice and 3 is more content.
        fragments = new ArrayList<>();
        resourceFragment = CourseResourceFragment.newInstance();
        courseIntroWebFragment = CourseIntroWebFragment.newInstance(false);
        catalogFragment = CourseCatalogFragment.newInstance(false);
        classPracticeFragment = ClassPracticeFragment.newInstance();
        moreContentFragment = MoreContentFragment.newInstance();
        fragments.add(courseIntroWebFragment);
        fragments.add(catalogFragment);
        fragments.add(classPracticeFragment);
        fragments.add(moreContentFragment);


        FragmentPagerAdapter mFragmentAdapter = new IjkFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The expand button belongs to the catalog tab only.
                if (tab.getPosition() == 1) {
                    fabExpand.setVisibility(View.VISIBLE);
                } else {
                    fabExpand.setVisibility(View.GONE);
                }
                // Returning to the intro tab restores the scroll-up button's saved state. Every
                // other tab hides it.
                if (tab.getPosition() == 0) {
                    fabScrollUp.setVisibility(fabScrollupVisibility);
                } else if (tab.getPosition() != 0) {
                    fabScrollUp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The intro scroll listener may have shown the button, so its state is saved here
                // before onTabSelected hides it for the new tab.
                if (tab.getPosition() == 0) {
                    fabScrollupVisibility = fabScrollUp.getVisibility();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        courseIntroWebFragment.setOnIntroScrollListener(new OnIntroScrollListener() {
            @Override
            public void OnIntroScroll(int scrollY, int contentHeight) {
                // The button appears once the scroll position is within 800 of the content height.
                // With contentHeight 3000, scrollY 2200 gives 3000 >= 3000 and the button is
                // visible. scrollY 2199 gives 2999 and the button is hidden.
                if (scrollY + 800 >= contentHeight) {
                    fabScrollUp.setVisibility(View.VISIBLE);

                } else {
                    fabScrollUp.setVisibility(View.GONE);
                }
            }
        });
        return mFragmentAdapter;

    }

    @Override
    public void notifyCatalogRecycleview(Pair<Integer, Integer> itemPosition) {
        // catalogFragment is used without a null check, so getFragmentPagerAdapter must have run
        // first.
        catalogFragment.notifyRecycleview(itemPosition);
    }

    @Override
    public void findView() {
        // Both views must exist in the activity's layout, or the setOnClickListener calls below
        // throw.
        fabExpand = (FloatingActionButton) activity.findViewById(R.id.rl_icon_expand);
        fabScrollUp = (FloatingActionButton) activity.findViewById(R.id.fab_icon_scrollup);
        fabExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the click is handled.
                VdsAgent.onClick(this, v);
                // The catalog decides the new expanded state and reports it back through the
                // callback. The icon follows that reported state rather than keeping its own
                // toggle.
                catalogFragment.expand(new CourseCatalogFragment.FABonClickListener() {
                    @Override
                    public void FABonClick(boolean isExpand) {
                        if (isExpand) {
                            fabExpand.setImageResource(R.drawable.icon_course_close);
                        } else {
                            fabExpand.setImageResource(R.drawable.icon_course_expand);
                        }
                    }
                });
            }
        });
        fabScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks reach the intro fragment created by the latest getFragmentPagerAdapter
                // call.
                courseIntroWebFragment.scrollUp();
            }
        });
    }
}
