/*
 * Adds question banks through the more-banks screen's filters: qualification written exam by
 * section and subject, qualification interview, and recruitment written exam by area, section and
 * subject. A bank the member already has shows a disabled add button, and an added bank's button
 * disables as well. Backing out saves the list; the server then returns the new banks ahead of the
 * earlier ones, and the home shows the recruitment bank.
 */
package com.valrevio.kdtk.main.module.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.model.QuestionBankSubject;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 更多题库 adds banks by qualification / recruitment, written / interview. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class QuestionBankMoreTest extends AppCase {

    @Test
    public void addsBanksThroughTheFilters() throws Exception {
        member("13800000003");
        MainPageNewActivity main = mainPage(0);
        tap(main, "更多题库");
        QuestionBankMoreActivity more = next(main, QuestionBankMoreActivity.class);
        View root = more.getWindow().getDecorView();

        // 资格笔试: section → subject; a bank already chosen cannot be added again.
        tap(root, "幼儿园.综合素质");
        // Tapping the current pick's label opens the section choices, where 小学 is picked before
        // its subject.
        tap(root, "小学");
        tap(root, "综合素质");
        // The member already has 综合素质（小学）, so its add button is disabled.
        assertFalse(addButton(root, "综合素质（小学）").isEnabled());
        tap(root, "小学.综合素质");
        tap(root, "教育教学知识与能力");
        addButton(root, "教育教学知识与能力（小学）").performClick();
        settle();
        // Once added and settled, the bank counts as chosen and its button disables too.
        assertFalse(addButton(root, "教育教学知识与能力（小学）").isEnabled());

        // 资格面试 lists the interview banks of its first pick.
        tap(root, "资格面试");
        // The interview banks arrive asynchronously, so the test waits for the text instead of
        // reading it at once.
        waitForText(root, "结构化面试（小学）");

        // 招聘笔试: area → section → subject.
        tap(root, "招聘笔试");
        tap(root, "全部");
        tap(root, "四川");
        tap(root, "中小学");
        tap(root, "教育公共基础");
        // The screenshot depends on the native graphics mode set on the class.
        shot(root, "shots/more-banks");
        addButton(root, "教育公共基础（四川）").performClick();

        more.onBackPressed();
        settle();
        List<String> names = new ArrayList<>();
        for (QuestionBankSubject.AppliesBean b : await(QuestionsApi.questionBank()).applies) {
            names.add(b.getName());
        }
        // Later additions come first: the recruitment bank, then the qualification bank, then the
        // member's two starting banks.
        assertEquals("[教育公共基础（四川）, 教育教学知识与能力（小学）, 综合素质（小学）, 教育知识与能力（中学）]", names.toString());
        assertTrue(texts(main.getWindow().getDecorView()).contains("教育公共基础（四川）"));
    }

    /** The 添加 cell of the row showing the bank. */
    private View addButton(View root, String bank) {
        // The add cell sits in the same row as the bank's name, so it is found through the name
        // view's parent.
        return ((View) find(root, bank).getParent()).findViewById(com.valrevio.kdtk.R.id.rl_seek);
    }
}
