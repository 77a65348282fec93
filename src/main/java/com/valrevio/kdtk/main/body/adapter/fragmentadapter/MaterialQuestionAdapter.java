/*
 * Pages through a prebuilt list of choice fragments, returning them by position and reporting the
 * list size as the page count.
 */
package com.valrevio.kdtk.main.body.adapter.fragmentadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrevio.kdtk.main.body.question.fragment.ChoiceFragment;
import com.valrevio.kdtk.main.model.ExamItem;

import java.util.List;

/**
 * 材料题选项Adapter
 */
public class MaterialQuestionAdapter extends FragmentStatePagerAdapter {

    private List<ChoiceFragment> choiceFragments;

    public MaterialQuestionAdapter(FragmentManager fm, ExamItem currentExamItem, List<ChoiceFragment> choiceFragments) {
        super(fm);
        this.choiceFragments = choiceFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller-built fragment, so the list must hold one entry per page.
        return choiceFragments.get(position);
    }

    @Override
    public int getCount() {
        return choiceFragments.size();
    }

}
