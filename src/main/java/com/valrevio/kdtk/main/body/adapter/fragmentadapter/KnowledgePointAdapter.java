/*
 * Builds and caches one KnowledgePointFragment per study point for a state-saving pager. Each
 * fragment's arguments hold its position, the list size, the channel id, the position text and the
 * study point. The cache array comes from setItemFragmentLists and must exist before getItem runs.
 */
package com.valrevio.kdtk.main.body.adapter.fragmentadapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.valrevio.kdtk.main.body.question.fragment.KnowledgePointFragment;
import com.valrevio.kdtk.main.model.StudyPoint;

import java.util.List;

/**
 * 文件描述：知识点Adapter
 */
public class KnowledgePointAdapter extends FragmentStatePagerAdapter {

    private List<StudyPoint> studyPoints;
    private KnowledgePointFragment[] itemFragmentLists;
    /**
     * Copied into arguments only when a fragment is created, so set it before the first getItem;
     * later changes never reach cached fragments.
     */
    private String postionAndSize;
    private int channelId;

    public KnowledgePointAdapter(FragmentManager fm, List<StudyPoint> studyPoints) {
        super(fm);
        this.studyPoints = studyPoints;
    }

    @Override
    public Fragment getItem(int position) {
        KnowledgePointFragment knowledgePointFragment = null;
        if (position < studyPoints.size()) {
            if (itemFragmentLists[position] == null) {
                Bundle bundle;
                knowledgePointFragment = new KnowledgePointFragment();
                bundle = new Bundle();
                // Position and size go in separately, for example position 2 and size 10 for the
                // third of ten points.
                bundle.putInt("position", position);
                bundle.putInt("size", studyPoints.size());
                // The channel id is stored under "pid".
                bundle.putInt("pid", channelId);

                bundle.putString("postionAndSize", postionAndSize);
                bundle.putParcelable("studyPoint", studyPoints.get(position));
                knowledgePointFragment.setArguments(bundle);
                itemFragmentLists[position] = knowledgePointFragment;
            } else {
                knowledgePointFragment = itemFragmentLists[position];
            }
        }
        return knowledgePointFragment;
    }

    @Override
    public int getCount() {
        return studyPoints.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void setItemFragmentLists(KnowledgePointFragment[] itemFragmentLists) {
        this.itemFragmentLists = itemFragmentLists;
    }

    public void setPostionAndSize(String postionAndSize) {
        this.postionAndSize = postionAndSize;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
