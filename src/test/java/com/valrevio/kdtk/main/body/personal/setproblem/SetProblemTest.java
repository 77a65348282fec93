package com.valrevio.kdtk.main.body.personal.setproblem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.model.ExerciseNumModel;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.network.QuestionsApi;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 出题量, from the me tab's row of that name. */
public class SetProblemTest extends AppCase {

    @Test
    public void setsTheQuestionCounts() throws Exception {
        member("13800000011");
        MainPageNewActivity main = mainPage(3);
        main.findViewById(R.id.ll_question_count).performClick();
        SetProblemActivity set = next(main, SetProblemActivity.class);
        assertTrue(texts(set.getWindow().getDecorView()).containsAll(Arrays.asList("智能练习", "10 题", "错题练习")));

        tap(set, "智能练习");
        tick(set, "counts", "20 题");
        tap(set, "错题练习");
        tick(set, "counts", "5 题");
        tap(set, "保存");

        assertEquals("出题量设置成功", ShadowToast.getTextOfLatestToast());
        ExerciseNumModel saved = await(QuestionsApi.getExerciseNum());
        assertEquals("20 10 5", saved.getIntelligent() + " " + saved.getSpecial() + " " + saved.getMistake());
    }
}
