/*
 * Renders the question-bank tab on a tall 360dp xhdpi screen with native graphics, so a screenshot
 * of it can be saved. It checks the expected labels and that a dialog is showing, then taps
 * entries one after another and checks which activity each starts. started() turns the next
 * started activity into its bare class name for comparison.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valrevio.kdtk.AppCase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The question-bank tab of the main page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class BankHomeTest extends AppCase {

    @Test
    public void showsTheHomeAndOpensItsEntries() throws Exception {
        member("13800000001");
        MainPageNewActivity main = mainPage(0);
        View root = main.getWindow().getDecorView();
        List<String> texts = texts(root);
        shot(root, "shots/bank-home");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的题库", "管理", "综合素质（小学）",
                "教育知识与能力（中学）", "更多题库", "错题", "收藏题", "收藏知识点", "教师资格", "综合素质真题精练",
                "教师招聘", "公共基础每周一练", "热门推荐")));
        // The tab also opens with a dialog on screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tap(root, "错题");
        assertEquals("WrongQuestionActivity", started(main));
        tap(root, "综合素质（小学）");
        assertEquals("ModuleNewActivity", started(main));
        tap(root, "更多题库");
        assertEquals("QuestionBankMoreActivity", started(main));
        tap(root, "综合素质真题精练");
        Intent paper = shadowOf(main).getNextStartedActivity();
        // The paper entry carries its paper id as a String and excerType 10.
        assertEquals("5001", paper.getStringExtra("paperId"));
        assertEquals(10, paper.getIntExtra("excerType", 0));
    }

    private static String started(MainPageNewActivity main) {
        // The regex drops everything up to the last dot, so ".main.body.WrongQuestionActivity"
        // becomes "WrongQuestionActivity"; this also consumes the started intent.
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
