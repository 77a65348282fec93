/*
 * Opens the question-count screen from the me tab and checks its default rows. It changes two of
 * the three counts through their pick sheets, saves, and reads the counts back from the server. A
 * second test builds a count sheet by hand to show that a row reports its position only when
 * tapped.
 */
package com.valrevio.kdtk.main.body.personal.setproblem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.util.Pair;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.model.ExerciseNumModel;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.network.QuestionsApi;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.BottomDialogFrag;
import com.valrevio.kdtk.main.widget.bottomsheet.personalinfodialog.TimesBottomSheetAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // The screen starts with 10 题 shown for the counts before any change.
        assertTrue(texts(set.getWindow().getDecorView()).containsAll(Arrays.asList("智能练习", "10 题", "错题练习")));

        tap(set, "智能练习");
        // After the tap opens a count sheet, tick picks the 20 题 row in it; the same happens for
        // 错题练习 below with 5 题.
        tick(set, "counts", "20 题");
        tap(set, "错题练习");
        tick(set, "counts", "5 题");
        tap(set, "保存");

        assertEquals("出题量设置成功", ShadowToast.getTextOfLatestToast());
        ExerciseNumModel saved = await(QuestionsApi.getExerciseNum());
        // The values are read back through the API in the order intelligent, special, mistake;
        // special was never changed, so it keeps its default 10.
        assertEquals("20 10 5", saved.getIntelligent() + " " + saved.getSpecial() + " " + saved.getMistake());
    }

    /** A row of a count sheet with an item listener reports a tap on it, and nothing before. */
    @Test
    public void aSheetRowReportsOnlyItsTap() throws Exception {
        member("13800000012");
        SetProblemActivity set = launch(SetProblemActivity.class, new Intent(app, SetProblemActivity.class));
        List<Integer> tapped = new ArrayList<>();
        // Two rows are given directly, with 5 题 at position 0 and 10 题 at position 1.
        TimesBottomSheetAdapter adapter = new TimesBottomSheetAdapter(set, Arrays.asList(new Pair<>(5, "5 题"), new Pair<>(10, "10 题")));
        // The listener's values are collected in order, so any report fired while the sheet is
        // shown, before the tap, would also appear in the list.
        adapter.setOnItemClickListener(tapped::add);
        BottomDialogFrag<Object> rows = new BottomDialogFrag<>();
        rows.setAdapter(adapter);
        // The sheet is shown under the tag "rows", which sheet(set, "rows") uses below to find it.
        rows.show(set.getSupportFragmentManager(), "rows");
        tap(sheet(set, "rows"), "10 题");
        // Exactly one report, 1, means that only the tap on the second row fired and nothing fired
        // before it.
        assertEquals(Arrays.asList(1), tapped);
    }
}
