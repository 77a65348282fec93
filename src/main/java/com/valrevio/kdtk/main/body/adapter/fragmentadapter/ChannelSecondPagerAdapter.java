package com.valrevio.kdtk.main.body.adapter.fragmentadapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.valrevio.kdtk.main.body.question.fragment.ChannelSecondFragment;
import com.valrevio.kdtk.main.inter.OnModuleIsFinish;
import com.valrevio.kdtk.main.model.ChildrenModel;

import java.util.List;

/**
 * One ChannelSecondFragment per child channel. The activity replaces the fragments in the list
 * it passed in, so every page is rebuilt on notifyDataSetChanged.
 */
public class ChannelSecondPagerAdapter extends IjkFragmentPagerAdapter implements OnModuleIsFinish {

    private List<ChildrenModel> channelSecondModels;

    public ChannelSecondPagerAdapter(FragmentManager fm, List<ChannelSecondFragment> fragments) {
        super(fm, fragments, null);
    }

    public void setChannelSecondModel(List<ChildrenModel> channelSecondModels) {
        this.channelSecondModels = channelSecondModels;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * A channel is finished once as many questions were done as it has.
     */
    @Override
    public boolean isFinish(int position) {
        ChildrenModel model = channelSecondModels.get(position);
        return model.getItemCount() > 0 && model.getExerciseCount() >= model.getItemCount();
    }
}
