/*
 * Backs a replay course screen with the same three pages as live mode (chat, questions, document),
 * but hides the bottom area of the chat and question pages. It loads whole replay chat and Q&A
 * collections into those pages at once. getFragmentPagerAdapter must run first, because the replay
 * update methods use the fragment fields it sets. Live-event and course-data calls are left empty,
 * and the back press is never consumed here.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.fragmenthelper;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;
import android.view.View;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.adapter.fragmentadapter.LiveFragmentPagerAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.IActivityFragment;
import com.valrevio.kdtk.main.model.ClassPractice;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.CourseEntity;
import com.valrevio.kdtk.main.model.CourseSourse;
import com.valrevio.kdtk.main.model.Teacher;
import com.valrevio.kdtk.main.module.model.ChatEntity;
import com.valrevio.kdtk.main.module.model.QaInfo;
import com.valrevio.kdtk.main.module.view.fragment.DocumentFragment;
import com.valrevio.kdtk.main.module.view.fragment.LiveChatFragment;
import com.valrevio.kdtk.main.module.view.fragment.QuestionFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 回放页面的Fragment辅助类
 */
public class ReplayActivtiyFragmentHelper  implements IActivityFragment{

    private CourseDetailActivity activity;
    /**
     * Holds the pages in adapter order: chat, questions, document.
     */
    private ArrayList<BaseFragment> fragments;

    private LiveChatFragment liveChatFragment;

    private QuestionFragment questionFragment;

    private DocumentFragment documentFragment;

    public ReplayActivtiyFragmentHelper(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void findView() {

    }


    @Override
    public FragmentPagerAdapter getFragmentPagerAdapter(TabLayout tabLayout) {
        fragments = new ArrayList<>();
        liveChatFragment = LiveChatFragment.newInstance();
        questionFragment = QuestionFragment.newInstance();
        documentFragment = DocumentFragment.newInstance();
        // The bottom area of the chat and question pages is hidden with GONE, so it also takes no
        // layout space; the document page is left as created.
        liveChatFragment.setBottomVisibility(View.GONE);
        questionFragment.setBottomVisibility(View.GONE);
        fragments.add(liveChatFragment);
        fragments.add(questionFragment);
        fragments.add(documentFragment);
        LiveFragmentPagerAdapter adapter = new LiveFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
        return adapter;
    }




    @Override
    public void updateIntroFragment(CourseDetail courseDetail, int courseId) {

    }

    @Override
    public void updateClassPractice(List<ClassPractice> courseDetail, CourseDetail courseId) {

    }

    @Override
    public void updateCatalogFragment(CourseDetail courseDetail, List<CourseChapter> data,CourseChapter.Child autoSelectedChild) {

    }

    @Override
    public void notifyCatalogRecycleview(Pair<Integer, Integer> itemPosition) {

    }


    @Override
    public void updateResourceFragment(List<CourseSourse> sourses, boolean isBuy, List<CourseEntity> courseEntities) {

    }

    @Override
    public void updateMoreContentFragment(List<CourseSourse> sourses, List<CourseEntity> courseEntities, List<Teacher> teachers) {

    }


    @Override
    public void updateLiveChatFragment(ChatMessage chatMessage) {

    }

    @Override
    public boolean notifyLiveChatOnBack() {
        // Always false, so the back press is never reported as handled here.
        return false;
    }

    @Override
    public void updateQuestionFragment(int what, Object object) {

    }

    @Override
    public void updateDocFragment(int what) {
    }

    @Override
    public DocumentFragment getDocumentFragment() {
        return documentFragment;
    }

    @Override
    public void updateReplayChatFragment(int what,ArrayList<ChatEntity> chatEntities) {
        // what is ignored; the whole list is handed to the chat fragment in one call.
        liveChatFragment.addChatEntities(chatEntities);

    }

    @Override
    public void updateReplayQuestionFragment(int what, LinkedHashMap<String, QaInfo> questionList) {
        // The LinkedHashMap keeps insertion order, so entries reach the question page in the order
        // they were put into the map.
        questionFragment.addReplayQAInfos(questionList);
    }






}
