package com.valrevio.kdtk.main.body.question.modulenew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.channel.ChannelSecondListActivity;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.exam.report.ExamReportActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest extends QuestionCase {

    private void p(String tag, Activity a) throws Exception {
        System.out.println(tag + " " + texts(a.getWindow().getDecorView()) + " TOAST " + ShadowToast.getTextOfLatestToast());
        shot(a, tag);
    }

    @Test
    public void explore() throws Exception {
        long me = member("13800000001");
        Bundle b = new Bundle();
        b.putString("title", "综合素质（小学）");
        b.putString("code", "1101");
        b.putInt("id", 101);
        b.putInt("type", 1);
        b.putInt("StudytabId", 0);
        ModuleNewActivity a = launch(ModuleNewActivity.class, new Intent(app, ModuleNewActivity.class).putExtras(b));
        tap(a, "第一章 职业理念");
        tap(a, "教育观");
        ChannelSecondListActivity c = next(a, ChannelSecondListActivity.class);
        p("d2-channels", c);
        tap(c, "开始练习");
        ExamQuestionActivity e = next(c, ExamQuestionActivity.class);
        p("e1-q1", e);
        ViewPager vp = e.findViewById(R.id.view_page);
        System.out.println("PAGES " + vp.getAdapter().getCount());
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            vp.setCurrentItem(i);
            settle();
            p("e1-q" + (i + 1), e);
        }
        vp.setCurrentItem(0);
        settle();
        tap(e, "创新精神和实践能力");
        tap(e, "按统一标准要求每个学生");
        p("e1-answered", e);
        tap(e, "答题卡");
        p("e1-card", e);
        tap(e, "交卷");
        p("e1-commit", e);
        tapDialog("确定交卷");
        ExamReportActivity r = next(e, ExamReportActivity.class);
        p("e2-report", r);
        tap(r, "错题解析");
        Intent n2 = Shadows.shadowOf(r).getNextStartedActivity();
        System.out.println("NEXT " + n2);
        com.valrevio.kdtk.main.body.question.exam.analyze.QuestionAnalyzeActivity q = launch(com.valrevio.kdtk.main.body.question.exam.analyze.QuestionAnalyzeActivity.class, n2);
        p("e3-wrong", q);
        tap(r, "排行榜");
        com.valrevio.kdtk.main.body.rank.RankListActivity rk = next(r, com.valrevio.kdtk.main.body.rank.RankListActivity.class);
        p("e4-rank", rk);
        Intent n = Shadows.shadowOf(e).getNextStartedActivity();
        System.out.println("NEXT " + n);
    }
}
