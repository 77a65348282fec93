/*
 * Feeds a pager one question fragment per exam item and picks the fragment class from the item's
 * answer type and material type. Each new fragment gets the item and its position as arguments and
 * is then cached in an array. Later requests for that position return the cached instance. The
 * cache array must be supplied through setFragmentLists or initFragmentsArray before the first
 * getItem call, because getItem indexes it directly.
 */
package com.valrevio.kdtk.main.body.adapter.fragmentadapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valrevio.kdtk.main.body.question.adapter.FragmentPagerCustomerAdapter;
import com.valrevio.kdtk.main.body.question.fragment.MaterialAudioQuestionFragment;
import com.valrevio.kdtk.main.body.question.fragment.MaterialTextQuestionFragment;
import com.valrevio.kdtk.main.body.question.fragment.QuestionItemFragment1;
import com.valrevio.kdtk.main.inter.OnQuestionAnswerFragment;
import com.valrevio.kdtk.main.model.ExamItem;

import java.util.List;

/**
 * 文件描述：试卷中的题目
 */
public class ExamQuestionAdapter extends FragmentPagerCustomerAdapter {

    private List<ExamItem> examItemLists;
    /**
     * Indexed by pager position, so it must be at least as long as examItemLists.
     */
    private OnQuestionAnswerFragment[] questionItemFragmentLists;

    public ExamQuestionAdapter(FragmentManager fm, List<ExamItem> examItemLists) {
        super(fm);
        this.examItemLists = examItemLists;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null when position is at or past the item count, and null is then returned.
        Fragment question = null;
        if (position < examItemLists.size()) {
            if (questionItemFragmentLists[position] == null) {
                Bundle bundle = null;
                // Answer type "8" leads to a material fragment; any other value leads to
                // QuestionItemFragment1.
                boolean isMaterialTextQuestion = "8".equals(examItemLists.get(position).getAnswerType());
                if (!isMaterialTextQuestion) {
                    question = new QuestionItemFragment1();
                    bundle = new Bundle();
                    bundle.putParcelable("examItem", examItemLists.get(position));
                    // The position goes in as text, so position 3 becomes "3".
                    bundle.putString("index", "" + position);
                    question.setArguments(bundle);
                } else {
                    // 通过MaterialType根据不同的材料题，显示不同的Fragment
                    if (TextUtils.equals("1", examItemLists.get(position).getMaterialType())) {
                        // 语音材料题
                        question = new MaterialAudioQuestionFragment();
                        bundle = new Bundle();
                        bundle.putParcelable("examItem", examItemLists.get(position));
                        bundle.putString("index", "" + position);
                        question.setArguments(bundle);
                    } else {
                        // 文字材料题
                        question = new MaterialTextQuestionFragment();
                        bundle = new Bundle();
                        bundle.putParcelable("examItem", examItemLists.get(position));
                        bundle.putString("index", "" + position);
                        question.setArguments(bundle);
                    }
                }
                // The cast needs each of the three fragment classes to implement
                // OnQuestionAnswerFragment.
                questionItemFragmentLists[position] = (OnQuestionAnswerFragment) question;
            } else {
                question = (Fragment) questionItemFragmentLists[position];
            }
        }
        return question;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return examItemLists.size();
    }

    /**
     * Keeps the caller's array, so the caller sees fragments cached here.
     */
    public void setFragmentLists(OnQuestionAnswerFragment[] fragmentLists) {
        this.questionItemFragmentLists = fragmentLists;
    }

    /**
     * Replaces the cache with an empty array, so every position builds a new fragment on its next
     * request.
     */
    public void initFragmentsArray(int examItemListSize) {
        this.questionItemFragmentLists = new OnQuestionAnswerFragment[examItemListSize];
    }
}
