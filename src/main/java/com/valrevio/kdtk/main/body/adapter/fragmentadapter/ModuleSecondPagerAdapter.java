package com.valrevio.kdtk.main.body.adapter.fragmentadapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.valrevio.kdtk.main.body.question.fragment.ModuleSecondFragment;
import com.valrevio.kdtk.main.inter.OnModuleIsFinish;
import com.valrevio.kdtk.main.model.ModuleSecondModel;

import java.util.List;

/**
 * One ModuleSecondFragment per second-level module. The activity replaces the fragments in the
 * list it passed in, so every page is rebuilt on notifyDataSetChanged.
 */
public class ModuleSecondPagerAdapter extends IjkFragmentPagerAdapter implements OnModuleIsFinish {

    private List<ModuleSecondModel> moduleSecondModels;

    public ModuleSecondPagerAdapter(FragmentManager fm, List<ModuleSecondFragment> fragments) {
        super(fm, fragments, null);
    }

    public void setModuleSecondModel(List<ModuleSecondModel> moduleSecondModels) {
        this.moduleSecondModels = moduleSecondModels;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * A module is finished once as many questions were done as it has.
     */
    @Override
    public boolean isFinish(int position) {
        ModuleSecondModel model = moduleSecondModels.get(position);
        return model.getItemCount() > 0 && model.getExerciseCount() >= model.getItemCount();
    }
}
