/*
 * Has three members hand in the same channel practice and the same module paper with three, two
 * and one right answers. It then opens the full ranking from the channel page, from the module
 * page and from the debug page's type-4 predicted-score link. rows() reduces each laid-out ranking
 * row to its score and place image, so each test can compare the whole order with one list.
 */
package com.valrevio.kdtk.main.body.question.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.modules.ModuleSecondActivity;
import com.valrevio.kdtk.main.body.rank.RankListActivity;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.test.test1_index.TestActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The full ranking of a channel practice and of a module paper, opened from their pages. */
public class RankListTest extends QuestionCase {

    /** Each ranked row as "score medal" (medal: the drawable id of its place image, 0 when none). */
    private static List<String> rows(RankListActivity ranks) {
        // Only the rows the RecyclerView has laid out are read, and children without img_order are
        // skipped.
        RecyclerView list = ranks.findViewById(R.id.ac_all_course_rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View medal = row.findViewById(R.id.img_order);
            if (medal != null) {
                // An invisible medal counts as 0; a visible one reports the drawable resource its
                // background was created from, through the Robolectric drawable shadow.
                int id = medal.getVisibility() == View.VISIBLE ? shadowOf(medal.getBackground()).getCreatedFromResId() : 0;
                rows.add(texts(row.findViewById(R.id.tv_score)).get(0) + " " + id);
            }
        }
        return rows;
    }

    /** Three members hand in the channel and the paper with 3, 2 and 1 right answers. */
    private void threeMembers() throws Exception {
        // Each right answer is given as question id, "0" and the right option; a wrong answer
        // picks option "3", which differs from every right option here.
        AnswerParam[] right = {new AnswerParam(1, "0", "1"), new AnswerParam(2, "0", "2"), new AnswerParam(3, "0", "1")};
        // With n going 3, 2, 1, the members get phones 13800000093 down to 13800000091. For n = 2,
        // answers are right[0], right[1] and a wrong third, so that member scores two right.
        for (int n = 3; n > 0; n--) {
            member("1380000009" + n);
            AnswerParam[] answers = new AnswerParam[3];
            for (int i = 0; i < 3; i++) {
                answers[i] = i < n ? right[i] : new AnswerParam(i + 1, "0", "3");
            }
            // The same answers are handed in twice, once to channel 3011 (excerType 3) and once to
            // paper 5001 (excerType 9), each taking 60 s.
            handIn(3011, null, 3, 60_000, answers);
            handIn(null, 5001, 9, 60_000, answers);
        }
    }

    @Test
    public void channelRanking() throws Exception {
        threeMembers();
        ChannelSecondListActivity c = launch(ChannelSecondListActivity.class, new Intent(app, ChannelSecondListActivity.class)
                .putExtra("title", "教育观").putExtra("sujectId", 101).putExtra("pid", 3001));
        View channel = page(c.findViewById(R.id.view_page));
        // The member set up last, with one right answer, sees place 3; 第, 3 and 名 are separate
        // text views.
        assertTrue(texts(channel).containsAll(List.of("第", "3", "名")));
        tap(channel, "全部排名");
        RankListActivity ranks = next(c, RankListActivity.class);
        assertTrue(texts(ranks.getWindow().getDecorView()).containsAll(List.of("你当前排名第3名，共3人参与", "共 3 人完成了任务")));
        // Scores run 6, 4, 2, which is 2 points per right answer; the top row reports medal 0, and
        // the next two show the second and third place images.
        assertEquals(List.of("6 分 0", "4 分 " + R.drawable.ic_second, "2 分 " + R.drawable.ic_third), rows(ranks));
    }

    @Test
    public void paperRanking() throws Exception {
        threeMembers();
        ModuleSecondActivity m = launch(ModuleSecondActivity.class, new Intent(app, ModuleSecondActivity.class)
                .putExtra("title", "真题精练").putExtra("subjectId", 101).putExtra("parentId", 2011));
        tap(page(m.findViewById(R.id.view_page)), "全部排名");
        RankListActivity ranks = next(m, RankListActivity.class);
        assertTrue(texts(ranks.getWindow().getDecorView()).contains("共 3 人完成了任务"));
        assertEquals(List.of("6 分 0", "4 分 " + R.drawable.ic_second, "2 分 " + R.drawable.ic_third), rows(ranks));
    }

    /** Predicted scores have no screen of their own; only this ranking (type 4, started from the debug page) shows them. */
    @Test
    public void predictedScoreRanking() throws Exception {
        threeMembers();
        TestActivity debug = debug();
        tap(debug, "购买成功");
        RankListActivity ranks = next(debug, RankListActivity.class);
        assertTrue(texts(ranks.getWindow().getDecorView()).containsAll(List.of("预测分排行榜", "总预测分前100名")));
        assertTrue(texts(ranks.findViewById(R.id.tv_tips)).get(0).startsWith("我的排名：3\n"));
        // Predicted scores run 69, 46, 23, which is 23 per right answer, with the same medal
        // pattern as the score rankings.
        assertEquals(List.of("69 分 0", "46 分 " + R.drawable.ic_second, "23 分 " + R.drawable.ic_third), rows(ranks));
    }
}
