/*
 * Hosts a three-page pager of child fragments, with resources at index 0, course entities at 1 and
 * teachers at 2. Three text tabs above the pager highlight the selected page. Data enters through
 * setRequestData, goes to the presenter, and comes back through the three update methods, each of
 * which forwards its list to the child fragment built in onCreateView. An event bus subscription
 * shows a rich text overlay with an event's title and HTML body, and the back row hides it again.
 * Tab taps and page swipes apply the same highlight pattern, so the tabs and pages stay in step.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.morecontent;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.course.coursedetail.resource.CourseEntitySourseFragment;
import com.valrevio.kdtk.main.body.course.coursedetail.resource.CourseResourceFragment;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.model.event.ResourseRichText;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MoreContentFragment extends BaseFragment<MoreContentContract.Presenter>
        implements MoreContentContract.View, View.OnClickListener
{
    View rootView;

    /**
     * These three are created only in onCreateView, and the update methods write straight to them,
     * so data must not be delivered before the view has been created.
     */
    private CourseResourceFragment resourceFragment; //课程资源
    private CourseEntitySourseFragment courseEntitySourseFragment;//课程实体资源
    private MoreContentTeacherFragment moreContentTeacherFragment;//课程老师

    /**
     * Each tab maps to one pager index: handouts to 0, gift pack to 1, teacher to 2.
     */
    TextView tv_online_handouts,tv_gift_pack,tv_class_teacher;
    ViewPager viewPager;

    private int currIndex = 0;

    /**
     * The order of this list fixes the page indexes that onClick and MyOnPageChangeListener use.
     */
    private ArrayList<Fragment> fragmentsList;
    /**
     * rlRichText is the overlay filled by onEventMainThread, and rlBack is the row that hides it.
     */
    private RelativeLayout rlRichText, rlBack;
    private TextView tvRichTitle;
    private TextView tv_text;

    //获取资源数据
    public void setRequestData(List<CourseSourse> courseSourseList, List<CourseEntity> courseEntityList, List<Teacher> teacherListList) {
        // The presenter calls back updateCourseResourseList, updateCourseEntityList and
        // updateCourseTeacherList in that order. This needs the child fragments from onCreateView,
        // so it must run after the view exists.
        getPresenter().setMoreContentData(courseSourseList,courseEntityList,teacherListList);
    }

    public static MoreContentFragment newInstance() {
        // An empty argument bundle is attached, and no arguments are read anywhere in this class.
        Bundle args = new Bundle();
        MoreContentFragment fragment = new MoreContentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fr_more_content,container,false);

        tv_online_handouts = (TextView)rootView.findViewById(R.id.tv_online_handouts);
        tv_gift_pack = (TextView)rootView.findViewById(R.id.tv_gift_pack);
        tv_class_teacher = (TextView)rootView.findViewById(R.id.tv_class_teacher);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        rlRichText = (RelativeLayout) rootView.findViewById(R.id.ll_richText);
        rlBack = (RelativeLayout) rootView.findViewById(R.id.rl_01);

        tvRichTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tv_text = (TextView) rootView.findViewById(R.id.tv_text);

        //注册事件观测者
        EventBus.getDefault().register(this);

        // The fragment itself handles the three tabs through its onClick, while the back row gets
        // its own listener below.
        tv_online_handouts.setOnClickListener(this);
        tv_gift_pack.setOnClickListener(this);
        tv_class_teacher.setOnClickListener(this);

        // Hiding the overlay leaves its title and text in place, and the next event overwrites
        // them before showing it again.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported to the GrowingIO agent before the overlay is hidden; the
                // same call opens the fragment's own onClick.
                VdsAgent.onClick(this, view);
                rlRichText.setVisibility(View.GONE);
            }
        });

        // New child fragments are built on every onCreateView, so the fields always point at the
        // instances the current pager holds.
        fragmentsList = new ArrayList<Fragment>();
        courseEntitySourseFragment = CourseEntitySourseFragment.newInstance();
        resourceFragment = CourseResourceFragment.newInstance();
        moreContentTeacherFragment = MoreContentTeacherFragment.newInstance();
        fragmentsList.add(resourceFragment);
        fragmentsList.add(courseEntitySourseFragment);
        fragmentsList.add(moreContentTeacherFragment);



        // Pages nested in a fragment use the child fragment manager, which ties them to this
        // fragment's lifecycle. The page listener restyles the tabs when the user swipes.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList)); viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Initial state for page 0: the first tab gets the filled background and the others the
        // outlined one. All three share one text colour, so only the background marks the
        // selection.
        tv_online_handouts.setBackgroundResource(R.drawable.shape_button_challenge_blue);
        tv_online_handouts.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
        tv_gift_pack.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
        tv_gift_pack.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
        tv_class_teacher.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
        tv_class_teacher.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
        // The pager starts on the resources page to match the highlight above. The offscreen limit
        // set next is 3, which is more than the 2 neighbours any of the three pages can have, so
        // every page stays alive once created and swiping never rebuilds one.
        viewPager.setCurrentItem(0);

        //设置viewpager预加载页面的个数
        viewPager.setOffscreenPageLimit(3);
        return rootView;
    }

    @Override
    public MoreContentContract.Presenter createPresenter() {
        // This supplies the presenter that setRequestData relays the lists through.
        return new MoreContentPresenter();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Each case fills the tapped tab, outlines the other two and moves the pager. When the
        // page actually changes, the pager also calls onPageSelected, which applies the same
        // styling a second time.
        switch (view.getId()) {
            case R.id.tv_online_handouts:
                tv_online_handouts.setBackgroundResource(R.drawable.shape_button_challenge_blue);
                tv_online_handouts.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                tv_gift_pack.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                tv_gift_pack.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                tv_class_teacher.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                tv_class_teacher.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_gift_pack:
                tv_online_handouts.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                tv_online_handouts.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                tv_gift_pack.setBackgroundResource(R.drawable.shape_button_challenge_blue);
                tv_gift_pack.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                tv_class_teacher.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                tv_class_teacher.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_class_teacher:
                tv_online_handouts.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                tv_online_handouts.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                tv_gift_pack.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                tv_gift_pack.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                tv_class_teacher.setBackgroundResource(R.drawable.shape_button_challenge_blue);
                tv_class_teacher.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                viewPager.setCurrentItem(2);
                break;

        }
    }

    @Override
    public void updateCourseResourseList(List<CourseSourse> resources) {
        // The resource fragment takes a second list, and a fresh empty list is passed on every
        // call, so only resources reach it from here.
        resourceFragment.setResource(resources,new ArrayList<>());
    }

    @Override
    public void updateCourseEntityList(List<CourseEntity> courseEntityLists) {
        // The list object is forwarded as received, without a copy.
        courseEntitySourseFragment.setCourseEntityList(courseEntityLists);
    }

    @Override
    public void updateCourseTeacherList(List<Teacher> teacherLists) {
        // The teacher fragment caches this list even when its view does not exist yet, and shows
        // it once its view is created.
        moreContentTeacherFragment.setTeacherLists(teacherLists);

    }

    /**
     * 事件总线：接收资源富文本事件
     * @param event
     * 接收到分发到事件
     */
    public void onEventMainThread(ResourseRichText event) {
        // The event bus matches this method by its name and delivers ResourseRichText events on
        // the main thread, which is needed because it changes views. Each event shows the overlay
        // and replaces its title and body.
        rlRichText.setVisibility(View.VISIBLE);
        tvRichTitle.setText(event.getTittle());
        // A new Typeface is built from assets on each event. This uses getActivity, and events
        // arrive only between register and unregister, while the view exists.
        Typeface typeFace =Typeface.createFromAsset(getActivity().getAssets(), "fonts/CambriaMath.ttf");
        tv_text.setTypeface(typeFace);
        // The description is rendered as HTML, fitted to the screen width in pixels taken from the
        // activity's display metrics.
        UiUtils.fillTextViewWithHtml(tv_text,event.getDesc(),1, UiUtils.getDisplayMetric(getActivity()).widthPixels);
    }

    /**页面销毁的时候解除注册**/
    @Override
    public void onDestroyView() {
        // This pairs with the register in onCreateView. onCreateView can run again after this when
        // the fragment returns from the back stack, so keeping the pair on the view lifecycle
        // leaves one registration per created view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


      /**
     *页面切换监听事件
     */
     public  class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
               @Override
               public void onPageSelected(int position) {
                       // The styling is the same as onClick's, keyed by page index. The
                       // setCurrentItem calls here name the page the pager has just selected.
                       // Position 2 is the last case, so it needs no break.
                       switch(position){
                              case  0:
                                 tv_online_handouts.setBackgroundResource(R.drawable.shape_button_challenge_blue);
                                 tv_online_handouts.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                                 tv_gift_pack.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                                 tv_gift_pack.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                                 tv_class_teacher.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                                 tv_class_teacher.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                                 viewPager.setCurrentItem(0);
                                 break;
                               case  1:
                                 tv_online_handouts.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                                 tv_online_handouts.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                                 tv_gift_pack.setBackgroundResource(R.drawable.shape_button_challenge_blue);
                                 tv_gift_pack.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                                 tv_class_teacher.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                                 tv_class_teacher.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                                 viewPager.setCurrentItem(1);
                                 break;
                              case  2:
                                 tv_online_handouts.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                                 tv_online_handouts.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                                 tv_gift_pack.setBackgroundResource(R.drawable.shape_blue_stroke_course_version);
                                 tv_gift_pack.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                                 tv_class_teacher.setBackgroundResource(R.drawable.shape_button_challenge_blue);
                                 tv_class_teacher.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
                                 viewPager.setCurrentItem(2);
                       }
                       // currIndex is set to the last selected position and is not read in this
                       // class.
                       currIndex = position;
                }
               /**
                * Scroll progress and scroll state changes are ignored, so only a completed
                * selection restyles the tabs.
                */
               @Override
               public void onPageScrolled(int arg0,float arg1, int arg2) { }
               @Override
               public void onPageScrollStateChanged(int arg0) {
                }
      }

}
