/*
 * Exercises the subject manager, which lists the added subjects above a catalogue, and its subject
 * search; what the server keeps is read back through QuestionsApi.questionBank. The first test
 * adds one subject by search and then finds it in the saved list and on the main page. The second
 * fills the list to eight from the catalogue, then checks that both the catalogue and the search
 * refuse a ninth and that 根据院校专业选择科目 saves and starts SetTargetActivity. tapInCatalogue and all
 * find a subject's catalogue cell by its text, since the same name can show twice.
 */
package com.valrevio.kdtk.main.module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.test.test1_index.TestActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 科目管理 and its subject search. Only the debug page TestMainFragment opens the screen, so
 * the first test opens it there (the debug launcher), over the main page, whose question-bank
 * tab saves what it posts.
 */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class SubjectsManagerTest extends AppCase {

    @Test
    public void searchesAndAddsASubject() throws Exception {
        member("13800000005");
        MainPageNewActivity main = mainPage(0);
        TestActivity debug = debug();
        tap(debug, "科目管理");
        SubjectsManagerActivity manager = next(debug, SubjectsManagerActivity.class);
        View root = manager.getWindow().getDecorView();
        // The screen shows the member's starting subject, the limit heading and the hot catalogue
        // section.
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("已添加科目(最多添加8门)", "综合素质（小学）", "热门科目", "教师招聘·笔试")));

        tap(root, "搜索");
        SearchSubjectActivity search = next(manager, SearchSubjectActivity.class);
        // The 搜科目 tab is chosen before the keyword is typed and sent with the search action.
        tap(search, "搜科目");
        EditText box = (EditText) search.findViewById(R.id.topbar_et_search);
        box.setText("公共基础");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        tap(search, "教育公共基础（四川）");
        search.onBackPressed();
        returnTo(manager, search);

        manager.onBackPressed();
        settle();
        // The list's toString gives the server's order: the two starting subjects first, the
        // searched one last.
        assertEquals("[综合素质（小学）, 教育知识与能力（中学）, 教育公共基础（四川）]", banks().toString());
        assertTrue(texts(main.getWindow().getDecorView()).contains("教育公共基础（四川）"));
    }

    @Test
    public void keepsAtMostEightSubjects() throws Exception {
        member("13800000006");
        SubjectsManagerActivity manager = launch(SubjectsManagerActivity.class, new Intent(app, SubjectsManagerActivity.class));
        View root = manager.getWindow().getDecorView();
        // Six accepted picks on top of the two starting subjects make eight, so the seventh tap,
        // on 试讲与答辩（湖北）, draws the limit toast.
        for (String name : new String[]{"教育教学知识与能力（小学）", "综合素质（中学）", "结构化面试（小学）", "教育公共基础（四川）",
                "教育公共基础（湖北）", "试讲与答辩（四川）"}) {
            tapInCatalogue(root, name);
        }
        tapInCatalogue(root, "试讲与答辩（湖北）");
        assertEquals("添加科目已达上限", ShadowToast.getTextOfLatestToast());

        // The subject search refuses a ninth one too.
        tap(root, "搜索");
        SearchSubjectActivity search = next(manager, SearchSubjectActivity.class);
        tap(search, "搜科目");
        EditText box = (EditText) search.findViewById(R.id.topbar_et_search);
        box.setText("试讲");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // At the limit, the search row for the ninth subject is disabled, yet a tap still answers
        // with the toast.
        assertFalse(waitForText(search, "试讲与答辩（湖北）").isEnabled());
        // Reset drops the catalogue's identical toast, so the next assertion can only pass on a
        // toast from the search tap.
        ShadowToast.reset();
        tap(search, "试讲与答辩（湖北）");
        assertEquals("添加科目已达上限", ShadowToast.getTextOfLatestToast());

        // 根据院校专业选择科目 saves the eight and goes on to the target.
        tap(root, "根据院校专业选择科目");
        assertEquals(SetTargetActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        // Eight subjects reach the server.
        assertEquals(8, banks().size());
    }

    /**
     * Returns the subject names in the order the server lists them under applies.
     */
    private List<String> banks() throws Exception {
        List<String> names = new ArrayList<>();
        for (QuestionBankSubject.AppliesBean b : await(QuestionsApi.questionBank()).applies) {
            names.add(b.getName());
        }
        return names;
    }

    /** Taps the catalogue cell of the subject (the last one showing the name; a chosen one shows above too). */
    private void tapInCatalogue(View root, String name) throws Exception {
        waitForText(root, name);
        List<View> cells = new ArrayList<>();
        // Collects every visible TextView whose text equals the name, in depth-first order.
        all(root, name, cells);
        // The catalogue sits below the chosen list, so its cell is the last match.
        View v = cells.get(cells.size() - 1);
        // The matching text view may have no listener of its own, so the walk climbs parents until
        // it finds the clickable cell.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /**
     * Searches depth-first. A view that is not VISIBLE is skipped together with its whole subtree,
     * so hidden copies of a name are never returned.
     */
    private static void all(View v, String text, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                all(((android.view.ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }
}
