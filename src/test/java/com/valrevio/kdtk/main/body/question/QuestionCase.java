package com.valrevio.kdtk.main.body.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.modulenew.ModuleNewActivity;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.JsonParameter;

import java.util.Arrays;

/** Helpers of the question-bank job tests: a subject's study tabs, a channel practice, the page a pager shows. */
public abstract class QuestionCase extends AppCase {

    /** Hands in answers of a channel practice or a paper of subject 101, as the report screen sends them. */
    protected void handIn(Integer channelId, Integer paperId, int excerType, long costMillis, AnswerParam... answers) throws Exception {
        long now = System.currentTimeMillis();
        handIn(new JsonParameter(channelId, paperId, 101, excerType, now - costMillis, now, Arrays.asList(answers), null));
    }

    /** Opens a subject's study tabs with the extras the question-bank home's subject item passes (BankFragment: no code). */
    protected ModuleNewActivity open(int subjectId, String name) {
        return open(subjectId, "", name);
    }

    /** Opens a subject's study tabs (title, code and id extras, as a subject item or a subject switch gives them). */
    protected ModuleNewActivity open(int subjectId, String code, String name) {
        Bundle b = new Bundle();
        b.putString("title", name);
        b.putString("code", code);
        b.putInt("id", subjectId);
        b.putInt("type", 1);
        b.putInt("StudytabId", -1);
        return launch(ModuleNewActivity.class, new Intent(app, ModuleNewActivity.class).putExtras(b));
    }

    /** Taps a tab of the study-tab strip and returns the page it shows. */
    protected View tab(ModuleNewActivity a, String name) {
        tap(a.findViewById(R.id.fr_rv_second_subject), name);
        return page(a.findViewById(R.id.view_page));
    }

    /** The practice of a channel of 综合素质（小学） as its channel page starts it (ChannelSecondFragment's extras). */
    protected ExamQuestionActivity practice(int channelId, String title) {
        Bundle b = new Bundle();
        b.putString("channelId", "" + channelId);
        b.putInt("excerType", 3);
        b.putString("courseId", "101");
        b.putString("type", "1");
        b.putString("title", title);
        return launch(ExamQuestionActivity.class, new Intent(app, ExamQuestionActivity.class).putExtras(b));
    }

    /** Picks an option of the question the answer screen shows. */
    protected void choose(Activity exam, String option) {
        tap(page(exam.findViewById(R.id.view_page)), option);
    }

    /** The page a pager of fragments shows now (the fragment its adapter made the primary item). */
    protected static View page(ViewPager pager) {
        View page = page(((FragmentActivity) pager.getContext()).getSupportFragmentManager(), pager);
        if (page == null) {
            throw new AssertionError("the pager shows no page");
        }
        return page;
    }

    private static View page(FragmentManager fm, ViewPager pager) {
        for (Fragment f : fm.getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) {
                return f.getView();
            }
            View nested = f.isAdded() ? page(f.getChildFragmentManager(), pager) : null;
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }
}
