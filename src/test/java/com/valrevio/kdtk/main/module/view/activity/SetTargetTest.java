/*
 * Walks the postgraduate target setup. SetTargetActivity opens the college and major pickers as
 * their own activities, takes subjects from a bottom sheet named "subjects", and saves to the test
 * server. The first test reads the saved codes back through QuestionsApi.applicationDetial and
 * checks the target card on the question-bank tab. The second checks the order the screen
 * enforces: a major needs a college, subjects need a major, at least two subjects must be ticked,
 * and picking another college drops the later picks.
 */
package com.valrevio.kdtk.main.module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.model.ApplicationDetial;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 设置考研目标 from the me tab's 目标 row: college, major and exam subjects. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class SetTargetTest extends AppCase {

    @Test
    public void setsAPostgraduateTarget() throws Exception {
        member("13800000009");
        // Tab index 3 is the me tab that holds the 目标 row.
        MainPageNewActivity main = mainPage(3);
        main.findViewById(R.id.ll_aims).performClick();
        SetTargetActivity set = next(main, SetTargetActivity.class);

        tap(set, "报考院校");
        SetTargetCollegeActivity college = next(set, SetTargetCollegeActivity.class);
        tap(college, "湖北");
        tap(college, "华中师范大学");
        // Each picker is closed with returnTo before the next row on set is tapped, so set shows
        // the pick.
        returnTo(set, college);
        tap(set, "报考专业");
        SetTargetMajorActivity major = next(set, SetTargetMajorActivity.class);
        tap(major, "教育管理045101");
        returnTo(set, major);
        tap(set, "报考科目");
        tick(set, "subjects", "思想政治理论");
        tick(set, "subjects", "英语二");
        // Ticks only mark rows in the sheet; 确定 applies them to the screen.
        tap(sheet(set, "subjects"), "确定");
        tap(set, "保存");

        assertEquals("考研目标设置成功", ShadowToast.getTextOfLatestToast());
        ApplicationDetial saved = await(QuestionsApi.applicationDetial());
        // The three saved values are joined into one string, so a failing assertion shows all of
        // them at once.
        assertEquals("10511 045101 101,204", saved.getApplyCollegeCode() + " " + saved.getApplyMajorCode() + " " + saved.getSubjectCodes());
        // The question-bank tab titles its target card with it.
        ((ViewGroup) main.findViewById(R.id.ac_main_page_new_tabs)).getChildAt(0).performClick();
        settle();
        assertTrue(texts(main.getWindow().getDecorView()).contains("华中师范大学 教育管理"));
    }

    @Test
    public void searchesACollegeAndKeepsThePicksInOrder() throws Exception {
        member("13800000010");
        // The screen is launched on its own here, because only its rules are under test.
        SetTargetActivity set = launch(SetTargetActivity.class, new Intent(app, SetTargetActivity.class));
        tap(set, "报考专业");
        assertEquals("请先选择报考院校", ShadowToast.getTextOfLatestToast());

        tap(set, "报考院校");
        SetTargetCollegeActivity college = next(set, SetTargetCollegeActivity.class);
        college.findViewById(R.id.ll_search).performClick();
        SetCollegeSearchActivity search = next(college, SetCollegeSearchActivity.class);
        ((EditText) search.findViewById(R.id.topbar_et_search)).setText("北京师范");
        // The search result appears only after main-looper time passes, so 600 ms of it is
        // advanced before 北京师范大学 is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(search, "北京师范大学");
        returnTo(college, search);
        returnTo(set, college);
        tap(set, "报考科目");
        assertEquals("请先选择报考专业", ShadowToast.getTextOfLatestToast());
        tap(set, "报考专业");
        SetTargetMajorActivity major = next(set, SetTargetMajorActivity.class);
        tap(major, "教育学原理040101");
        returnTo(set, major);

        tap(set, "报考科目");
        tick(set, "subjects", "英语一");
        tap(sheet(set, "subjects"), "确定");
        // With one subject ticked, 确定 is refused with this toast.
        assertEquals("请至少选择两门科目", ShadowToast.getTextOfLatestToast());
        tick(set, "subjects", "教育学专业基础");
        tap(sheet(set, "subjects"), "确定");
        // After the second tick, the summary counts both subjects.
        assertTrue(texts(set.getWindow().getDecorView()).contains("你选择了2个科目"));

        // Another college clears the major and the subjects picked for the old one.
        tap(set, "北京师范大学");
        // The college row now carries the chosen college's name, and tapping it reopens the
        // picker.
        college = next(set, SetTargetCollegeActivity.class);
        tap(college, "四川");
        tap(college, "四川师范大学");
        returnTo(set, college);
        tap(set, "保存");
        // Save asks for the major again, which shows the new college cleared it.
        assertEquals("请选择报考专业", ShadowToast.getTextOfLatestToast());
    }
}
