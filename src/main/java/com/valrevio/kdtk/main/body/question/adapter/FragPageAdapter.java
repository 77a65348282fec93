/*
 * Supplies a ViewPager with one page more than the static ExamQuestionActivity.examAnswerLists
 * holds, creating a new QuestionItemFragment1 for every position without passing it the position.
 */
package com.valrevio.kdtk.main.body.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.fragment.QuestionItemFragment1;

public class FragPageAdapter extends FragmentStatePagerAdapter {

    public FragPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        return new QuestionItemFragment1();
    }

    @Override
    public int getCount() {
        // With 10 answers the pager shows 11 pages.
        return ExamQuestionActivity.examAnswerLists.size()+1;
    }
}
