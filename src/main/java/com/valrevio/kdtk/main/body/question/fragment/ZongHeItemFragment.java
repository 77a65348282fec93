/*
 * Inflates a layout, finds its ListView and builds an ExamAnswer in memory: a fill-in sentence
 * with four options labelled A to D. Each lifecycle override calls super first and then the
 * matching VdsAgent hook, so the analytics SDK sees hide, pause, resume and visibility changes for
 * this fragment.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.adapter.OptionsChoiceAdapter;
import com.valrevio.kdtk.main.model.ExamAnswer;
import com.valrevio.kdtk.main.model.OptionsAnswer;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ZongHeItemFragment extends Fragment {
    private ListView listView;
    private OptionsChoiceAdapter optionsChoiceAdapter;

    private ExamAnswer examAnswer;
    private List<OptionsAnswer> optionsAnswersLists;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_wanxingtiankong_draglayout, container, false);

        listView  = (ListView)rootView.findViewById(R.id.contentView);
        // The options are built during onCreateView, after the ListView lookup, so they exist as
        // soon as the view is returned.
        testData();

        return rootView;
    }

    /**
     * Creates four OptionsAnswer entries that differ only in their label, A to D, collects them in
     * order and wraps them with the question sentence into examAnswer.
     */
    public void testData(){
        optionsAnswersLists = new ArrayList<>();
        OptionsAnswer optionsAnswer = new OptionsAnswer("1","A",
                "cconfidence","1");


        OptionsAnswer optionsAnswer1 = new OptionsAnswer("1","B",
                "cconfidence","1");
        OptionsAnswer optionsAnswer2 = new OptionsAnswer("1","C",
                "cconfidence","1");
        OptionsAnswer optionsAnswer3 = new OptionsAnswer("1","D",
                "cconfidence","1");

        optionsAnswersLists.add(optionsAnswer);
        optionsAnswersLists.add(optionsAnswer1);
        optionsAnswersLists.add(optionsAnswer2);
        optionsAnswersLists.add(optionsAnswer3);

        // The option list is passed in whole, so examAnswer carries the same four entries as
        // optionsAnswersLists.
        examAnswer = new ExamAnswer("1","1",
                "I am  handsome  man_____!",optionsAnswersLists);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the new hidden flag to VdsAgent after the framework has handled it.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the user-visible hint to VdsAgent so page views follow visibility rather than the
        // lifecycle alone.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
