/*
 * Declares the calls an activity uses to build its tabbed fragment pages and push data into them:
 * live chat messages, question and document events, course details, catalog and resource lists,
 * and replay chat and Q&A. Implementations create the fragments in getFragmentPagerAdapter, so
 * that call comes before the update methods. Each implementation handles only the calls that fit
 * its mode and leaves the rest empty.
 */
package com.valrevio.kdtk.main.body.course.coursedetail.videoactivityhelper;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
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

public interface IActivityFragment{

    void findView();

    FragmentPagerAdapter getFragmentPagerAdapter(TabLayout tabLayout);

    void updateLiveChatFragment(ChatMessage chatMessage);

    boolean notifyLiveChatOnBack();


    /**
     * what selects the action and decides which runtime type object must have; the live helper
     * throws IllegalArgumentException on a code it doesn't know.
     */
    void updateQuestionFragment(int what, Object object);

    void updateDocFragment(int what);

    DocumentFragment getDocumentFragment();


    void updateIntroFragment(CourseDetail courseDetail, int courseId);

    void updateClassPractice(List<ClassPractice> classPracticeLists, CourseDetail courseDetail);

    void updateCatalogFragment(CourseDetail courseDetail, List<CourseChapter> chapters, CourseChapter.Child courseChild);

    void notifyCatalogRecycleview(Pair<Integer, Integer> itemPosition);

    void updateResourceFragment(List<CourseSourse> sourses, boolean isBuy, List<CourseEntity> courseEntities);

    void updateMoreContentFragment(List<CourseSourse> sourses, List<CourseEntity> courseEntities, List<Teacher>  teachers);


    //点播回放

    void updateReplayChatFragment(int what, ArrayList<ChatEntity> replayChatList);

    void updateReplayQuestionFragment(int what, LinkedHashMap<String, QaInfo> replayQaList);

}
