package com.valrevio.kdtk.main.body.adapter.fragmentadapter;

import android.support.v4.app.FragmentManager;

import com.valrevio.kdtk._backbone.mvp.BaseFragment;

import java.util.List;

/**
 * Pages of a live or replay course: 聊天, 问答, 文档, in list order.
 */
public class LiveFragmentPagerAdapter extends IjkFragmentPagerAdapter {

    public LiveFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, fragments, new String[]{"聊天", "问答", "文档"});
    }
}
