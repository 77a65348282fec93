package com.valrevio.kdtk.main.body.question.modulenew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.QuestionCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudyTabsTest extends QuestionCase {

    private ModuleNewActivity open(int subjectId, String code, String name) {
        Bundle b = new Bundle();
        b.putString("title", name);
        b.putString("code", code);
        b.putInt("id", subjectId);
        b.putInt("type", 1);
        b.putInt("StudytabId", 0);
        return launch(ModuleNewActivity.class, new Intent(app, ModuleNewActivity.class).putExtras(b));
    }

    @Test
    public void explore() throws Exception {
        long me = member("13800000001");
        ModuleNewActivity a = open(101, "1101", "综合素质（小学）");
        System.out.println("TEXTS " + texts(a.getWindow().getDecorView()));
        shot(a, "d1-open");
        tap(a, "第一章 职业理念");
        System.out.println("TEXTS " + texts(a.getWindow().getDecorView()));
        shot(a, "d1-expanded");
        ViewPager vp = a.findViewById(R.id.view_page);
        for (int i = 1; i < 4; i++) {
            try {
                vp.setCurrentItem(i);
                settle();
                System.out.println("TAB" + i + " " + texts(a.getWindow().getDecorView()));
                shot(a, "d1-tab" + i);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
