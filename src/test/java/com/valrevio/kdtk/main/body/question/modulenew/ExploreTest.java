package com.valrevio.kdtk.main.body.question.modulenew;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;
import com.valrevio.kdtk.main.body.question.channel.ChannelSecondListActivity;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest extends QuestionCase {
    @Test
    public void explore() throws Exception {
        member("13800000001");
        ChannelSecondListActivity c = launch(ChannelSecondListActivity.class, new Intent(app, ChannelSecondListActivity.class)
                .putExtra("title", "教育观").putExtra("sujectId", 101).putExtra("pid", 3001));
        System.out.println("STRIP " + texts(c.findViewById(R.id.sliding_tab)));
        tap(c.findViewById(R.id.sliding_tab), "2");
        View p = page(c.findViewById(R.id.view_page));
        System.out.println("PAGE " + texts(p));
        tap(p, "开始练习");
        ExamQuestionActivity e = next(c, ExamQuestionActivity.class);
        ViewPager vp = e.findViewById(R.id.view_page);
        System.out.println("Q1 " + texts(page(vp)));
        tap(e, "下一题");
        tap(e, "下一题");
        System.out.println("Q3 " + texts(page(vp)) + " pos " + texts(e.findViewById(R.id.tv_postion_desc)));
        ViewPager child = page(vp).findViewById(R.id.view_page);
        System.out.println("CHILD " + child);
        shot(e, "e1-material");
        tap(e, "上一题");
        System.out.println("Q2 " + texts(page(vp)));
        tap(e, "返回");
        System.out.println("DIALOG " + texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
