/*
 * Backs a live course screen's three tab pages (chat, questions and document) and turns incoming
 * live events into fragment calls. getFragmentPagerAdapter creates the fragments and keeps them in
 * fields, so it must run before any update method, because those methods dereference the fields.
 * Chat messages are converted to ChatEntity records, and the viewer's own messages are marked by
 * comparing user ids with the live session. Course, catalog, resource and replay calls are empty
 * here.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper.helperimpl.fragmenthelper;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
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

public class LiveActivtiyFragmentHelper implements IActivityFragment {

    private CourseDetailActivity activity;

    /**
     * Page order in the adapter: index 0 chat, 1 questions, 2 document.
     */
    private ArrayList<BaseFragment> fragments;

    private LiveChatFragment liveChatFragment;

    private QuestionFragment questionFragment;

    private DocumentFragment documentFragment;

    public LiveActivtiyFragmentHelper(CourseDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void findView() {

    }

    @Override
    public FragmentPagerAdapter getFragmentPagerAdapter(TabLayout tabLayout) {
        // Each call builds fresh fragment instances and replaces the fields, so later updates
        // target the pages of the most recently built adapter.
        fragments = new ArrayList<>();
        liveChatFragment = LiveChatFragment.newInstance();
        questionFragment = QuestionFragment.newInstance();
        documentFragment = DocumentFragment.newInstance();

        fragments.add(liveChatFragment);
        fragments.add(questionFragment);
        fragments.add(documentFragment);
        LiveFragmentPagerAdapter adapter = new LiveFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
        return adapter;
    }

    @Override
    public void updateLiveChatFragment(ChatMessage chatMessage) {
        ChatEntity chatEntity = getChatEntity(chatMessage);
        liveChatFragment.addChatEntity(chatEntity);

    }

    @Override
    public boolean notifyLiveChatOnBack() {
        // Returns whatever the chat fragment's onBackPressed reports, unchanged.
        return liveChatFragment.onBackPressed();
    }

    @Override
    public void updateQuestionFragment(int what, Object object) {
        // Each code fixes the type of object: 3 needs a Question, 4 a question id String and 5 an
        // Answer, while 6 ignores it. A wrong type fails with ClassCastException, and any other
        // code fails with IllegalArgumentException.
        switch (what) {
            //添加问题
            case 3:
                Question question = (Question) object;
                questionFragment.addQuestion(question);
                break;
            //显示问题
            case 4:
                String queId = (String) object;
                questionFragment.showQuestion(queId);
                break;
            //添加答案
            case 5:
                Answer answer = (Answer) object;
                questionFragment.addAnswer(answer);
                break;
            //清空问答
            case 6:
                questionFragment.clearQaInfo();
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void updateDocFragment(int what) {
        // Only 7 (show) and 8 (hide) are accepted; any other value throws
        // IllegalArgumentException.
        switch (what) {
            //显示文档
            case 7:
                documentFragment.showDocView();
                break;
            //隐藏文档
            case 8:
                documentFragment.hideDocView();
                break;
            default:
                throw new IllegalArgumentException();
        }
    }


    @Override
    public DocumentFragment getDocumentFragment() {
        // Null until getFragmentPagerAdapter has run.
        return documentFragment;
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
    public void updateReplayChatFragment(int what,ArrayList<ChatEntity> chatEntities) {

    }

    @Override
    public void updateReplayQuestionFragment(int what, LinkedHashMap<String, QaInfo> questionList) {

    }


    private ChatEntity getChatEntity(ChatMessage msg) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserId(msg.getUserId());
        chatEntity.setUserName(msg.getUserName());
        // The SDK reports public visibility, so the value is inverted to fill the private flag.
        chatEntity.setPrivate(!msg.isPublic());
        DWLive dwLive = GSYVideoManager.instance().getDwLive();
        // Publisher is true only when a live session exists and the sender id equals the current
        // viewer's id. With no session, every message counts as someone else's. msg.getUserId()
        // must be non-null, since equals is called on it.
        if (dwLive != null && msg.getUserId().equals(dwLive.getViewer().getId())) {//自己
            chatEntity.setPublisher(true);
        } else {
            chatEntity.setPublisher(false);
        }
        chatEntity.setMsg(msg.getMessage());
        chatEntity.setTime(msg.getTime());
        chatEntity.setUserAvatar(msg.getAvatar());
        return chatEntity;
    }


}
